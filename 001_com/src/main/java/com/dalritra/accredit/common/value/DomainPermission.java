/*
 * Builds an XML string of the access objects held in accessObjMap, each with its nested operates,
 * scopes and scope attributes. toXML walks the maps depth first and calls the four buffer methods
 * to write the opening tags, while it writes every closing tag itself. Elements come out in each
 * map's key iteration order, which a HashMap does not fix.
 */
package com.dalritra.accredit.common.value;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DomainPermission 
{
	
	private Map<String,AccessObj> accessObjMap = new HashMap<String,AccessObj>();

	public Map<String, AccessObj> getAccessObjMap() {
		return accessObjMap;
	}

	public void setAccessObjMap(Map<String, AccessObj> accessObjMap) {
		this.accessObjMap = accessObjMap;
	}
	

	/**
	 * With a null or empty map the result is just "<domainPrivilege></domainPrivilege>". Ids and
	 * names are appended as they are, so a quote or angle bracket in a value lands in the output
	 * unchanged.
	 */
	public String toXML()
	{
		StringBuffer sb = new StringBuffer("<domainPrivilege>");
		
		if(accessObjMap!=null && accessObjMap.size()>0)
		{
			Set<String> keySet1 = accessObjMap.keySet();
			for(String key1:keySet1)
			{
				AccessObj obj = accessObjMap.get(key1);
				
				// Only the opening tag of the access object is written here; it is closed after
				// its operates and scopes are added, so the order of these appends sets the
				// nesting.
				getAccessObjBuffer(sb, obj);
				
				Map operateMap = obj.getOperateMap();
				if(operateMap!=null && operateMap.size()>0)
				{
					sb.append("<operates>");
					
					Set keySet2 = operateMap.keySet();
					for(Iterator iter2 = keySet2.iterator();iter2.hasNext();)
					{
						String key2 = (String) iter2.next();
						AccessOperate  accessOperate = (AccessOperate)operateMap.get(key2);
						getAccessOperateBuffer(sb, accessOperate);
					}
					
					sb.append("</operates>");
				}
				
				Map scopeMap  = obj.getScopeMap();
				if(scopeMap!=null && scopeMap.size()>0)
				{
					sb.append("<scopes>");
					
					Set keySet3 = scopeMap.keySet();
					for(Iterator iter3 = keySet3.iterator();iter3.hasNext();)
					{
						String key3 = (String) iter3.next();
						Scope  scope = (Scope)scopeMap.get(key3);
						// The scope tag is left open so that its attr elements nest inside it, and
						// it is closed after the attribute loop.
						getScopeBuffer(sb, scope);
						
						
						Map scopeAttributeMap = scope.getScopeAttributeMap();
						
						if(scopeAttributeMap!=null && scopeAttributeMap.size()>0)
						{
							
							Set keySet4 = scopeAttributeMap.keySet();
							for(Iterator iter4 = keySet4.iterator();iter4.hasNext();)
							{
								String key4 = (String) iter4.next();
								ScopeAttribute scopeAttribute  = (ScopeAttribute)scopeAttributeMap.get(key4);
								getScopeAttributeBuffer(sb, scopeAttribute);
							}
							
						}
						sb.append("</scope>");
					}
					
					sb.append("</scopes>");
				}
				sb.append("</accessObject>");
				
			}
		}
		
		sb.append("</domainPrivilege>");
		
		return sb.toString();
	}

	/**
	 * Appends only an open tag with id and name, which the caller must close with
	 * "</accessObject>".
	 */
	public void getAccessObjBuffer(StringBuffer sb,AccessObj obj)
	{
		sb.append("<accessObject id=\"");
		sb.append(obj.getId());
		sb.append("\"");
		
		sb.append(" name=\"");
		sb.append(obj.getName());
		sb.append("\">");
	}
	
	/**
	 * Writes a self-closing element, so the caller adds no closing tag.
	 */
	public void getAccessOperateBuffer(StringBuffer sb,AccessOperate operate)
	{
		
		sb.append("<operate id=\"");
		sb.append(operate.getId());
		sb.append("\"");
		
		sb.append(" name=\"");
		sb.append(operate.getName());
		sb.append("\"/>");
	}
	
	public void getScopeBuffer(StringBuffer sb,Scope scope)
	{
		sb.append("<scope id=\"");
		sb.append(scope.getId());
		sb.append("\"");
		
		sb.append(" name=\"");
		sb.append(scope.getName());
		sb.append("\">");
	}
	
	public void getScopeAttributeBuffer(StringBuffer sb,ScopeAttribute scopeAttribute)
	{
		sb.append("<attr id=\"");
		sb.append(scopeAttribute.getId());
		sb.append("\"");
		
		sb.append(" name=\"");
		sb.append(scopeAttribute.getName());
		sb.append("\"/>");
	}
	


}
