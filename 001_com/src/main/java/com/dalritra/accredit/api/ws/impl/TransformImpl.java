/*
 * Converts user, organization and role XML between an inner and an outer form. Each method parses
 * the string, rewrites element values using the mapping tables of the injected WSConfiguration,
 * then serializes the document again. User objects also have their date elements converted: to
 * milliseconds on the way in, and to AMS date strings on the way out. The configuration must be
 * set before any call. Input that cannot be parsed comes back unchanged, and so does org or role
 * input when its mapping table is absent.
 */
package com.dalritra.accredit.api.ws.impl;

import com.dalritra.accredit.api.ws.Transform;
import com.dalritra.accredit.api.ws.conf.WSConfiguration;
import com.dalritra.accredit.api.ws.utils.AMSUtils;
import com.dalritra.accredit.api.ws.utils.WebServiceCommonUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;

public class TransformImpl implements Transform {

	private WSConfiguration wsConfiguration;

	/* (non-Javadoc)
	 * @see com.dalritra.accredit.api.ws.Transform#transFormInnerUserObject(java.lang.String)
	 */
	public String transFormInnerUserObject(String xml) {
		Document document = WebServiceCommonUtils.getDocument(xml);
		if(document == null){
			return xml;
		}
		// Dates are converted before values are mapped, and this happens even when no account
		// attribute map is configured.
		AMSUtils.transformStringDateTime(document.getRootElement());
		if(wsConfiguration.getAccountAttributeMap() != null){
			transformOuterXMLElement(wsConfiguration.getAccountAttributeMap(),document, true);
		}
		return document.asXML();
	}
	
	/* (non-Javadoc)
	 * @see com.dalritra.accredit.api.ws.Transform#transFormOuterUserObject(java.lang.String)
	 */
	public String transFormOuterUserObject(String xml) {
		Document document = WebServiceCommonUtils.getDocument(xml);
		if(document == null){
			return xml;
		}
		// On the way out, millisecond values in the birthday, start, end and password-modified
		// elements become AMS date strings.
		AMSUtils.transformLongDateTime(document.getRootElement());
		if(wsConfiguration.getAccountAttributeMap() != null){
			transformOuterXMLElement(wsConfiguration.getAccountAttributeMap(),document, false);
		}
		return document.asXML();
	}
	
	/* (non-Javadoc)
	 * @see com.dalritra.accredit.api.ws.Transform#transFormInnerOrgObject(java.lang.String)
	 */
	public String transFormInnerOrgObject(String xml) {
		// Unlike the user methods, org and role conversion has no date step, and it does not parse
		// the XML at all when no map is configured.
		if(wsConfiguration.getOrgsAttributeMap() != null){
			Document document = WebServiceCommonUtils.getDocument(xml);
			if(document != null){
				transformOuterXMLElement(wsConfiguration.getOrgsAttributeMap(),document, true);
				return document.asXML();
			}
		}
		return xml;
	}

	/* (non-Javadoc)
	 * @see com.dalritra.accredit.api.ws.Transform#transFormOuterOrgObject(java.lang.String)
	 */
	public String transFormOuterOrgObject(String xml) {
		if(wsConfiguration.getOrgsAttributeMap() != null){
			Document document = WebServiceCommonUtils.getDocument(xml);
			if(document != null){
				transformOuterXMLElement(wsConfiguration.getOrgsAttributeMap(),document, false);
				return document.asXML();
			}
		}
		return xml;
	}
	
	
	/* (non-Javadoc)
	 * @see com.dalritra.accredit.api.ws.Transform#transFormInnerRoleObject(java.lang.String)
	 */
	public String transFormInnerRoleObject(String xml) {
		if(wsConfiguration.getRoleAttributeMap() != null){
			Document document = WebServiceCommonUtils.getDocument(xml);
			if(document != null){
				transformOuterXMLElement(wsConfiguration.getRoleAttributeMap(),document, true);
				return document.asXML();
			}
		}
		return xml;
	}

	/* (non-Javadoc)
	 * @see com.dalritra.accredit.api.ws.Transform#transFormOuterRoleObject(java.lang.String)
	 */
	public String transFormOuterRoleObject(String xml) {
		if(wsConfiguration.getRoleAttributeMap() != null){
			Document document = WebServiceCommonUtils.getDocument(xml);
			if(document != null){
				transformOuterXMLElement(wsConfiguration.getRoleAttributeMap(),document, false);
				return document.asXML();
			}
		}
		return xml;
	}
	
	/**
	 * Maps the values of the configured nodes between their inner and outer forms.
	 * @param map per node name, the lists of inner and outer values
	 * @param document the document to change
	 * @param innerFlag true to replace outer values with inner ones, false for the reverse
	 */

	public void transformOuterXMLElement(Map<String,Map<String,List<String>>> map,Document document,boolean innerFlag){
		Set<Map.Entry<String, Map<String, List<String>>>> set  = null ;
		set = map.entrySet();
		if(set!=null){
			for( Map.Entry<String, Map<String, List<String>>> entry : set){
				String name = entry.getKey();           //node name
				Map<String, List<String>> map2 = entry.getValue();
				// Each node's two lists are looked up under the node name plus the configured
				// inner or outer suffix. Both must be present, because
				// AMSUtils.transformXMLElement walks the from list and indexes the to list at the
				// same position.
				List < String > innerValueList = map2.get(name+wsConfiguration.getInnerValue());   //inner values
				List < String > outerValueList = map2.get(name+wsConfiguration.getOuterValue());   //outer values
				// Example: take node gender with outer list [M, F] and inner list [1, 2]. With
				// innerFlag true, every gender element at any depth that reads F becomes 2; with
				// false, 2 becomes F again. Values found in neither list stay as they are.
				if(innerFlag){
					//replace outer values with the matching inner ones
					AMSUtils.transformXMLElement(document.getRootElement(),"//"+name,outerValueList,innerValueList);
				}else{
					//replace inner values with the matching outer ones
					AMSUtils.transformXMLElement(document.getRootElement(),"//"+name,innerValueList,outerValueList);
				}
			}	
		}
		
	}



	public WSConfiguration getWsConfiguration() {
		return wsConfiguration;
	}

	public void setWsConfiguration(WSConfiguration wsConfiguration) {
		this.wsConfiguration = wsConfiguration;
	}

}
