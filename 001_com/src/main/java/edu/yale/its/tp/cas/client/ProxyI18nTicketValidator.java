/*
 * Extends the CAS proxy ticket validator so that its SAX response handler also captures the
 * locale, timezone id and client IP from the server's reply. newHandler supplies I18nProxyHandler,
 * which records the trimmed text of the cas:locale, cas:timezoneId and cas:ip elements once
 * authenticationSuccess is set. At endDocument it copies those values to the outer validator,
 * whose getters return them after a response is parsed.
 */
package edu.yale.its.tp.cas.client;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProxyI18nTicketValidator extends ProxyTicketValidator {
	protected String locale;
	protected String timezoneId;
	protected String ipAddress;

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public void setTimezoneId(String timezoneId) {
		this.timezoneId = timezoneId;
	}

	@Override
	protected DefaultHandler newHandler() {
		return new I18nProxyHandler();
	}

	/**
	 * Its fields shadow the outer ones, so endDocument names ProxyI18nTicketValidator.this to
	 * reach the validator's copies.
	 */
	protected class I18nProxyHandler extends ProxyTicketValidator.ProxyHandler {
		protected String locale;
		protected String timezoneId;
		protected String ipAddress;

		private static final String LOCALE = "cas:locale";
		private static final String TIMEZONEID = "cas:timezoneId";
		private static final String IPADDRESS = "cas:ip";

		protected I18nProxyHandler() {
		}

		@Override
		public void startElement(String nsURI, String lName, String qName,
				Attributes attrs) {
			super.startElement(nsURI, lName, qName, attrs);
		}

		@Override
		public void endElement(String nsURI, String lName, String qName)
				throws SAXException {
			super.endElement(nsURI, lName, qName);

			// The test matches the exact qualified name, so these elements only count under the
			// cas prefix.
			if (authenticationSuccess && qName.equals(LOCALE)) {
				this.locale = currentText.toString().trim();
			}
			if (authenticationSuccess && qName.equals(TIMEZONEID)) {
				this.timezoneId = currentText.toString().trim();
			}
			if (authenticationSuccess && qName.equals(IPADDRESS)) {
				this.ipAddress = currentText.toString().trim();
			}
		}

		@Override
		public void endDocument() throws SAXException {
			super.endDocument();

			// When authentication fails, the outer fields keep whatever values they held before.
			if (authenticationSuccess) {
				ProxyI18nTicketValidator.this.locale = (locale);
				ProxyI18nTicketValidator.this.timezoneId = (timezoneId);
				ProxyI18nTicketValidator.this.ipAddress = (ipAddress);
			}
		}

	}

	public String getLocale() {
		return locale;
	}

	public String getTimezoneId() {
		return timezoneId;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
}
