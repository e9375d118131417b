/*
 * Stands in for the work-order service (Feign client "mobile-provider-work-order" of 002_login):
 * POST /loginGetWorkOrder?inputXml=&code= answers template L001 with an opDetail built from the
 * request (the userName and password of the inputXml, or the bare text when it carries none);
 * other templates are refused. Start: java stubs.login.WorkOrderServer [port, default 8091]
 */
package stubs.login;

import java.io.IOException;
import java.util.Map;

public class WorkOrderServer extends StubServer {

	public WorkOrderServer(int port) throws IOException {
		super(port, "application/json");
	}

	protected String answer(String path, Map<String, String> params) {
		if (!"/loginGetWorkOrder".equals(path)) {
			return null;
		}
		String code = params.get("code");
		if (!"L001".equals(code)) {
			return wrapper(false, 500, "no work order template " + code, "null");
		}
		String input = params.get("inputXml");
		String user = element(input, "userName");
		String xml = "<opDetail><baseInfo><loginName>" + (user == null ? input : user) + "</loginName><passWord>"
				+ element(input, "password") + "</passWord></baseInfo><recordInfo/></opDetail>";
		return wrapper(true, 200, "ok", "{\"code\":" + json(code) + ",\"outputXml\":" + json(xml) + "}");
	}

	private static String element(String xml, String name) {
		int start = xml == null ? -1 : xml.indexOf("<" + name + ">");
		int end = start < 0 ? -1 : xml.indexOf("</" + name + ">", start);
		return end < 0 ? null : xml.substring(start + name.length() + 2, end);
	}

	private static String wrapper(boolean success, int code, String message, String result) {
		return "{\"success\":" + success + ",\"code\":" + code + ",\"message\":" + json(message) + ",\"result\":"
				+ result + ",\"timestamp\":" + System.currentTimeMillis() + "}";
	}

	private static String json(String text) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < ' ') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	public static void main(String[] args) throws IOException {
		WorkOrderServer server = new WorkOrderServer(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
		System.out.println("work-order stand-in on 127.0.0.1:" + server.getPort());
	}
}
