/*
 * Spring LDAP callback handler that maps each search result through the wrapped AttributesMapper.
 * When the mapper returns a Map, it fills a missing or blank "id" or "dn" entry with the entry's
 * full name in the namespace. Non-map results pass through unchanged.
 */
package com.dalritra.pasm.common.spring.ldap;

import java.util.Map;

import javax.naming.NameClassPair;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchResult;

import org.springframework.ldap.core.AttributesMapper;
import org.springframework.ldap.core.AttributesMapperCallbackHandler;
import org.springframework.ldap.support.LdapUtils;
import org.springframework.util.StringUtils;

public class AttributesMapperExtCallbackHandler extends AttributesMapperCallbackHandler{
   
	
	private AttributesMapper mapper;
                           
	public AttributesMapperExtCallbackHandler(AttributesMapper mapper) {
		super(mapper);
		this.mapper = mapper;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getObjectFromNameClassPair(NameClassPair nameClassPair) {
		// Only a SearchResult carries both attributes and a full name, so any other pair is
		// rejected.
		if(!(nameClassPair instanceof SearchResult)) {
            throw new IllegalArgumentException(
                        "Parameter must be an instance of SearchResult");
        }

		SearchResult searchResult = (SearchResult) nameClassPair;
		
		Attributes attributes = searchResult.getAttributes();
		
		try {
			
			Object obj =  mapper.mapFromAttributes(attributes);
			
			if(obj instanceof Map){
				Map map = (Map) obj;
				//查询到的对象缺失id 和dn
				String id = (String)map.get("id");
				String dn = (String)map.get("dn");										
				// hasText treats null, empty and whitespace-only alike; a map lacking both keys
				// ends with id and dn holding the same full DN.
				if(!StringUtils.hasText(id)){
					map.put("id",searchResult.getNameInNamespace());
				}
				if(!StringUtils.hasText(dn)){
					map.put("dn",searchResult.getNameInNamespace());
				}											
				return map;
			}else{
				return obj;
			}
			
		} catch (NamingException e) {
			// Converts the checked NamingException into Spring's unchecked LDAP exception
			// hierarchy.
			throw LdapUtils.convertLdapException(e);
		}
	
	}
}
