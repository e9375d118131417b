/*
 * Authenticates, looks up, creates, updates and deletes users in an LDAP directory through JNDI,
 * with every setting read from the XML document of ldapConfLoader. Each public method first calls
 * getDirectoryManagerEnvionment, which rebuilds the environment from that document on every call
 * and binds with the manager DN and password. Besides JNDI properties, the environment carries
 * "collect.attribute", holding the search and manager settings, and "collect.node", mapping LDAP
 * attribute names to user table fields. authenticate delegates to getDNAttribute, which searches
 * as manager and then proves the password by a second bind through authenticateUser.
 * setLdapConfLoader must be called before any operation.
 */
package com.dalritra.accredit.common.ldap;

import com.dalritra.accredit.util.XmlLoader;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeModificationException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.InvalidAttributesException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Rdn;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;

public final class LdapUtil {
	private static Logger log = Logger.getLogger( LdapUtil.class );
	//在ldap中创建结点的类型，可选值为:person
	private static String ladpNodeType="person";
	private XmlLoader ldapConfLoader;
	
	/**
	 * LDAP attribute removed from authenticate results, both under this name and under the table
	 * field it maps to.
	 */
	private static final String USER_PASSWORD_NAME = "userPassword";
	/**
	 * 验证用户
	 * @param userName
	 * @param pwd
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public Map authenticate(String userName, String pwd) throws Exception {
		Hashtable env = getDirectoryManagerEnvionment();
		env.put("username", userName);
		env.put("password", pwd);		
		DirContext ctx = null;
		try {
			ctx = new InitialDirContext(env);
			Properties dnAttribute=getDNAttribute(ctx,  env);
			Hashtable<String,String> coll_node = (Hashtable)env.get("collect.node");
			Map result = new HashMap();
			Enumeration en = dnAttribute.propertyNames();
			while(en.hasMoreElements()){
				String key = en.nextElement().toString();
				// Keys from getDNAttribute are LDAP attribute IDs and are translated to table
				// fields here: with mapping uid→loginName, {uid=jdoe} becomes {loginName=jdoe}.
				result.put(coll_node.get(key) ,dnAttribute.get(key));
			}
			//删除密码属性
			result.remove(USER_PASSWORD_NAME);
			// Removing both forms keeps the password out whether or not userPassword is listed in
			// collect.node.
			result.remove(coll_node.get(USER_PASSWORD_NAME));
			ctx.close();
			return result;

		} catch (NamingException ex) {
			log.error(ex);
			throw ex;
		}catch (Exception ex) {
			// Catches the RuntimeException that getDNAttribute throws when no entry matched or
			// every password bind failed, and rethrows it after logging.
			log.error(ex);
			throw ex;
		} finally {
			closeContext(ctx);
		}
	}

	
	/**
	 * 根据条件查询用户集合
	 * @param field
	 * @param value
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	public List searchDnByName(String field, String value ) throws Exception {
		Hashtable env = getDirectoryManagerEnvionment();
		// The searched value is stored under the caller's field name and read back as cname, so
		// field should not equal a configuration key such as "parentDN", which this call would
		// overwrite.
		env.put(field, value);		
		List result = new ArrayList();
		DirContext ctx = null;
		//ldap里字段 和 数据库的user表的字段对应的 hashtable
		//如<uid,loginName>
		Hashtable coll_node = (Hashtable)env.get("collect.node");
		//查询的DN名称
		String cname = (String)env.get(field);
		//ldap服务器用来进行身份验证的属性字段名
		String attributeName=(String)env.get("attributeName");
		try {
			ctx = new InitialDirContext(env);
			Object[] coll_key = coll_node.keySet().toArray();			
			Hashtable collect_attribute=(Hashtable)env.get("collect.attribute");
		    String searchNode=(String)collect_attribute.get("searchNode");
		    String searchFilter=(String)collect_attribute.get("searchFilter");
			String searchExpr;
			if (searchFilter==null || searchFilter.trim().length()==0){
				 // Without a configured searchFilter only the escaped value is matched, e.g.
				 // (uid=jdoe) for attributeName uid.
				 searchExpr="("+attributeName+"="+escapeFilterValue(cname)+")";
			}else{
				 // A configured searchFilter is appended verbatim and must be a complete
				 // parenthesised filter: with "(objectClass=person)" the result is
				 // (&(uid=jdoe)(objectClass=person)).
				 searchExpr="(&("+attributeName+"="+escapeFilterValue(cname)+")"+searchFilter+")";
			}
			String searchScope=(String)collect_attribute.get("searchScope");
			SearchControls constraints = new SearchControls();
			// Any searchScope other than these two names, including none, gives OBJECT_SCOPE,
			// which examines only the searchNode entry itself.
			if ("SUBTREE_SCOPE".equals(searchScope)){
				constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);		
			}else if ("ONELEVEL_SCOPE".equals(searchScope)){
				constraints.setSearchScope(SearchControls.ONELEVEL_SCOPE);			
			}else{
				constraints.setSearchScope(SearchControls.OBJECT_SCOPE);				
			}
			constraints.setReturningObjFlag(true);
			NamingEnumeration dirEnenum = ctx.search(searchNode, searchExpr,
					constraints);
			while (dirEnenum.hasMoreElements()) {
				Object obj = dirEnenum.nextElement();
				if(obj==null){
					continue;
				}				
				SearchResult sr =(SearchResult) obj;
				Attributes attr = sr.getAttributes();
				
				String lname = attr.get(attributeName)==null? "":attr.get(attributeName).get().toString();
				// The match is repeated locally, ignoring case, against only the first value of
				// attributeName; entries where the filter matched another value are skipped.
				if (cname != null && cname.equalsIgnoreCase(lname)) {
					Map map = new HashMap();
					for (int i = 0; i < coll_key.length; i++) {
						Attribute attribute = attr.get(coll_key[i].toString());
						if (attribute == null) {
							continue;
						}
						String val = "";
						NamingEnumeration enume = attribute.getAll();
						while (enume.hasMore()) {
							Object tmp = enume.next();
							// Values are joined with commas, so two cn values A and B give "A,B";
							// an empty first value is replaced by the next without a comma.
							if (val.equals("")) {
								val = tmp.toString();
							} else {
								val += "," + tmp.toString();
							}
						}
						// Results are keyed by table field via collect.node, one map per matching
						// entry; the list is empty when nothing matched.
						map.put(coll_node.get(attribute.getID()), val
								);
					}
					result.add(map);
				}
			}
			return result;

		} catch (Exception ex) {
			log.error(ex);
			throw ex;
		} finally {
			closeContext(ctx);
		}
	}

	/**
	 * Returns the attributes of the first entry that matches the user name and whose DN binds with
	 * the given password, keyed by raw LDAP attribute ID; the search itself runs on ctx, bound as
	 * manager.
	 */
	private Properties getDNAttribute(DirContext ctx, Hashtable env ) throws Exception {		
		Properties result=new Properties();
		Hashtable<String,String> coll_node = (Hashtable)env.get("collect.node");
		String attributeName=(String)env.get("attributeName");
        String userName=(String)env.get("username");
		String userPwd=(String)env.get("password");
		try {
			Object[] coll_key = coll_node.keySet().toArray();
	
		    Hashtable collect_attribute=(Hashtable)env.get("collect.attribute");
		    String searchNode=(String)collect_attribute.get("searchNode");
		    String searchFilter=(String)collect_attribute.get("searchFilter");
		    String searchExpr;
		    if (searchFilter==null || searchFilter.trim().length()==0){
		    	 searchExpr="("+attributeName+"="+escapeFilterValue(userName)+")";
		    }else{
		    	 searchExpr="(&("+attributeName+"="+escapeFilterValue(userName)+")"+searchFilter+")";
		    }
			String searchScope=(String)collect_attribute.get("searchScope");
			SearchControls constraints = new SearchControls();
			if ("SUBTREE_SCOPE".equals(searchScope)){
				constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);		
			}else if ("ONELEVEL_SCOPE".equals(searchScope)){
				constraints.setSearchScope(SearchControls.ONELEVEL_SCOPE);			
			}else{
				constraints.setSearchScope(SearchControls.OBJECT_SCOPE);				
			}
					
			constraints.setReturningObjFlag(true);
			NamingEnumeration dirEnenum = ctx.search(searchNode, searchExpr,
					constraints);

			while (dirEnenum.hasMoreElements()) {
				Object obj = dirEnenum.nextElement();
				if(obj==null){
					continue;
				}				
				SearchResult sr =(SearchResult) obj;
				Attributes attr = sr.getAttributes();
				
				String lname = attr.get(attributeName)==null? "":attr.get(attributeName).get().toString();
				
				if (userName != null && userName.equalsIgnoreCase(lname)) {	
								
					// The found entry's full DN and the password replace the manager credentials
					// in env, which is the caller's table, so it holds the user's credentials
					// after this call.
					env.put("java.naming.security.principal",sr.getNameInNamespace());
					env.put("java.naming.security.credentials", userPwd);
					// A null or empty password is rejected before binding because LDAP servers
					// treat a simple bind with an empty password as unauthenticated, which may
					// succeed; a failed bind moves on to the next entry.
					if(userPwd == null || userPwd.length() == 0 || !authenticateUser(env)){
						continue;
					}		
					
					for (int i = 0; i < coll_key.length; i++) {
						Attribute attribute = attr.get(coll_key[i].toString());
						if (attribute == null) {
							continue;
						}
						String val = "";
						NamingEnumeration enume = attribute.getAll();
						while (enume.hasMore()) {
							Object tmp = enume.next();
							if (val.equals("")) {
								val = tmp.toString();
							} else {
								val += "," + tmp.toString();
							}
						}
						result.put(attribute.getID(), val);
					}					
					// Only the first entry passing the bind is returned, even if it carries none
					// of the mapped attributes.
					return result;
				}
			}
		} catch (NamingException e) {
			log.error(e);
			throw e;
		}
		
