package org.talnemex.net.exchange.udp;

import java.io.IOException;
import java.io.Serializable;
import java.net.UnknownHostException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.talnemex.net.exchange.spi.ItemEntry;
import org.talnemex.net.exchange.support.AbstractCommunicationHelper;
import org.talnemex.net.exchange.support.AbstractCommunicationProtocol;
import org.talnemex.net.multicast.DefaultMulticaster;
import org.talnemex.net.multicast.MulticastDataEvent;
import org.talnemex.net.multicast.MulticastListener;
import org.talnemex.net.multicast.Multicaster;

/**
 * Implements the support for Multicasting registry message exchange between
 * registry. This communication helper is based on {@link AbstractCommunicationHelper} and
 * use {@link Multicaster} impmenetations for providing communication.
 * </p>
 * <p>
 * By default <i>UDPCommunicationHelper</i> is configured to use
 * {@link DefaultMulticaster} with setted address and port and time to live
 * parameto in network packet, so you do not have to manually configure or
 * initialize anything for working with.
 * </p>
 * <p>
 * For including it to existing Registry implementatiin one of the following
 * methods can be used:
 * <ul>
 * <li>Using Spring support for registry this comminiaction helper can be
 * declaraed and wired with created registry using DI techniques. <li>Using
 * {@link AbstractRegistry#init(Properties)}, you
 * can set parameters for multicaster. <li>Using empty constructor and setting
 * {@link UDPCommunicationProtocol} implementation and {@link Multicaster}
 * setting on your own.
 * </ul>
 * </p>
 * 
 * @see MessageContent#getSignature()
 * @see UDPCommunicationProtocol
 * @see Multicaster
 * 
 * @param <K>
 *            key stored in the content
 * @param <V>
 *            value stored in the content
 * 
 */
public class UDPCommunicationHelper<K extends Serializable, V extends Serializable>
    extends AbstractCommunicationHelper<byte[], K, V>
    implements MulticastListener
{

    protected static final Log fLog = LogFactory
        .getLog(UDPCommunicationHelper.class);

    protected Multicaster fMulticaster = null;

    protected int fDefaultTimeToLive = 2;

    protected int fDefaultPort = 12890;

    // flag indicating that multicaster associated with this helper is
    // created and opened and closed by it
    protected boolean fOwnMulticaster = false;

    public static final String DEFAULT_GROUP_NAME = "230.0.0.1"; //$NON-NLS-1$

    public static final int DEFAULT_PORT = 12890;

    public UDPCommunicationHelper()
    {
        super();
        this.fDefaultGroupName = DEFAULT_GROUP_NAME;
    }

    /**
     * Verifies whether the instances of {@link Multicaster} and
     * {@link CommunicationProtocol} are seted. If not - creates and sets default
     * implementations.
     */
    protected void insureCommunicationProtocolAndMulticasterSet()
        throws UnknownHostException
    {
        if (fCommunicationProtocol == null)
        {
            UDPCommunicationProtocol<K, V> communicationProtocol = new UDPCommunicationProtocol<K, V>();
            if (this.fDefaultMessageSignature != null)
            {
                communicationProtocol
                    .setDatagramSignature(fDefaultMessageSignature);
            }
            fCommunicationProtocol = communicationProtocol;
            fOwnCommunicationProtocol = true;
        }

        if (fMulticaster == null)
        {
            if (fLog.isWarnEnabled())
            {
                fLog.warn(
                    "Multicaster is not set! Creating default one"); //$NON-NLS-1$
            }
            DefaultMulticaster multicaster = new DefaultMulticaster();
            multicaster.setTimeToLive(fDefaultTimeToLive);
            multicaster.setPort(fDefaultPort);
            multicaster.setGroupName(fDefaultGroupName);
            fMulticaster = multicaster;
            fOwnMulticaster = true;
        }
    }

    @Override
    public void setDefaultMessageSignature(String aDefaultMessageSignature)
    {
        super.setDefaultMessageSignature(aDefaultMessageSignature);
        if (fOwnCommunicationProtocol)
        {
            if (fDefaultMessageSignature != null)
            {
                ((AbstractCommunicationProtocol<byte[], K, V, String>)fCommunicationProtocol)
                    .setDatagramSignature(fDefaultMessageSignature);
            }
        }
    }

    @Override
    public void init() throws IOException
    {
        insureCommunicationProtocolAndMulticasterSet();
        initMulticaster();
    }

    protected void initMulticaster() throws IOException
    {
        if (fLog.isInfoEnabled())
        {
            fLog.info(
                "Initializing UDPCommunication Helper..."); //$NON-NLS-1$                
        }
        fMulticaster.addMulticastListener(this);
        if (fOwnMulticaster)
        {
            if (fLog.isTraceEnabled())
            {
                fLog.trace(
                    "Starting own multicaster..."); //$NON-NLS-1$                                    
            }
            fMulticaster.setActive(true);
        }
    }

    @Override
    public void close()
    {
        if (fLog.isInfoEnabled())
        {
            fLog.info(
                "Closing UPDCommunicationHelper."); //$NON-NLS-1$                
        }
        if (fOwnMulticaster)
        {
            if (fLog.isTraceEnabled())
            {
                fLog.trace(
                    "Closing own multicaster..."); //$NON-NLS-1$                                    
            }
            fMulticaster.close();
        } else
        {
            fMulticaster.removeMulticastListener(this);
        }
    }

    @Override
    protected void processUnexpectedMessage(byte aMessageType, 
            ItemEntry<K, V> aEntry)
    {
    // nothing to do for unsupported message types
    }

    @Override
    protected void sendData(byte[] aDataToSend)
    {
        if (aDataToSend != null)
        {
            try
            {
                fMulticaster.sendData(aDataToSend);
            } catch (IOException e)
            {
                if (fLog.isErrorEnabled())
                {
                    fLog.error(
                        "Exception occured while sending UDP data", e); //$NON-NLS-1$
                }
            }
        }
    }

    @Override
    public void dataReceived(MulticastDataEvent aEvent)
    {
        byte[] receivedData = aEvent.getData();
        this.receiveData(receivedData);
    }

    /**
     * Retrieves multicaster, which is responsible for making UDP multicast
     * 
     * @return message multicaster
     */
    public Multicaster getMulticaster()
    {
        return fMulticaster;
    }

    /**
     * Sets multicaster for this helper
     */
    public void setMulticaster(Multicaster aMulticaster)
    {
        this.fMulticaster = aMulticaster;
    }

    /**
     * Sets port to be used when creating implicit instance of
     * {@link Multicaster}.
     * 
     * @param aDefaultPort
     *            multicast service port
     */
    public void setDefaultPort(int aDefaultPort)
    {
        this.fDefaultPort = aDefaultPort;
    }

    public int getDefaultTimeToLive()
    {
        return fDefaultTimeToLive;
    }

    /**
     * Set default time to live to be used when creating implicit instance of
     * {@link Multicaster}. Multicaster will be created if it is not set to
     * {@link UDPCommunicationHelper} at initialization stage.
     * 
     * @param aDefaultTimeToLive
     *            time to live parameter for UDP datagrams
     */
    public void setDefaultTimeToLive(int aDefaultTimeToLive)
    {
        this.fDefaultTimeToLive = aDefaultTimeToLive;
    }

    /**
     * @return the fDefaultPort
     */
    public int getDefaultPort()
    {
        return fDefaultPort;
    }

}
