/*
 * DirContextProcessor whose pre- and post-search hooks do nothing, for search calls that take a
 * processor where no context change is wanted.
 */
package com.dalritra.pasm.common.spring.ldap;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

import org.springframework.ldap.core.DirContextProcessor;

public class NullDirContextProcessor implements DirContextProcessor {

	public NullDirContextProcessor(){}
	public void preProcess(DirContext context) throws NamingException {

	}

	public void postProcess(DirContext context) throws NamingException {

	}

}