		// Reached when no entry matched the name or every bind failed; the exception propagates
		// through authenticate to its caller.
		if (result==null || result.isEmpty() ){
			throw new RuntimeException("user : "+userName );
		}else{
			return result;
		}
	}

	/**
	 * 转义LDAP过滤器中的特殊字符
	 */
	private static String escapeFilterValue(String value) {
		// Escapes filter metacharacters as a backslash plus two hex digits so the value is matched
		// literally, e.g. "a*(b" becomes "a\2a\28b".
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (char c : value.toCharArray()) {
			switch (c) {
			case '\\':
				sb.append("\\5c");
				break;
			case '*':
				sb.append("\\2a");
				break;
			case '(':
				sb.append("\\28");
				break;
			case ')':
				sb.append("\\29");
				break;
			case '\0':
				sb.append("\\00");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * True only when a context opens with the principal and credentials currently in env; any
	 * NamingException, such as a wrong password, is logged and gives false.
	 */
	private boolean authenticateUser(Hashtable env) {
		DirContext ctx=null;
		try {
			//验证用户不需要调管理员的账号密码
			ctx=new InitialDirContext(env);
			return true;
		} catch (NamingException e) {
			log.error(e);
		} finally {
			closeContext(ctx);
		}
		return false;
	}

	/**
	 * Close errors are logged and swallowed, so this can run in finally blocks even after an
	 * explicit close.
	 */
	private void closeContext(DirContext ctx) {
		if (ctx != null) {
			try {
				ctx.close();
			} catch (NamingException e) {
				log.error(e);
			}
		}
	}

	/**
	 * 同步创建用户到ldap中
	 * @param user
	 * @return
	 * @throws NamingException
	 */
	public boolean createUserinLdap(Map user)throws NamingException{
		
		boolean boo=true;
		Hashtable env = getDirectoryManagerEnvionment();		
		DirContext ctx = null;
		try{
			ctx=new InitialDirContext(env);
			String parentDN = env.get("parentDN").toString();
			String ldapField = env.get("attributeName").toString();
			Attributes entry = new BasicAttributes();
			Hashtable<String, String> coll_node = (Hashtable)env.get("collect.node");
			String dbField = coll_node.get(ldapField).toString();
			// collect.node must map attributeName and user must hold that field, otherwise a
			// NullPointerException results; with uid→loginName and loginName "a,b" the DN is
			// uid=a\,b,<parentDN>.
			String dn = ldapField + "=" +Rdn.escapeValue(user.get(dbField).toString())+","+ parentDN;
			Enumeration en = coll_node.keys();
			while(en.hasMoreElements()){
				ldapField = en.nextElement().toString();
				dbField = coll_node.get(ldapField).toString();
				Object paramVal = user.get(dbField);
				// Null or blank values are skipped so no empty attribute is written.
				if(paramVal != null && !paramVal.toString().trim().equals("") ){
					entry.put(ldapField, paramVal);
				}
			}
			// Put after the loop, the configured objectClass replaces any objectClass value coming
			// from the mapping.
			entry.put("objectClass", ladpNodeType);			
			ctx.createSubcontext(dn, entry);
			ctx.close();		
		}catch (NameAlreadyBoundException e){
			boo=false;
			log.error(e);
			throw e;
		}catch (InvalidAttributesException e) {
			boo=false;
			log.error(e);
			throw e;
		}catch (NamingException e) {
			boo=false;
			log.error(e);
			throw e;
		} finally {
			closeContext(ctx);
		}
		
		return boo;
	}
	
	
	/**
	 * 获得管理员
	 * @return
	 */
	private Hashtable getDirectoryManagerEnvionment(){
		// No user name is passed, so the principal built from a user name in getEnvionmentProperty
		// is not set here.
		Hashtable env = getEnvionmentProperty(null, null);
		Hashtable map = (Hashtable) env.get("collect.attribute");
		//管理员用户
		String userDN=(String)map.get("directoryDN");
		//管理员密码
		String pass=(String)map.get("manager");
		
		// Manager DN and password come from the directoryDN and manager attributes of <collect>
		// and replace any principal or credentials set by properties.
		env.put(Context.SECURITY_PRINCIPAL,userDN);
		env.put(Context.SECURITY_CREDENTIALS, pass);
		
		return env;
	}
	
	/**
	 * 同步更新到ldap中
	 * @param user
	 * @return
	 * @throws NamingException
	 */
	public boolean updateUserinLdap(Map user)throws NamingException{
		
		boolean boo=true;
		Hashtable env = getDirectoryManagerEnvionment();
		DirContext ctx = null;
		
		try{
			ctx=new InitialDirContext(env);
			String parentDN=env.get("parentDN").toString();
			String ldap_field =env.get("attributeName").toString();
			Attributes att=new BasicAttributes();
			Hashtable<String, String> coll_node = (Hashtable)env.get("collect.node");
			String db_field = coll_node.get(ldap_field).toString();
			String dn = ldap_field + "=" +Rdn.escapeValue(user.get(db_field).toString())+","+ parentDN;
			
			Enumeration en = coll_node.keys();
			while(en.hasMoreElements()){
				//ldap中字段属性
			    ldap_field  =en.nextElement().toString();
			    //数据库中表字段属性
			    db_field =coll_node.get(ldap_field).toString();
			    Object paramVal=user.get(db_field);
				if(paramVal != null && !paramVal.toString().trim().equals("") ){
					att.put(ldap_field, paramVal);
				}
				
			}
			// REPLACE_ATTRIBUTE overwrites every mapped non-blank attribute, including the naming
			// one; blank or missing fields leave the entry's existing values untouched.
			ctx.modifyAttributes(dn, DirContext.REPLACE_ATTRIBUTE, att);
			ctx.close();
		}catch (AttributeModificationException e){
			boo=false;
			log.error(e);
			throw e;
		}catch (NamingException e) {
			boo=false;
			log.error(e);
			throw e;
		} finally {
			closeContext(ctx);
		}
		
		return boo;
	}
	
	public boolean deleteUserinLdap(String username)throws NamingException{
		
		boolean boo=true;		
		Hashtable env = getDirectoryManagerEnvionment();		
		DirContext ctx = null;
		
		try{
			ctx=new InitialDirContext(env);
			String parentDN=env.get("parentDN").toString();
			String attributeName=env.get("attributeName").toString();
			// The user name is used directly as the RDN value, without the collect.node mapping,
			// so only an entry directly under parentDN is targeted; an entry with children raises
			// ContextNotEmptyException.
			String dn=attributeName+"=" +Rdn.escapeValue(username)+","+ parentDN ;			
			ctx.destroySubcontext(dn);	
			ctx.close();
		}catch (NameNotFoundException e){
			boo=false;
			log.error(e);
			throw e;
		}catch (NotContextException e){
			boo=false;
			log.error(e);
			throw e;
		}catch (ContextNotEmptyException e){
			boo=false;
			log.error(e);
			throw e;
		}catch (NamingException e) {
			boo=false;
			log.error(e);
			throw e;
		} finally {
			closeContext(ctx);
		}
		
		return boo;
	}
	
	@SuppressWarnings("unchecked")
	private Hashtable getEnvionmentProperty(String userName, String pwd){
		Hashtable env= new Hashtable();
		if (pwd!=null){
			env.put(Context.SECURITY_CREDENTIALS, pwd);
		}

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db;
		try {
			db = dbf.newDocumentBuilder();
			
			Document document=ldapConfLoader.getDocument();
			if (document == null||document.getRootElement() == null) {
				return env ;
			}
			Element domroot = document.getRootElement();
			// The static node type is replaced on every build; a root without objectClass sets it
			// to null.
			LdapUtil.ladpNodeType=domroot.attributeValue("objectClass");
			Element auth=domroot.element("authentication");
			Iterator iter = auth.elementIterator("property");
			
			while (iter.hasNext()){
				Element property = (Element) iter.next();	
				String name=property.attributeValue("name");
				String value=property.attributeValue("value");
				// Four Context.* names are translated to JNDI constants; every other name, such as
				// parentDN, attributeName or inputDN, is stored verbatim as a key.
				if (name.equals("Context.INITIAL_CONTEXT_FACTORY")){
					env.put( Context.INITIAL_CONTEXT_FACTORY, value);
				}else if (name.equals("Context.PROVIDER_URL")){
					env.put( Context.PROVIDER_URL, value);
				}else if (name.equals("Context.SECURITY_AUTHENTICATION")){
					env.put( Context.SECURITY_AUTHENTICATION, value);
				}else if (name.equals("Context.SECURITY_PROTOCOL")){
					env.put( Context.SECURITY_PROTOCOL, value);
				}else{
					env.put( name, value);
				}

			}
			
			
			Element collect=domroot.element("collect");
			

			//认证用户的方式
			Hashtable collect_attribute=new Hashtable();
			Iterator iterator_att=collect.attributeIterator();
			while (iterator_att.hasNext()){
				 org.dom4j.Attribute atrr=(org.dom4j.Attribute)iterator_att.next();
				 collect_attribute.put(atrr.getName(), atrr.getValue()); 
				 log.debug(atrr.getName());
			}
			
			env.put("collect.attribute", collect_attribute);
			
			
			//字段对应属性
			Iterator it = collect.elementIterator("attribute");
			Hashtable collect_node=new Hashtable();
			while (it.hasNext()){
				Element property = (Element) it.next();	
				String name=property.attributeValue("name");
				String value=property.attributeValue("userTableField");
				// Each <attribute> element adds one mapping from its name to its userTableField; a
				// repeated name keeps the last field.
				collect_node.put(name, value);
			}
			
			env.put("collect.node", collect_node);
			
			// A principal is built only when inputDN is not "true" and a user name is given:
			// attributeName uid, parentDN ou=people and user jdoe give uid=jdoe,ou=people,
			// prefixed with "dn:" for Digest-MD5.
			if (Boolean.valueOf(env.get("inputDN").toString())||userName==null){
			}else{
				String DN = env.get("parentDN").toString();
				String attributeName = env.get("attributeName").toString();
				if (env.get("java.naming.security.authentication").equals("Digest-MD5")){
					env.put("java.naming.security.principal","dn:"+attributeName +"=" + Rdn.escapeValue(userName) +","+DN );
				}else{
					env.put("java.naming.security.principal",attributeName +"=" + Rdn.escapeValue(userName) +","+DN );
				}
			}

		} catch (Exception e) {
			// Any failure is logged and the partly filled table is returned, so a missing key
			// surfaces later in the caller.
			e.printStackTrace();
			log.error(e);
		}
		
		return env;
	}
	
	public void main (String args[]){
		
	}



	public XmlLoader getLdapConfLoader() {
		return ldapConfLoader;
	}



	public void setLdapConfLoader(XmlLoader ldapConfLoader) {
		// Only stores the loader; the document is read again on every operation, so changes reach
		// the next call.
		this.ldapConfLoader = ldapConfLoader;
	}



}
