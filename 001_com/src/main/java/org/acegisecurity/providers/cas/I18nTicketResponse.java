/*
 * Ticket validation result that adds a locale, a time zone id and an IP address to the user, proxy
 * list and proxy-granting-ticket IOU kept by TicketResponse. I18nCasAuthenticationProvider copies
 * these values into the user when it receives this type.
 */
package org.acegisecurity.providers.cas;

import java.util.List;

public class I18nTicketResponse extends TicketResponse {


	private String locale;
	
	private String timezoneId;
	
	private String ipAddress;
	

    /**
     * Leaves all three extra fields null; the five-argument form leaves only ipAddress null.
     */
    public I18nTicketResponse(String user, List proxyList, String proxyGrantingTicketIou) {
        super(user, proxyList, proxyGrantingTicketIou);
    }

    public I18nTicketResponse(String user, List proxyList, String proxyGrantingTicketIou, String locale, String timezoneId) {
    	super(user, proxyList, proxyGrantingTicketIou);
    	this.locale = locale;
    	this.timezoneId = timezoneId;
    }
    
    public I18nTicketResponse(String user, List proxyList, String proxyGrantingTicketIou, String locale, String timezoneId, String ipAddress) {
    	super(user, proxyList, proxyGrantingTicketIou);
    	this.locale = locale;
    	this.timezoneId = timezoneId;
    	this.ipAddress = ipAddress;
    }

    public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getTimezoneId() {
		return timezoneId;
	}

	public void setTimezoneId(String timezoneId) {
		this.timezoneId = timezoneId;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
    
}
