/*
 * Evicts user-related cache entries when a PASM message reports a change. receiveMessage reads the
 * operator type and picks the matching branch. For each list element, that branch removes the
 * affected account from a fixed set of caches. Each cache manager is fetched by bean name from the
 * static Spring context on every call rather than kept in a field, so the context must be
 * initialized before a message arrives. Element types differ per branch, and an unrecognized
 * operator type falls through every branch and changes nothing.
 */
package com.dalritra.pasm.jms.consumer.message.impl;

import com.dalritra.accredit.common.value.GroupUser;
import com.dalritra.accredit.common.value.Organise;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.common.value.UserRole;
import com.dalritra.pasm.cache.CacheManager;
import com.dalritra.pasm.cache.impl.DetailLoginUserCacheManager;
import com.dalritra.pasm.cache.impl.UserRoleCacheManagerImpl;
import com.dalritra.pasm.core.listener.SpringBeansListener;
import com.dalritra.pasm.jms.consumer.MessageDispatcher;
import com.dalritra.pasm.jms.po.PASMMessage;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;

public class JmsManagerImpl extends MessageDispatcher {
	private static Log logger = LogFactory.getLog(JmsManagerImpl.class);	
	
	/**
	 * Looks the bean up afresh each time; an unknown name makes the Spring context throw rather
	 * than return null.
	 */
	private  static Object getBean(String beanName){
		ApplicationContext appContext = SpringBeansListener.getApplicationContext();
		Object obj = appContext.getBean(beanName);
		return obj;
	}
	
	
	public JmsManagerImpl() {
	}
	
	public  CacheManager getOutUserCacheManager(){
		CacheManager cacheManager=(CacheManager)getBean("outUserCacheManager");
		return cacheManager;
	}
	
	public  DetailLoginUserCacheManager getDetailLoginUserCacheManager(){
		DetailLoginUserCacheManager cacheManager=(DetailLoginUserCacheManager)getBean("detailLoginUserCacheManager");
		return cacheManager;
	}
	
	public  UserRoleCacheManagerImpl getUserRoleCacheManager(){
		UserRoleCacheManagerImpl cacheManager=(UserRoleCacheManagerImpl)getBean("userRoleCacheManager");
		return cacheManager;
	}	
	
	public  CacheManager getUserIpBindCacheManager(){
		CacheManager cacheManager=(CacheManager)getBean("userIpBindCacheManager");
		return cacheManager;
	}	
	


	public void receiveMessage(PASMMessage msg) {
		// Read through getOpertaorType. A null value matches no branch, because each comparison
		// calls equals on the string literal.
		String operatorType=msg.getOpertaorType();
		if(logger.isDebugEnabled()){
			logger.debug("the jms content's operatorType is "+operatorType);
		}
		
		if("user_insert".equals(operatorType)){
			// nothing cached yet for a new user
		}else if("userpass_update".equals(operatorType)){
			// Each element is a map, and the first key yielded by its key set iterator is taken as
			// the account. Any other keys are ignored, and an empty map throws
			// NoSuchElementException.
			List lis=msg.getList();
			for(int i=0;i<lis.size();i++){
				Map accountmap=(Map)lis.get(i);
				Set set=accountmap.keySet();
				String account=(String)set.iterator().next();
				getOutUserCacheManager().removeElement(account);  
				getDetailLoginUserCacheManager().removeElement(account);
			}			
		}else if("user_update".equals(operatorType)){
			List lis=msg.getList();
			for(int i=0;i<lis.size();i++){
				// Here the elements are User objects, keyed by their account. The user-role cache
				// is left intact, unlike in user_delete.
				User user=(User)lis.get(i);
				getOutUserCacheManager().removeElement(user.getUserAccount());
				getUserIpBindCacheManager().removeElement(user.getUserAccount());
				getDetailLoginUserCacheManager().removeElement(user.getUserAccount());
			}
			
		}else if("user_delete".equals(operatorType)){
			List lis=msg.getList();
			for(int i=0;i<lis.size();i++){
				// Deletions carry bare account strings and clear all four caches; this is the only
				// branch that does.
				String account=(String)lis.get(i);
				getOutUserCacheManager().removeElement(account);
				getUserIpBindCacheManager().removeElement(account);
				getDetailLoginUserCacheManager().removeElement(account);
				getUserRoleCacheManager().removeElement(account);
			}					
			
		}else if("userrole_update".equals(operatorType)){
			List list=msg.getList();
			for(int i=0;i<list.size();i++){
				// Entries are removed by userRole.getUserId(), and the IP-bind cache is not
				// touched for role changes.
				UserRole userRole=(UserRole)list.get(i);
				getUserRoleCacheManager().removeElement(userRole.getUserId());
				getOutUserCacheManager().removeElement(userRole.getUserId());
				getDetailLoginUserCacheManager().removeElement(userRole.getUserId());
			}
			
		}else if("userrole_delete".equals(operatorType)){
			List list=msg.getList();
			for(int i=0;i<list.size();i++){
				String account=(String)list.get(i);
				getUserRoleCacheManager().removeElement(account);
				getOutUserCacheManager().removeElement(account);
				getDetailLoginUserCacheManager().removeElement(account);
			}	
			
		}else if("role_insert".equals(operatorType)){
			
		}else if("role_update".equals(operatorType)){
			
		}else if("role_delete".equals(operatorType)){
			
		}else if("organise_update".equals(operatorType)){
			List list=msg.getList();
			for(int i=0;i<list.size();i++){
				// An organisation change evicts every member listed by getLeaguers, but only from
				// the login-detail and user-role caches.
				Organise organise=(Organise)list.get(i);
				List<GroupUser> users= organise.getLeaguers();
				for(GroupUser groupUser:users){
					getDetailLoginUserCacheManager().removeElement(groupUser.getUserAccount());
					getUserRoleCacheManager().removeElement(groupUser.getUserAccount());
				}
			}
			
		}else if("usergroup_delete".equals(operatorType)){
			List list=msg.getList();
			for(int i=0;i<list.size();i++){
				String account=(String)list.get(i);
				getDetailLoginUserCacheManager().removeElement(account);
				getUserRoleCacheManager().removeElement(account);
			}
			
		}else if("usergroup_update".equals(operatorType)){
			List list=msg.getList();
			for(int i=0;i<list.size();i++){
				// Clears the same two caches as usergroup_delete, but the elements are GroupUser
				// objects read through getUserAccount.
				GroupUser groupUser=(GroupUser)list.get(i);
				getDetailLoginUserCacheManager().removeElement(groupUser.getUserAccount());
				getUserRoleCacheManager().removeElement(groupUser.getUserAccount());
			}
		}
	}

}
