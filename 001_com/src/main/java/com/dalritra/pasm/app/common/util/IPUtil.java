/*
 * Checks whether an IPv4 address falls inside a user's configured address ranges, and lists the
 * host's own network addresses. isAllowIp splits the bindings by limit flag and runs validateIp
 * first on the unflagged ranges, then on the flagged ones. Each range end and the client address
 * are turned into numbers by ipStrToLong and compared inclusively by limit. The remaining methods
 * read the local interfaces through NetworkInterface and InetAddress.
 */
package com.dalritra.pasm.app.common.util;

import com.dalritra.pasm.app.account.model.UserIpBind;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.Assert;

public abstract class IPUtil {
	
	private static Log logger = LogFactory.getLog(IPUtil.class);
	private static final int LIMIT_TRUE = 1;
	/**
	 * 验证IP是否在范围内
	 * 
	 * @param userIpBindList
	 * @param ip
	 * @return 0:在某个范围内，1:不在任何范围内
	 */
	private static int validateIp(List<UserIpBind> userIpBindList, String ip) {

		long front = 0, back = 0, userIp = 0;
		userIp = ipStrToLong(ip);
		UserIpBind vo = null;
		String startIp = null;
		String endIp = null;
		for (int i = 0; i < userIpBindList.size(); i++) {
			vo = userIpBindList.get(i);
			startIp = vo.getStartIp();
			endIp = vo.getEndIp();
			front = ipStrToLong(startIp);
			back = ipStrToLong(endIp);
			if (limit(front, back, userIp)) {
				//在范围内
				return 0;
			}
		}
		// 不在任何IP范围内
		return 1;
	}

	/**
	 * 验证ip地址
	 * 
	 * @param ip
	 * @return
	 */
	public static int isAllowIp(Set<UserIpBind> userIpBindSet, String ip) {

		if (null != userIpBindSet && userIpBindSet.size() > 0) {
			List<UserIpBind> userIpBindList1 = new ArrayList<UserIpBind>();
			List<UserIpBind> userIpBindList2 = new ArrayList<UserIpBind>();
			for(UserIpBind ipBind : userIpBindSet){
				//按限制标志将IP分类
				if(ipBind.getLimitFlag() == LIMIT_TRUE){
					userIpBindList2.add(ipBind);
				}else{
					userIpBindList1.add(ipBind);
				}
			}
			int result = validateIp(userIpBindList1, ip);
			if(result == 0){
				return result;
			}
			//再判断是否在限制标志为1的范围内
			if(validateIp(userIpBindList2, ip) == 0){
				return 1;
			}
		}
		return 2;/* 未配置ip范围或不在任何范围内 */
	}
	
	/**
	 * IP是否在起止范围内
	 * 
	 * @param start
	 * @param end
	 * @param clientIpStr
	 * @return
	 */
	public static boolean limit(long start, long end, long clientIpStr) {

		boolean flag = false;
		if (clientIpStr >= start && clientIpStr <= end) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 将127.0.0.1形式的IP地址转换成十进制整数，这里没有进行任何错误处理
	 * 
	 * @param strIp
	 * @return
	 */
	public static long ipStrToLong(String strIp) {
		long[] ip = new long[4];
		String[] s = strIp.split("\\.");
		ip[0] = Long.parseLong(s[3]);
		ip[1] = Long.parseLong(s[2]) * 256;
		ip[2] = Long.parseLong(s[1]) * 256 * 256;
		ip[3] = Long.parseLong(s[0]) * 256 * 256 * 256;
		return ip[0] + ip[1] + ip[2] + ip[3];
	}

	/**
	 * Gathers every address of every interface, IPv6 included; a SocketException is rethrown
	 * unchecked.
	 */
	public static Collection<InetAddress> getAllHostAddress() {
		try {
			Enumeration<NetworkInterface> eni = NetworkInterface
					.getNetworkInterfaces();
			Collection<InetAddress> inetAddresses = new ArrayList<InetAddress>();
			while (eni.hasMoreElements()) {
				Enumeration<InetAddress> enao = eni.nextElement()
						.getInetAddresses();
				while (enao.hasMoreElements()) {
					inetAddresses.add(enao.nextElement());
				}
			}
			return inetAddresses;
		} catch (SocketException ex) {
			throw new RuntimeException(ex.getMessage(), ex);
		}
	}

	public static Collection<String> getAllNoLoopbackAddresses() {
		Collection<String> allNoLoopbackAddresses = new ArrayList<String>();
		for (InetAddress inetAddress : getAllHostAddress()) {
			if (!inetAddress.isLoopbackAddress()) {
				allNoLoopbackAddresses.add(inetAddress.getHostAddress());
			}
		}
		return allNoLoopbackAddresses;
	}

	/**
	 * Spring's Assert throws IllegalArgumentException when no non-loopback address exists; which
	 * address counts as "first" follows the interface enumeration order.
	 */
	public static String getFirstNoLoopbackAddress() {
		Collection<String> allNoLoopbackAddresses = IPUtil
				.getAllNoLoopbackAddresses();
		Assert.isTrue(!allNoLoopbackAddresses.isEmpty(),
				" Sorry, seems you don't have a network card<img src=\"\">");
		return allNoLoopbackAddresses.iterator().next();
	}

	/**
	 * Resolves the local host name, which can give a loopback address depending on host
	 * configuration; UnknownHostException is rethrown unchecked.
	 */
	public static String getDefaultHostAddress() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException ex) {
			throw new RuntimeException(ex.getMessage(), ex);
		}
	}

}
