/*
 * Checks that a UDP protocol instance decodes data created by another instance but not data it
 * created itself. Each of ten rounds builds a new receiver, checks both directions, and then makes
 * that receiver the next sender.
 */
package org.talnemex.net.exchange.udp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.talnemex.net.exchange.CommunicationProtocol;
import org.talnemex.net.exchange.spi.ItemEntry;

public class UDPCommunicationProtocolTest {

	/** Protocols of helpers built one after the other on one thread, as a Spring context builds them. */
	@Test
	public void protocolAcceptsDataOfAnotherButNotItsOwn() {
		ItemEntry<String, String> item = new ItemEntry<String, String>("securityManager", "rmi://127.0.0.1:52099/securityManager");
		UDPCommunicationProtocol<String, String> sender = new UDPCommunicationProtocol<String, String>();
		for (int i = 0; i < 10; i++) {
			UDPCommunicationProtocol<String, String> receiver = new UDPCommunicationProtocol<String, String>();
			// Encodes the registered command and the item; the second argument is null here.
			byte[] data = sender.createDataToSend(CommunicationProtocol.COMMAND_ITEM_REGISTERED, null, item);
			ItemEntry<String, String> entry = new ItemEntry<String, String>();
			// The receiver returns the command it decoded and fills entry with the item's value.
			assertEquals(CommunicationProtocol.COMMAND_ITEM_REGISTERED, receiver.fillItemEntry(data, entry));
			assertEquals(item.getValue(), entry.getValue());
			// Fed its own data, the sender returns -128 instead of a command.
			assertEquals(-128, sender.fillItemEntry(data, new ItemEntry<String, String>()));
			sender = receiver;
		}
	}
}
