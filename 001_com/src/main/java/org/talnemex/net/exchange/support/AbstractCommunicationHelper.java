package org.talnemex.net.exchange.support;

import java.io.Serializable;
import java.text.MessageFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.talnemex.net.exchange.CommunicationHelper;
import org.talnemex.net.exchange.CommunicationProtocol;
import org.talnemex.net.exchange.spi.ItemEntry;
import org.talnemex.net.exchange.spi.RegistryEventProcessor;
import org.talnemex.net.registry.impl.RegistryEventsMulticaster;

/**
 * Abstract implementation of <code>CommunicationHelper</code> interface. It provides basic support of encoding and dispatching
 * processing of messages according to received request type via registered <code>RegistryEventProcessor</code>.
 * <p/>
 * Subclasses should implement the following methods:
 * <ul>
 * <li>void sendData(D data)</li>
 * <li>void processUnexpectedMessage(byte messageType, ItemEntry<K, V> receivedItemEntry)</li>
 * </ul>
 * These methods will be called under different conditions.
 *
 * @param <D>
 *          type which is used by underlying protocol to represent data
 * @param <K>
 *          key class
 * @param <V>
 *          value class
 */
public abstract class AbstractCommunicationHelper<D extends Serializable, K extends Serializable, V extends Serializable>
		implements CommunicationHelper<K, V> {
	protected static final Log fLog = LogFactory.getLog(AbstractCommunicationHelper.class);

	/**
	 * <code>RegistryEventsMulticaster</code> used for dispatching incoming messages according to their types.
	 */
	protected RegistryEventsMulticaster<K, V> fRegistryEventsMulticaster = new RegistryEventsMulticaster<K, V>();

	/**
	 * <code>CommunicationProtocol</code> used as a delegate in <code>AbstractCommunicationHelper</code> methods.
	 */
	protected CommunicationProtocol<D, K, V> fCommunicationProtocol = null;

	/**
	 * Default group name which will be used to send notifications.
	 */
	protected String fDefaultGroupName = null;

	/**
	 * Default signature used in communication protocol datagrams  which should be accepted by receiver and unaccepted by other senders.
	 */
	protected String fDefaultMessageSignature = null;

	/**
	 * Flag which indicates if this <code>CommunicationHelper</code> owns its <code>CommunicationProtocol</code>.
	 */
	protected boolean fOwnCommunicationProtocol = false;

	protected AbstractCommunicationHelper() {
	}

	/**
	 * Fill <code>ItemEntry</code> by data included into received object and dispatch its processing based on the type.
	 *
	 * @param receivedData object contains information about received
	 * @param itemEntry <code>ItemEntry</code> to fill by received data
	 */
	protected void processReceivedData(final D receivedData, final ItemEntry<K, V> itemEntry) {
		// fill entry from received data
		final byte messageType = fCommunicationProtocol.fillItemEntry(receivedData, itemEntry);
		// begin processing according to received message type
		dispatchCommunicationMessage(messageType, itemEntry);
	}

	/**
	 * Receive data from communication channel and call processing of this data.
	 *
	 * @param receivedData object contains information about received
	 */
	protected void receiveData(final D receivedData) {
		processReceivedData(receivedData, createEntryToReceiveData());
	}

	/**
	 * Create <code>ItemEntry</code> which will be used to process received data.
	 *
	 * Subclasses can override this method to control which representation of <code>ItemEntry</code> they need to use.
	 *
	 * @return new initialized <code>ItemEntry</code>
	 */
	protected ItemEntry<K, V> createEntryToReceiveData() {
		return new ItemEntry<K, V>();
	}

	/**
	 * The main abstraction. Each subclass may have different method to send the message. This method should be implemented in it.
	 *
	 * Note: the main difference between sending messages via UDP and other channel communication channels is in that the first performs
	 * only message sending and the second in most cases performs sending and receiving within the same operation. This is important
	 * because received messages will be processed via <code>RegistryEventsProcessor</code> by different way according to underlying
	 * communication channel.
	 *
	 * @param data data to send
	 */
	protected abstract void sendData(D data);

	/**
	 * Dispatch incoming message according to its type processing via <code>RegistryEventsProcessor</code>s.
	 *
	 * @param messageType type of the message to dispatch
	 * @param receivedItemEntry <code>ItemEntry</code> with data of the received message
	 */
	protected void dispatchCommunicationMessage(final byte messageType, final ItemEntry<K, V> receivedItemEntry) {
		switch (messageType) {
			// item request
			case 3:
				processServiceRequest(receivedItemEntry);
				break;
			// item registered
			case 0:
				processServiceRegistered(receivedItemEntry);
				break;
			// item unregistered
			case 2:
				processServiceUnRegistered(receivedItemEntry);
				break;
			// item invalid
			case 1:
				processServiceInvalid(receivedItemEntry);
				break;
			default:
				processUnexpectedMessage(messageType, receivedItemEntry);
		}
	}

	/**
	 * Process messages with unknown type.
	 *
	 * @param messageType type of the message to dispatch
	 * @param receivedItemEntry <code>ItemEntry</code> with data of the received message
	 */
	protected abstract void processUnexpectedMessage(byte messageType, ItemEntry<K, V> receivedItemEntry);


	/**
	 * {@inheritDoc}
	 */
	public void sendItemsRequestNotification(final K key, final long timeout) {
		// log trace message
		if (fLog.isTraceEnabled()) {
			String message = MessageFormat.format("Sending COMMAND_ITEM_REQUEST notification. Item Key: [{0}]", key);
			fLog.trace(message);
		}
		// dispatch operation to the more specialize one
		doSendItemsRequestNotification(new ItemEntry<K, V>(key, null), timeout);
	}

	/**
	 * {@inheritDoc}
	 */
	public void sendItemInvalidNotification(final K key, final V value) {
		// log trace message
		if (fLog.isTraceEnabled()) {
			String message =
					MessageFormat.format("Sending COMMAND_ITEM_INVALID notification. Item Key: [{0}]. Item Info: [{1}]", key, value);
			fLog.trace(message);
		}
		// dispatch operation to the more specialize one
		doSendItemInvalidNotification(new ItemEntry<K, V>(key, value));
	}

	/**
	 * {@inheritDoc}
	 */
	public void sendItemRegisteredNotification(final K key, final V value) {
		// log trace message
		if (fLog.isTraceEnabled()) {
			String message =
					MessageFormat.format("Sending COMMAND_ITEM_REGISTERED notification. Item Key: [{0}]. Item Info: [{1}]", key, value);
			fLog.trace(message);
		}
		// dispatch operation to the more specialize one
		doSendItemRegisteredNotification(new ItemEntry<K, V>(key, value));
	}

	/**
	 * {@inheritDoc}
	 */
	public void sendItemUnRegisteredNotification(final K key, final V value) {
		// log trace message
		if (fLog.isTraceEnabled()) {
			String message =
					MessageFormat.format("Sending COMMAND_ITEM_UNREGISTERED notification. Item Key: [{0}]. Item Info: [{1}]", key, value);
			fLog.trace(message);
		}
		// dispatch operation to the more specialize one
		doSendItemUnRegisteredNotification(new ItemEntry<K, V>(key, value));
	}

	/**
	 * By default every calling of the methods <code>doSendMessageOfSpecialType</code> just
	 * calls <code>sendData(PROTOCOL.createDataToSend(MESSAGE_TYPE, null, ITEM_ENTRY))</code>.
	 *
	 * This method should be used because it provides a possibility to extend the process of the sending concrete notification type just
	 * overriding its own method.
	 *
	 * @param itemEntry <code>ItemEntry</code> to fill data based on
	 */
	protected void doSendItemInvalidNotification(final ItemEntry<K, V> itemEntry) {
		sendData(fCommunicationProtocol.createDataToSend((byte) 1, null, itemEntry));
	}

	/**
	 * By default every calling of the methods <code>doSendMessageOfSpecialType</code> just
	 * calls <code>sendData(PROTOCOL.createDataToSend(MESSAGE_TYPE, null, ITEM_ENTRY))</code>.
	 *
	 * This method should be used because it provides a possibility to extend the process of the sending concrete notification type just
	 * overriding its own method.
	 *
	 * @param itemEntry <code>ItemEntry</code> to fill data based on
	 */
	protected void doSendItemRegisteredNotification(final ItemEntry<K, V> itemEntry) {
		sendData(fCommunicationProtocol.createDataToSend((byte) 0, null, itemEntry));
	}

	/**
	 * By default every calling of the methods <code>doSendMessageOfSpecialType</code> just
	 * calls <code>sendData(PROTOCOL.createDataToSend(MESSAGE_TYPE, null, ITEM_ENTRY))</code>.
	 *
	 * This method should be used because it provides a possibility to extend the process of the sending concrete notification type just
	 * overriding its own method.
	 *
	 * @param itemEntry <code>ItemEntry</code> to fill data based on
	 */
	protected void doSendItemUnRegisteredNotification(final ItemEntry<K, V> itemEntry) {
		sendData(fCommunicationProtocol.createDataToSend((byte) 2, null, itemEntry));
	}

	/**
	 * By default every calling of the methods <code>doSendMessageOfSpecialType</code> just
	 * calls <code>sendData(PROTOCOL.createDataToSend(MESSAGE_TYPE, null, ITEM_ENTRY))</code>.
	 * <p/>
	 * This method should be used because it provides a possibility to extend the process of the sending concrete notification type just
	 * overriding its own method. And then wait for new items receiving.
	 *
	 * @param itemEntry <code>ItemEntry</code> to fill data based on
	 * @param timeout   timeout during which method will wait for new items receiving before return
	 */
	protected void doSendItemsRequestNotification(final ItemEntry<K, V> itemEntry, final long timeout) {
		sendData(fCommunicationProtocol.createDataToSend((byte) 3, null, itemEntry));
		if (fLog.isTraceEnabled()) {
			fLog.trace("Waiting for responses... ");
		}
		try {
			Thread.sleep(timeout);
		}
		catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			if (fLog.isErrorEnabled()) {
				fLog.error("", e);
			}
		}
		if (fLog.isTraceEnabled()) {
			fLog.trace("Finished waiting for responses... ");
		}
	}

	/**
	 * Removes <code>RegistryEventProcessor</code> from internal multicaster which redirects all events to all registered
	 * <code>RegistryEventsProcessor</code>.
	 *
	 * @param registryEventProcessor <code>RegistryEventProcessor</code> to remove
	 */
	public void removeRegistryEventProcessor(final RegistryEventProcessor<K, V> registryEventProcessor) {
		fRegistryEventsMulticaster.removeRegistryEventProcessor(registryEventProcessor);
	}

	/**
	 * Adds <code>RegistryEventProcessor</code> to internal multicaster which redirects all events to all registered
	 * <code>RegistryEventsProcessor</code>.
	 *
	 * @param registryEventProcessor <code>RegistryEventProcessor</code> to add
	 */
	public void addRegistryEventProcessor(final RegistryEventProcessor<K, V> registryEventProcessor) {
		fRegistryEventsMulticaster.addRegistryEventProcessor(registryEventProcessor);
	}

	/**
	 * Redirects received notification processing to <code>fRegistryEventsMulticaster</code>.
	 *
	 * @param receivedItemEntry <code>ItemEntry</code> of received message
	 */
	protected void processServiceRequest(final ItemEntry<K, V> receivedItemEntry) {
		if (fLog.isTraceEnabled()) {
			fLog.trace("Starting processing COMMAND_ITEM_REQUEST request.");
		}
		fRegistryEventsMulticaster.fireProcessItemRequest(receivedItemEntry);
	}

	/**
	 * Redirects received notification processing to <code>fRegistryEventsMulticaster</code>.
	 *
	 * @param receivedItemEntry <code>ItemEntry</code> of received message
	 */
	protected void processServiceRegistered(final ItemEntry<K, V> receivedItemEntry) {
		if (fLog.isTraceEnabled()) {
			fLog.trace("Starting processing COMMAND_ITEM_REGISTERED request.");
		}
		fRegistryEventsMulticaster.fireProcessItemRegistered(receivedItemEntry);
	}

	/**
	 * Redirects received notification processing to <code>fRegistryEventsMulticaster</code>.
	 *
	 * @param receivedItemEntry <code>ItemEntry</code> of received message
	 */
	protected void processServiceUnRegistered(final ItemEntry<K, V> receivedItemEntry) {
		if (fLog.isTraceEnabled()) {
			fLog.trace("Starting processing COMMAND_ITEM_UNREGISTERED request.");
		}
		fRegistryEventsMulticaster.fireProcessItemUnRegistered(receivedItemEntry);
	}

	/**
	 * Redirects received notification processing to <code>fRegistryEventsMulticaster</code>.
	 *
	 * @param receivedItemEntry <code>ItemEntry</code> of received message
	 */
	protected void processServiceInvalid(final ItemEntry<K, V> receivedItemEntry) {
		if (fLog.isTraceEnabled()) {
			fLog.trace("Starting processing COMMAND_ITEM_INVALID request.");
		}
		fRegistryEventsMulticaster.fireProcessItemInvalid(receivedItemEntry);
	}

	// ========= Getter/setter part =========

	/**
	 * Returns <code>CommunicationProtocol</code> which is using with this <code>CommunicationHelper</code>.
	 * @return <code>CommunicationProtocol</code> which is using with this <code>CommunicationHelper</code>
	 */
	public CommunicationProtocol<D, K, V> getCommunicationProtocol() {
		return fCommunicationProtocol;
	}

	/**
	 * Sets <code>CommunicationProtocol</code> which will be user to create and parse messages received and sent.
	 *
	 * @param communicationProtocol <code>CommunicationProtocol</code> which is using with this <code>CommunicationHelper</code>
	 */
	public void setCommunicationProtocol(final CommunicationProtocol<D, K, V> communicationProtocol) {
		fCommunicationProtocol = communicationProtocol;
	}

	/**
	 * Returns default group name which will be used to send notifications.
	 * @return default group name which will be used to send notifications
	 */
	public String getDefaultGroupName() {
		return fDefaultGroupName;
	}

	/**
	 * Sets default group name which will be used to send notifications.
	 *
	 * @param specifiedGroupName default group name which will be used to send notifications
	 */
	public void setDefaultGroupName(final String specifiedGroupName) {
		fDefaultGroupName = specifiedGroupName;
	}

	/**
	 * Returns default signature used in communication protocol datagrams  which should be accepted by receiver and unaccepted by other senders.
	 * @return default signature used in communication protocol datagrams  which should be accepted by receiver and unaccepted by other senders
	 */
	public String getDefaultMessageSignature() {
		return fDefaultMessageSignature;
	}

	/**
	 * Set signature used in communication protocol datagrams  which should be accepted by receiver and unaccepted by other senders.
	 *
	 * @param messageSignature default signature used in communication protocol datagrams  which should be accepted by receiver and unaccepted by other senders
	 */
	public void setDefaultMessageSignature(final String messageSignature) {
		fDefaultMessageSignature = messageSignature;
	}
}
