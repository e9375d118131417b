/*
 * Authenticates a CAS service ticket under a fixed stateful username and carries the requested
 * target path "t" inside the credential. After sign-in, it picks the redirect target and sends the
 * user to a password-change page when their password is near expiry. The notice window in days and
 * the validity period in months are read from the database into static fields that all instances
 * share. The flag guards that read: it runs on the first editUrl call and is tried again on later
 * calls until both values parse.
 */
package org.acegisecurity.ui.cas;

import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.rmiclient.RmiClientApplication;
import com.dalritra.pasm.util.DBConnect;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.context.SecurityContextHolder;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.springframework.util.StringUtils;

public class CasProcessingExtFilter extends CasProcessingFilter {

	private String defaultUrl;
	/**
	 * Shared by all instances; filled by init, and stay zero until it succeeds.
	 */
	private static int day=0;
	private static int month=0;
	private static boolean flag=false;
	
	public String getDefaultUrl() {
		return defaultUrl;
	}

	public void setDefaultUrl(String defaultUrl) {
		this.defaultUrl = defaultUrl;
	}
	
	@Override
	public Authentication attemptAuthentication (HttpServletRequest request)
	throws AuthenticationException {
		String username = "_cas_stateful_";
		String password = request.getParameter("ticket");
		
		String t = request.getParameter("t");
		if(logger.isInfoEnabled()){logger.info(" the rediret url is " + t);}
		// A missing ticket becomes an empty credential rather than null.
		if(password == null){password = "";}
		
		if(StringUtils.hasText(t)){
			try {
				// Encodes twice, so "/a b" becomes "%2Fa+b" and then "%252Fa%2Bb".
				t =java.net.URLEncoder.encode(t, "UTF-8");
				t =java.net.URLEncoder.encode(t, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// The credential becomes "ticket$encodedTarget", and the target is appended only when "t"
		// was given.
		if(null != t && t.length() != 0){password = password + "$" + t;}
		UsernamePasswordAuthenticationToken authRequest =
			new UsernamePasswordAuthenticationToken(username, password);
		authRequest.setDetails(authenticationDetailsSource.buildDetails(request));
		return this.getAuthenticationManager().authenticate(authRequest);
	}
	
	@Override
	protected String determineTargetUrl (HttpServletRequest request) {
		String targetUrl;

		if (super.isAlwaysUseDefaultTargetUrl()) {
			targetUrl = null;
		} else {
			String t = request.getParameter("t");
			// only a path of this application: an absolute URL would lead the signed-in user to another site
			targetUrl = editUrl(StringUtils.hasText(t) && !t.startsWith("/") ? null : t);
			if (org.springframework.util.StringUtils.hasText(targetUrl)) {
				if(logger.isInfoEnabled()){logger.info(" the rediret url is " + targetUrl + ". Get from determineTargetUrl method");}
				return targetUrl;
			} else {
				logger.warn(" the parameter t is null, please ensure don't modify url ");
			}
		}

		// Reached when the default target is forced or when editUrl gave back no text.
		if (targetUrl == null) {
			targetUrl = super.getDefaultTargetUrl();
		}

		return targetUrl;
	}
	
	// Sends the user to the password change page when the password is about to expire.
	private String editUrl(String t){
		Calendar calendar=Calendar.getInstance();
		Authentication signedIn=SecurityContextHolder.getContext().getAuthentication();
		String username=signedIn==null?null:signedIn.getName();
		long now=System.currentTimeMillis();
		// Loads the thresholds lazily on first use; a failed load leaves flag false, so it is
		// tried again.
		if(flag==false){
			init();
		}
		try {
			User user=RmiClientApplication.getInstance().getSecurityService().getUserByAccount(username);
			calendar.setTimeInMillis(user.getLastModifyPassTime());
			long type=user.getPassType();
			// A pass type of zero means no expiry, so no redirect is made.
			if(type!=0){
				calendar.add(Calendar.MONTH, month);
			}
			// The multiplication by 1000L makes the result a long, so 7 days gives 604800000 ms.
			long millis=day*24*3600*1000L;
			// Redirects when expiry is within the notice window, or already past because the
			// difference is negative. For example, expiry in 5 days with a 7-day window redirects.
			if(type!=0&&(calendar.getTimeInMillis()-now)<=millis){
				// The original target goes in as "service"; a null target or account is written as
				// the text "null".
				t=defaultUrl+"/ucas/user/transfer/edit/pass.htm?service="
						+URLEncoder.encode(String.valueOf(t), "UTF-8")+"&account="+URLEncoder.encode(String.valueOf(username), "UTF-8")+
						"&time="+(calendar.getTimeInMillis()-now);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return t;
	}
	/**
	 * Returns the first column of the last row, or null when there are no rows; id is bound only
	 * when it is non-null.
	 */
	protected String execute(String id,String sql) throws SQLException {
		Connection con = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		String time=null;
		try {
			con = DBConnect.getConnection();
			pst = con.prepareStatement(sql);
			if (id != null) {
				pst.setString(1, id);
			}
			rs = pst.executeQuery();
			while (rs.next()) {
				time=rs.getString(1);
			}
			return time;
		} catch (SQLException e) {
			throw e;
		} finally {
			if (rs!= null) {
				rs.close();
			}
			if (pst != null) {
				pst.close();
			}
			if (con != null && !con.isClosed()) {
				con.close();
			}
		}	
	}
	public void init(){
		try {
			String dayString="select PASSNOTIFYTIME from SECURITY_PASSWORD_RULE";
			// A null result makes parseInt throw, so flag stays unset.
			day=Integer.parseInt(execute(null,dayString));
			String monthString="select SLR.PASS_EFFCTIVE from SECURITY_LOGIN_RULE SLR";
			month=Integer.parseInt(execute(null,monthString));
			flag=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
