/*
 * Validates CAS service tickets with a ProxyI18nTicketValidator and returns an I18nTicketResponse
 * that adds locale, time zone and client IP to the user, proxy list and PGT IOU.
 * confirmTicketValid builds and configures a new validator for each call: the service URL is the
 * configured service plus "?t=", and when multiIp is set, hosts are rewritten by MultiIpUtils. It
 * then hands the validator to validateNow. validateNow runs the validator, turns failures into
 * Acegi exceptions and writes an operate-log entry tagged with appName before building the
 * response.
 */
package org.acegisecurity.providers.cas.ticketvalidator;

import com.dalritra.pasm.log.core.extending.LogRecord;
import com.dalritra.pasm.util.MultiIpUtils;

import edu.yale.its.tp.cas.client.ProxyI18nTicketValidator;
import edu.yale.its.tp.cas.client.ProxyTicketValidator;

import org.acegisecurity.AuthenticationException;
import org.acegisecurity.AuthenticationServiceException;
import org.acegisecurity.BadCredentialsException;
import org.acegisecurity.providers.cas.I18nTicketResponse;
import org.acegisecurity.providers.cas.TicketResponse;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a CAS ProxyTicketValidator that validates with a {@link ProxyI18nTicketValidator} and returns an
 * {@link org.acegisecurity.providers.cas.I18nTicketResponse}.
 *
 */
public class CasProxyTicketValidatorExt extends CasProxyTicketValidator {

    /**
     * Application name used in two places: appended to the "PASM-03-" operate-log code, and
     * inserted into the login description.
     */
    private String appName;
    /**
     * Defaults to false; when true, both the service URL and the proxy callback URL pass through
     * MultiIpUtils.replaceServiceIp before reaching the validator.
     */
    private boolean multiIp = false;

    private static final Log logger = LogFactory.getLog(CasProxyTicketValidatorExt.class);


    /**
     * 重写接口，使用自定义ProxyI18nTicketValidator
     */
    public TicketResponse confirmTicketValid(String serviceTicket) throws AuthenticationException {
        // A fresh validator per call means no validation state is shared between tickets or
        // threads.
        ProxyI18nTicketValidator pv = new ProxyI18nTicketValidator();
        pv.setServiceTicket(serviceTicket);
        // The trailing "?t=" lets a suffix carried inside the ticket become the value of the t
        // parameter below.
        String couldBasedUrl = super.getServiceProperties().getService() + "?t=";

        String casValidateUrl = super.getCasValidate();

        if (isMultiIp()) {
            couldBasedUrl = MultiIpUtils.replaceServiceIp(couldBasedUrl);
        }

        if (logger.isInfoEnabled()) {
            logger.info(" service url is " + couldBasedUrl);
        }
        if (logger.isInfoEnabled()) {
            logger.info(" casValidator url is " + casValidateUrl);
        }

        pv.setCasValidateUrl(casValidateUrl);
        pv.setService(couldBasedUrl);

        // The regex splits on a literal "$". For example, "ST-1$abc" sets ticket "ST-1" and
        // service "...?t=abc". A ticket without "$" keeps the whole string and the bare "?t="
        // service. Parts after a second "$" are ignored.
        String sts[] = serviceTicket.split("\\$");
        if (sts.length > 1) {
            pv.setServiceTicket(sts[0]);
            pv.setService(couldBasedUrl + sts[1]);
        }

        // The renew flag only produces a warning; validation still proceeds without it.
        if (super.getServiceProperties().isSendRenew()) {
            logger.warn(
                    "The current CAS ProxyTicketValidator does not support the 'renew' "
                            + "property. The ticket cannot be validated as having been issued by "
                            + "a 'renew' authentication. It is expected this will be corrected "
                            + "in a future version of CAS' ProxyTicketValidator.");
        }

        // A proxy callback is passed only when one is configured and non-empty.
        if (super.getProxyCallbackUrl() != null && !"".equals(super.getProxyCallbackUrl())) {
            String proxyCallBackUrl = super.getProxyCallbackUrl();

            if (isMultiIp()) {
                proxyCallBackUrl = MultiIpUtils.replaceServiceIp(proxyCallBackUrl);
            }
            pv.setProxyCallbackUrl(proxyCallBackUrl);
        }

        return validateNow(pv);
    }

    /**
     * Validates the ticket and builds the response from the validator.
     *
     * @param pv <code>ProxyTicketValidator</code>
     * @return a <code>TicketResponse</code>
     * @throws AuthenticationServiceException Any error
     * @throws BadCredentialsException        If the CAS ticket isn't valid.
     */
    protected TicketResponse validateNow(ProxyTicketValidator pv) throws AuthenticationServiceException,
            BadCredentialsException {

        ProxyI18nTicketValidator pit = null;
        // The cast gives access to the locale, time zone and IP accessors; other validator types
        // only log a warning here.
        if (pv instanceof ProxyI18nTicketValidator) {
            pit = (ProxyI18nTicketValidator) pv;
        } else {
            logger.warn("pv is not the instance of the ProxyI18nTicketValidator.please check it .");
        }

        try {
            pit.validate();

        } catch (Exception e) {
            // Any exception from validate() is wrapped as an AuthenticationServiceException
            // keeping only its message.
            throw new AuthenticationServiceException(e.getMessage());
        }

        // A validation that completed but did not succeed is reported as bad credentials,
        // formatted as "errorCode: errorMessage".
        if (!pv.isAuthenticationSuccesful()) {
            throw new BadCredentialsException(pv.getErrorCode() + ": "
                    + pv.getErrorMessage());
        }

        // Record the login in the operate log.
        if (pv.isAuthenticationSuccesful()) {
            String logDetails = getDesc(pit);
            // The client IP fills both IP arguments. The log code joins the fixed prefix and
            // appName: appName "crm" gives "PASM-03-crm".
            LogRecord.recordOperateLog(pit.getUser(), pit.getIpAddress(), pit.getIpAddress(),
                    "PASM-03-" + getAppName(), logDetails);
        }


        return new I18nTicketResponse(pv.getUser(), pv.getProxyList(),
                pv.getPgtIou(), pit.getLocale(), pit.getTimezoneId(), pit.getIpAddress());
    }


    /**
     * A null locale or "zh_CN" gives the Chinese description; any other locale gives English, for
     * example "en_US" with appName "crm" gives "user login crm system.".
     */
    private String getDesc(ProxyI18nTicketValidator pit) {
        String logDetails = "";
        if (pit.getLocale() == null || pit.getLocale().equals("zh_CN")) {
            logDetails = "用户登录到" + this.getAppName() + "系统！";
        } else {
            logDetails = "user login " + this.getAppName() + " system.";
        }
        return logDetails;
    }


    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }


    public boolean isMultiIp() {
        return multiIp;
    }

    public void setMultiIp(boolean multiIp) {
        this.multiIp = multiIp;
    }

}
