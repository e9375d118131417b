/*
 * Stands in for the SMS gateway (login.sendSmsAddress of 002_login): a request to /sms with
 * receiveNum and SMSMessage keeps the message; /sms?receiveNum= alone answers the last message kept
 * for that number, so a run can read the code. Start: java stubs.login.SmsGateway [port, default 8092]
 */
package stubs.login;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SmsGateway extends StubServer {

	private final Map<String, String> received = Collections.synchronizedMap(new HashMap<String, String>());

	public SmsGateway(int port) throws IOException {
		super(port, "text/plain");
	}

	/**
	 * The last message received for the number, or null.
	 */
	public String lastMessage(String receiveNum) {
		return received.get(receiveNum);
	}

	protected String answer(String path, Map<String, String> params) {
		if (!"/sms".equals(path)) {
			return null;
		}
		String message = params.get("SMSMessage");
		if (message == null) {
			return received.get(params.get("receiveNum"));
		}
		received.put(params.get("receiveNum"), message);
		return "OK";
	}

	public static void main(String[] args) throws IOException {
		SmsGateway server = new SmsGateway(args.length > 0 ? Integer.parseInt(args[0]) : 8092);
		System.out.println("SMS gateway stand-in on 127.0.0.1:" + server.getPort());
	}
}
