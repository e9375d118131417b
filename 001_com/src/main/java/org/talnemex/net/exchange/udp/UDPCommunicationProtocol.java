package org.talnemex.net.exchange.udp;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.talnemex.net.exchange.spi.ItemEntry;
import org.talnemex.net.exchange.support.AbstractCommunicationProtocol;
import org.talnemex.net.exchange.support.MessageContent;

/**
 * Provides implementation UDPCommunicationProtocol.
 * 
 * <p/>This implementation by default uses default signature of instances of CommunicationHelper which will        
 * accept such data (is used as a filter for incoming messages)
 * 
 * @param <K> key type of objects stored in registry
 * @param <V> value type of objects stored in registry
 * 
 */
public class UDPCommunicationProtocol<K extends Serializable, V extends Serializable> 
    extends AbstractCommunicationProtocol<byte[], K, V, String>
{
    protected static final Log fLog = LogFactory.getLog(UDPCommunicationProtocol.class);
    
    protected String fOwnID = null;
    
    public static final String DEFAULT_DATAGRAM_SIGNATURE = "NIRM"; //$NON-NLS-1$
    
    public UDPCommunicationProtocol()
    {
        super();
        fDatagramSignature = DEFAULT_DATAGRAM_SIGNATURE;
        fOwnID = generateOwnID();
    }
    
    @Override
    protected boolean isNotOwnDatagaram(MessageContent<K, V, String> aDatagram)
    {
        String from = aDatagram.getFrom();
        boolean result = !equals(from, fOwnID);
        return result;
    }
    
    public static boolean equals(String aFirst, String aSecond)
    {
        boolean result = true;
        // same object or both null count as equal
        if (aFirst != aSecond 
            && !(aFirst == null && aSecond == null))
        {
            // at least one is not null
            result = (aFirst != null) ? aFirst.equals(aSecond) : aSecond
                    .equals(aFirst);
        }
        return result;
    }


    @Override
    protected MessageContent<K, V, String> getDatagramFromReceivedData(byte[] aReceivedData)
    {
        MessageContent<K, V, String> result = getDatagram(aReceivedData);
        return result;
    }


    @Override
    protected MessageContent<K, V, String> createMessageContent(byte aType,
        String aTo, ItemEntry<K, V> aEntry)
    {
        MessageContent<K, V, String> result = 
            new MessageContent<K, V, String>();
        result.setSignature(fDatagramSignature);
        result.setMessageType(aType);
        result.setFrom(fOwnID);
        result.setTo(aTo);
        result.setItemEntry(aEntry);
        return result;
    }

    @Override
    protected byte[] doCreateDataToSend(MessageContent<K, V, String> aContent)
    {
        byte[] result = getDataToSend(aContent);
        return result;
    }

    protected byte[] getLocalAddress()
    {
        byte[] result = null;
        try
        {
            InetAddress localHost = InetAddress.getLocalHost();
            result = localHost.getAddress();
        } catch (UnknownHostException ex)
        {
            if (fLog.isErrorEnabled())
            {
                fLog.error(MessageFormat.format(
                    "Unable to determine local host address. {0}", ex)); //$NON-NLS-1$
            }
        }
        return result;
    }

    /**
     * Generates unique ID for this communication helper latter used to identify
     * itself. This ID is created from combination of current time, current machine
     * IP address, Thread object hashcode of current thread in which helper was
     * instantiated and identity hashcode of this protocol, so two helpers created on
     * one thread get different IDs.
     * 
     * @return unique ID
     */
    protected String generateOwnID()
    {
        if (fLog.isTraceEnabled())
        {
            fLog
                .trace("Starting generation of own CommunicationHelper ID"); //$NON-NLS-1$
        }
        byte[] bytes = null;
        try
        {
            byte[] localAddress = getLocalAddress();

            // produce raw data
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);

            // system timestamp
            dos.writeLong(System.currentTimeMillis());

            // machine adders bytes if correctly readed
            if (localAddress != null)
            {
                dos.write(localAddress);
            }

            // current thread hashcode
            dos.writeInt(Thread.currentThread().hashCode());

            // this protocol instance
            dos.writeInt(System.identityHashCode(this));

            dos.flush();
            dos.close();
            bytes = bos.toByteArray();
        } catch (IOException e)
        {
            // can not occur because of optimized resources (do not
            // send to writer or stream)
            if (fLog.isErrorEnabled())
            {
                fLog.error(
                    "Exception occured during generating own id of client registry ", e); //$NON-NLS-1$
            }

        }
        String result = null;
        if (bytes != null)
        {
            // one char per byte, so no two different byte sequences give the same ID
            result = new String(bytes, StandardCharsets.ISO_8859_1);
        } else
        {
            result = String.valueOf(System.currentTimeMillis());
        }

        if (fLog.isInfoEnabled())
        {
            String message = MessageFormat.format(
                "CommunicationHelper ID generated: [{0}]", result);     //$NON-NLS-1$
            fLog.info(message);
        }

        return result;
    }

}
