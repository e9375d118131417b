package org.talnemex.net.exchange.support;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import org.talnemex.net.exchange.spi.ItemEntry;

/**
 * An item of data stored in the registry and that will be delivered across
 * network. MessageContent contains : an {@link ItemEntry}, &quot;to&quot;
 * address, &quot;from&quot; address, a byte as a message type identifier and a
 * signature to identify messages delivered from other regisries.
 * 
 * @param <K>
 *            key stored in the content
 * @param <V>
 *            value stored in the content
 * @param <A>
 *            address Object (used for TO and FROM parts of message)
 * 
 */
public class MessageContent<K extends Serializable, V extends Serializable, A extends Serializable>
{

    private static final long serialVersionUID = 1L;

    protected byte fMessageType = Byte.MIN_VALUE;

    protected A fTo = null;

    protected A fFrom = null;

    protected String fSignature = null;

    protected ItemEntry<K, V> fItemEntry = null;

    public MessageContent()
    {
        super();
    }

    public MessageContent(String aSignature)
    {
        super();
        this.fSignature = aSignature;
    }

    /**
     * Retrieves message type of this message content
     * 
     * @return type of message
     */
    public byte getMessageType()
    {
        return fMessageType;
    }

    /**
     * Sets message type to this message content
     * 
     * @param aMessageType
     *            the message type from {@link MessageTypes}.
     */
    public void setMessageType(byte aMessageType)
    {
        this.fMessageType = aMessageType;
    }

    /**
     * Retrieves {@link ItemEntry}. ItemEntry can be <tt>null</tt>.
     * 
     * @return item entry stored in message content
     */
    public ItemEntry<K, V> getItemEntry()
    {
        return fItemEntry;
    }

    /**
     * Sets {@link ItemEntry}.
     * 
     * @param aItemEntry
     *            item entry to be stored in message content
     */
    public void setItemEntry(ItemEntry<K, V> aItemEntry)
    {
        this.fItemEntry = aItemEntry;
    }

    /**
     * Retrieves {@link CommunicationHelper} ID for which message is delivered
     * 
     * @return ID of {@link CommunicationHelper} to which message is delivered
     */
    public A getTo()
    {
        return fTo;
    }

    /**
     * Sets {@link CommunicationHelper} ID for which message is delivered
     */
    public void setTo(A aTo)
    {
        this.fTo = aTo;
    }

    /**
     * Retrieves {@link CommunicationHelper} ID which sends the message
     * 
     * @return ID of {@link CommunicationHelper} which sends the message
     */
    public A getFrom()
    {
        return fFrom;
    }

    /**
     * Sets {@link CommunicationHelper} ID which sends the message
     */
    public void setFrom(A aFrom)
    {
        this.fFrom = aFrom;
    }

    /**
     * Retrieves signature of the message. Allows to see if message is
     * acceptable or not.
     * 
     * @return signature of the message
     */
    public String getSignature()
    {
        return fSignature;
    }

    /**
     * Sets signature of the message. Allows to see if message is acceptable or
     * not.
     */
    public void setSignature(String aSignature)
    {
        this.fSignature = aSignature;
    }

    /**
     * Writes external parts of message content. Consists of signature, message
     * type, from, to, key and value objects.
     * 
     * @param aOut 
     *      output stream to which message content must be written
     * 
     * @throws IOException
     *      if communication errors occurs 
     */
    public void writeExternal(ObjectOutput aOut) throws IOException
    {
        aOut.writeUTF(fSignature);
        aOut.writeByte(fMessageType);
        aOut.writeObject(fTo);
        aOut.writeObject(fFrom);
        aOut.writeObject(fItemEntry != null ? fItemEntry.getKey() : null);
        aOut.writeObject(fItemEntry != null ? fItemEntry.getValue() : null);
    }

    /**
     * Reads external parts of message content. Consists of signature, message
     * type, from, to, key and value objects.
     * 
     * @param aIn 
     *      input stream from which message content must be readed
     * 
     * @throws IOException
     *      if communication errors occurs
     *       
     * @throws ClassNotFoundException
     *      if there is no class found for message content elements
     */
    public boolean readExternal(ObjectInput aIn)
        throws IOException, ClassNotFoundException
    {
        boolean result = false;
        String signature = aIn.readUTF();
        if (isAcceptSignature(signature))
        {
            readContent(aIn);
            result = true;
        }
        return result;
    }

    protected boolean isAcceptSignature(String aSignature)
    {
        boolean result = equals(fSignature, aSignature);
        return result;
    }

    protected boolean equals(String aFirst, String aSecond)
    {
        boolean result = true;
        // same object or both null count as equal
        if (aFirst != aSecond && !(aFirst == null && aSecond == null))
        {
            // at least one is not null
            result = (aFirst != null) ? aFirst.equals(aSecond) : aSecond
                .equals(aFirst);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    protected void readContent(ObjectInput aIn) 
        throws IOException, ClassNotFoundException
    {
        fMessageType = aIn.readByte();
        fTo = (A) aIn.readObject();
        fFrom = (A) aIn.readObject();
        fItemEntry = new ItemEntry<K, V>();
        K key = (K) aIn.readObject();
        V value = (V) aIn.readObject();
        fItemEntry.setKey(key);
        fItemEntry.setValue(value);
    }

}
