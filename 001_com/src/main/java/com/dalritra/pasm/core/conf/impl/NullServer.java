package com.dalritra.pasm.core.conf.impl;

import com.dalritra.pasm.core.conf.Server;

/**
 * Null Server
 * <p>
 * Identify Other Unsupported Server
 * </p>
 */
public class NullServer implements Server {

	/**
	 * Placeholder values: null IP, port 0 and an empty name, so callers must check before use.
	 */
	@Override
	public String getIp() {
		return null;
	}

	@Override
	public int getPort() {
		return 0;
	}

	@Override
	public String getName() {
		return "";
	}

}
