/*
 * Receives PASM messages and pushes role, user-role and organisation changes to the matching
 * remote web service. On the first message it fills a list of recognised operator types. It also
 * reads common.properties for the integration switch and three service URLs, all kept in static
 * fields shared by every instance. The operator type's position in that list selects the operation
 * word, the payload list and the PushData implementation. The request is then built, sent and its
 * parsed reply checked, up to three attempts, only when pasm.asiainfo.integrated is "true".
 */
package org.acegisecurity.providers.asiainfo.utils;

import com.dalritra.accredit.common.value.Organise;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.pasm.jms.po.PASMMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.acegisecurity.providers.asiainfo.pushdata.PushData;
import org.acegisecurity.providers.asiainfo.pushdata.impl.PushAcctRoleData;
import org.acegisecurity.providers.asiainfo.pushdata.impl.PushOrgData;
import org.acegisecurity.providers.asiainfo.pushdata.impl.PushRoleData;
import org.apache.log4j.Logger;

/**
 * 接收PASM消息，获取数据内容，根据操作类型推送
 *
 */
public class AsiaInfoMessageConsumer{
	
	private static final Logger logger = Logger.getLogger(AsiaInfoMessageConsumer.class);
	
	/**
	 * The switch in receiveMessage matches on each entry's index, so the order of the add calls in
	 * initData must stay in step with the case numbers.
	 */
	private static List<String> operatorTypeList = new ArrayList<String>();
	
	private static Properties prop = new Properties();
	
	private static String integrated = "false";
	
	private static String UpdateAppAcctRoleServicesUrl;
	
	private static String UpdateAppOrgServicesUrl;
	
	private static String UpdateAppRoleServicesUrl;
	
	/**
	 * Set from initData's result, so a failed load is attempted again on the next message.
	 */
	private static boolean initDatas = false;
	
	private boolean initData() {
		
		operatorTypeList.add("role_insert");
		operatorTypeList.add("role_update");
		operatorTypeList.add("role_delete");
		operatorTypeList.add("userrole_update");
		operatorTypeList.add("organise_insert");
		operatorTypeList.add("organise_update");
		operatorTypeList.add("organise_delete");
		
		// The class loader resolves the name from the classpath root. If the file is absent, the
		// defaults below apply: integrated is "false" and each URL is "NoUrl".
		InputStream inStream = this.getClass().getClassLoader().getResourceAsStream("common.properties"); 
		try {
			if (inStream != null) prop.load(inStream);
		} catch (IOException e) {
			logger.debug("load the common.properties failed!");
			return false;
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					logger.debug("close the common.properties stream failed!");
				}
			}
		}
		
		// Any value other than exactly "true" disables sending, although the switch below still
		// runs.
		integrated = prop.getProperty("pasm.asiainfo.integrated","false");
		logger.debug("the integrated String is " + integrated);
		try {
			UpdateAppAcctRoleServicesUrl = prop.getProperty("pasm.asiainfo.ws.UpdateAppAcctRoleServices.url","NoUrl");
			UpdateAppOrgServicesUrl = prop.getProperty("pasm.asiainfo.ws.UpdateAppOrgServices.url","NoUrl");
			UpdateAppRoleServicesUrl = prop.getProperty("pasm.asiainfo.ws.UpdateAppRoleServices.url","NoUrl");
			return true;
		}catch(Exception e) {
			logger.error("get the asiaInfo WebServices URLs failed!");
			return false;
		}
	}
	
	/**
	 * 接收消息的方法
	 * @param msg
	 */
	public void receiveMessage(PASMMessage msg) {
		if(!initDatas) {
			initDatas = initData();
		}
		String operatorType = msg.getOpertaorType();
		logger.debug("the operatorType is " + operatorType);
		String operation = null;
		// Every push is attributed to the fixed operator "root".
		String operator = "root";
		List list = new ArrayList();
		PushData pushData = null;
		
		// indexOf returns -1 for an unknown or null type. That falls to the default branch and
		// leaves pushData null, so nothing is sent.
		switch(operatorTypeList.indexOf(operatorType)) {
			case 0:operation = "add";
						 list = msg.getList();
						 pushData = new PushRoleData(UpdateAppRoleServicesUrl);
						 break;
			case 1:operation = "change";
						 list = msg.getList();
						 pushData = new PushRoleData(UpdateAppRoleServicesUrl);
						 break;
			case 2:
				operation = "delete";
					 //角色删除操作要使用名字或角色编码 的集合
				     if(msg.getList().get(0) instanceof Role) 
				    	 list = msg.getList();
				     else {
				    	 // Otherwise the first element is taken as an array of identifiers, each
				    	 // wrapped in a Role with only its id set; {"r1","r2"} becomes two Role
				    	 // objects.
				    	 String[] strList = (String[])msg.getList().get(0);
					     List listRole = new ArrayList();
					     for(int i=0;i<strList.length;i++){
					    	 Role role = new Role();
					    	 role.setId(strList[i]);
					    	 listRole.add(role);
					     }
					     list = listRole;
				     }
						 pushData = new PushRoleData(UpdateAppRoleServicesUrl);
						 break;
			// userrole_update leaves operation null, so PushAcctRoleData builds its request with a
			// null operation.
			case 3:list = msg.getList();
						 pushData = new PushAcctRoleData(UpdateAppAcctRoleServicesUrl);
						 break;
			case 4:operation = "add";
						 list = msg.getList();
						 pushData = new PushOrgData(UpdateAppOrgServicesUrl);
						 break;
			case 5:operation = "change";
						 list = msg.getList();
						 pushData = new PushOrgData(UpdateAppOrgServicesUrl);
						 break;
			case 6: 
				operation = "delete";
				// Organisation deletes carry plain department id strings, each wrapped in an
				// Organise with only dept_id set.
				List deptIds = msg.getList();
		        List listOrganise = new ArrayList();
		        for(int i=0;i<deptIds.size();i++){
		            Organise organise = new Organise();
		            organise.setDept_id((String) deptIds.get(i));
		            listOrganise.add(organise);
		        }
		        list = listOrganise;
		        pushData = new PushOrgData(UpdateAppOrgServicesUrl);
				break;
			default:logger.info("PASM do not need to push the other data!");break;
		}
		
		
		// The request is built once and resent unchanged on each attempt. The loop stops at the
		// first reply parsed as "pushSuccess"; otherwise it logs a failure and retries, at most
		// three sends in total.
		if(integrated.equals("true") && pushData != null) {
			String request = pushData.parseRequest(list,operator, operation);
			for(int i=0;i<3;i++) {
				String response = pushData.parseResponse(pushData.dispathWebService(request));
				if(response.equals("pushSuccess")) {
					logger.debug("the Web Services Client push data success!");
					break;
				}
				logger.error("the Web Services Client push data failed!");
			}
		}
	}


}
