package org.talnemex.net.exchange.support;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.talnemex.net.exchange.CommunicationProtocol;
import org.talnemex.net.exchange.spi.ItemEntry;

/**
 * Abstract implementation of <code>CommunicationProtocol</code> which provides basic support of creating and parsing datagrams containing
 * <code>MessageContent</code> objects.
 *
 * Also it provides support of compression.
 *
 * Subclasses should implement the following methods:
 * <ul>
 * <li>protected MessageContent<K, V, A> createMessageContent(byte messageType, String messageGroup, ItemEntry<K, V> entryToSend)</li>
 * <li>protected D doCreateDataToSend(MessageContent<K, V, A> messageContent)</li>
 * <li>protected boolean isNotOwnDatagaram(MessageContent<K, V, A> datagram)</li>
 * <li>protected MessageContent<K, V, A> getDatagramFromReceivedData(D data)</li>
 * </ul>
 * These methods will be called under different conditions.
 *
 * @param <D>
 *          type which is used by underlying protocol to represent data
 * @param <K>
 *          key class of datagram message content
 * @param <V>
 *          value class of datagram message content
 * @param <A>
 *          type of addresses in <code>MessageContent<K, V, A> </code>
 */
public abstract class AbstractCommunicationProtocol<D extends Serializable, K extends Serializable, V extends Serializable, A extends Serializable>
		implements CommunicationProtocol<D, K, V> {
	protected static final Log fLog = LogFactory.getLog(AbstractCommunicationProtocol.class);

	/**
	 * Signature used in protocol datagrams which should be accepted by receiver and unaccepted by other senders.
	 */
	protected String fDatagramSignature = null;

	/**
	 * Flag for indicates of usage gzip compression to decrease sent data length.
	 */
	protected boolean fUseCompression = false;

	protected AbstractCommunicationProtocol() {
	}

	//======== Implementation of the CommunicationProtocol methods ==========

	/**
	 * {@inheritDoc}
	 */
	public byte fillItemEntry(final D receivedInfo, final ItemEntry<K, V> itemEntry) {
		// assume that invalid message type received
		byte result = -128;
		// get datagram if possible
		final MessageContent<K, V, A> datagram = getDatagramFromReceivedData(receivedInfo);
		// fill entry object if datagram is not null and this is not own datagram
		if ((datagram != null) && isNotOwnDatagaram(datagram)) {
			// get message type from the received datagram
			result = datagram.getMessageType();
			// fill entry by received message content
			fillEntryByMessageContent(datagram, itemEntry);
		}
		return result;
	}

	/**
	 * Fill <code>ItemEntry</code> by data included into <code>MessageContent</code> object.
	 *
	 * @param messageContent <code>MessageContent</code> to retrieve data from
	 * @param itemEntry <code>ItemEntry</code> to fill by received data
	 */
	protected void fillEntryByMessageContent(final MessageContent<K, V, A> messageContent, final ItemEntry<K, V> itemEntry) {
		// get object received in register message
		final ItemEntry<K, V> receivedEntry = messageContent.getItemEntry();
		// get key and value of object to register
		itemEntry.setKey(receivedEntry.getKey());
		itemEntry.setValue(receivedEntry.getValue());
	}

	/**
	 * {@inheritDoc}
	 */
	public D createDataToSend(byte messageType, String messageGroup, ItemEntry<K, V> entryToSend) {
		return doCreateDataToSend(createMessageContent(messageType, messageGroup, entryToSend));
	}

	/**
	 * Create <code>MessageContent</code> object for specified parameters.
	 *
	 * @param messageType type of created message
	 * @param messageGroup group name
	 * @param entryToSend object carried by this message
	 * @return <code>MessageContent</code> object for specified parameters
	 */
	protected abstract MessageContent<K, V, A> createMessageContent(final byte messageType, final String messageGroup,
			final ItemEntry<K, V> entryToSend);

	/**
	 * Create <code>D</code> containing specified datagram.
	 *
	 * @param datagram datagram to contain
	 * @return <code>D</code> containing specified datagram
	 */
	protected abstract D doCreateDataToSend(final MessageContent<K, V, A> datagram);

	/**
	 * Decide if the specified datagram has been created by this object or by other <code>CommunicationProtocol</code>.
	 *
	 * @param datagram datagram to validate
	 * @return true if datagram not created by this object
	 */
	protected abstract boolean isNotOwnDatagaram(final MessageContent<K, V, A> datagram);

	/**
	 * Get <code>MessageContent</code> object from received data.
	 *
	 * @param receivedInfo data to read from
	 * @return deserialized from received information <code>MessageContent</code>
	 */
	protected abstract MessageContent<K, V, A> getDatagramFromReceivedData(final D receivedInfo);

	/**
	 * Get <code>MessageContent</code> object from specified byte array.
	 *
	 * @param receivedBuffer byte array to deserialize <code>MessageContent</code> object from
	 * @return datagram object deserialized from <code>receivedBuffer</code>
	 */
	protected MessageContent<K, V, A> getDatagram(final byte[] receivedBuffer) {
		MessageContent<K, V, A> result = null;
		ObjectInputStream objectInput = null;
		GZIPInputStream gzipInputStream = null;
		try {
			// prepare buffered input stream on bytes from given array
			final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(receivedBuffer);
			// read object if it is sent by specific protocol
			if (fUseCompression) {
				gzipInputStream = new GZIPInputStream(byteArrayInputStream);
				objectInput = new ObjectInputStream(gzipInputStream);
			}
			else {
				objectInput = new ObjectInputStream(byteArrayInputStream);
			}
			result = createMessageContentToRead();
			if (!(result.readExternal(objectInput))) {
				result = null;
			}
		}
		catch (final Exception e) {
			if (fLog.isWarnEnabled()) {
				fLog.warn("Unable to read datagram or this is not own datagram", e);
			}
			result = null;
		}
		finally {
			closeStream(objectInput, "ObjectOutput");
			closeStream(gzipInputStream, "GZipOutput");
		}
		return result;
	}

	/**
	 * Create <code>MessageContent</code> object which should be used for read datagram from <code>ObjectInput</code>.
	 *
	 * @return <code>MessageContent</code> object to read datagram
	 */
	protected MessageContent<K, V, A> createMessageContentToRead() {
		return new MessageContent<K, V, A>(fDatagramSignature);
	}

	/**
	 * Create raw data to send by communication channel which can be transmitted correctly.
	 *
	 * @param datagram datagram to create raw data for
	 *
	 * @return raw data to send by communication channel or null
	 */
	protected byte[] getDataToSend(final MessageContent<K, V, A> datagram) {
		// assume that we will not have correct data
		byte[] result = null;
		GZIPOutputStream zOutputStream = null;
		ObjectOutputStream objectOutputStream = null;
		try {
			// prepare buffered output stream to collect bytes
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			// write object, compressed if required

			if (fUseCompression) {
				zOutputStream = new GZIPOutputStream(byteArrayOutputStream);
				objectOutputStream = new ObjectOutputStream(zOutputStream);
				datagram.writeExternal(objectOutputStream);
				closeStream(objectOutputStream, "ObjectOutput");
				closeStream(zOutputStream, "GZipOutput");
			}
			else {
				objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
				datagram.writeExternal(objectOutputStream);
				closeStream(objectOutputStream, "ObjectOutput");
			}

			result = byteArrayOutputStream.toByteArray();
		}
		catch (final Exception e) {
			if (fLog.isErrorEnabled()) {
				fLog.error("Exception occured during preparing datagram to send", e);
			}
			result = null;
		}
		finally {
			closeStream(objectOutputStream, "ObjectOutput");
			closeStream(zOutputStream, "GZipOutput");
		}
		return result;
	}

	// ========== Getter/setter part =========

	/**
	 * Returns <code>true</code> if compression used and <code>false</code> if not.
	 * @return <code>true</code> if compression used and <code>false</code> if not
	 */
	public boolean isUseCompression() {
		return fUseCompression;
	}

	/**
	 * Set compression usage flag value.
	 *
	 * @param useCompression <code>true</code> if compression should be used.
	 */
	public void setUseCompression(boolean useCompression) {
		fUseCompression = useCompression;
	}

	// ============ Internal methods part =========

	/**
	 * Close specified stream. Log stream closing exception if occurs.
	 *
	 * @param outputStream stream to close
	 * @param streamName name of the stream for logging
	 */
	protected static void closeStream(OutputStream outputStream, String streamName) {
		if (outputStream != null) {
			try {
				outputStream.close();
			}
			catch (IOException ioe) {
				if (fLog.isErrorEnabled()) {
					final String message = MessageFormat.format(MSG_EXCEPTION_CLOSING_STREAM, streamName);
					fLog.error(message, ioe);
				}
			}
		}
	}

	/**
	 * Close specified stream. Log stream closing exception if occurs.
	 *
	 * @param inputStream stream to close
	 * @param streamName name of the stream for logging
	 */
	protected static void closeStream(InputStream inputStream, String streamName) {
		if (inputStream != null) {
			try {
				inputStream.close();
			}
			catch (IOException ioe) {
				if (fLog.isErrorEnabled()) {
					final String message = MessageFormat.format(MSG_EXCEPTION_CLOSING_STREAM, streamName);
					fLog.error(message, ioe);
				}
			}
		}
	}

	public String getDatagramSignature() {
		return fDatagramSignature;
	}

	public void setDatagramSignature(String messageDatagramSignature) {
		fDatagramSignature = messageDatagramSignature;
	}

	// ================== fields ===================

	/**
	 * Default flag for indicating if gzip compression should be used to decrease sent data length.
	 */
	public static final boolean DEFAULT_COMPRESSION_MODE = false;

	/**
	 * Message for logging if a stream threw an exception during closing.
	 */
	public static final String MSG_EXCEPTION_CLOSING_STREAM = "Exception during closing {0} stream";
}
