/*
 * Holds three flags saying whether user adds, updates and deletes are mirrored to the directory,
 * read from /ldap/SynLdap/ADD, UPDATE and DEL of the loader's XML document. setLdapConfLoader
 * stores the loader and reloads at once. With no loader, no document or a missing node, a flag
 * keeps its default. Failures are logged and leave flags already read as they are.
 */
package com.dalritra.accredit.common.ldap;

import com.dalritra.accredit.util.XmlLoader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.Node;

/**
 * Ldap 帮助类
 */
public class LdapHelper {

	private static Log log = LogFactory.getLog(LdapHelper.class);

	
	private XmlLoader ldapConfLoader;

	public boolean synAdd=false;
	public boolean synUpdate=true;
	public boolean synDelete=false;

	@SuppressWarnings("unchecked")
	public void loadConfigFile() {

		try {
			
			if (ldapConfLoader==null){
				return;
			}
			
			Document ldapConfDoc=ldapConfLoader.getDocument();
			
			if (ldapConfDoc==null){
				return;
			}
			
			//增加用户时，是否向均目录创建记录
			Node synAddNode=ldapConfDoc.selectSingleNode("/ldap" + "/SynLdap/ADD");
			if (synAddNode!=null){
				// Boolean.valueOf is true only for the text "true" in any case, so "yes" or "
				// true" with spaces sets the flag false.
				this.synAdd=Boolean.valueOf( synAddNode.getText() );
			}
			
			//更新用户时，是否向均目录更新
			Node synUpdateNode=ldapConfDoc.selectSingleNode("/ldap" + "/SynLdap/UPDATE");
			if (synUpdateNode!=null){
				this.synUpdate=Boolean.valueOf( synUpdateNode.getText() );
			}
			
			//删除用户时，是否从均目录中删除记录
			Node synDeleteNode=ldapConfDoc.selectSingleNode("/ldap" + "/SynLdap/DEL");
			if (synDeleteNode!=null){
				this.synDelete=Boolean.valueOf( synDeleteNode.getText() );
			}

			System.out.println("*** synAdd="+this.synAdd +",synUpdate="+this.synUpdate +",synDelete="+this.synDelete);
		} catch (Exception ex) {
			log.error("", ex);
		}

	}
	
	public static void main(String[] args) {
		
	}

	public XmlLoader getLdapConfLoader() {
		return ldapConfLoader;
	}

	public void setLdapConfLoader(XmlLoader ldapConfLoader) {
		this.ldapConfLoader = ldapConfLoader;
		loadConfigFile();
	}

}
