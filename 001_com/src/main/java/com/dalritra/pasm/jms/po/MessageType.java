/*
 * Holds the string codes that tag messages by what changed. Some are plain entity words such as
 * role, user or group. Others are composite codes: an entity word, the SPLITLINE separator and an
 * operation word, so ROLE_ADD is role_insert. The class is abstract and has only static constants,
 * so it is used by name and never instantiated. Relation entities such as userrole or grouprole
 * are single words, so splitting a composite code on the separator gives the entity and the
 * operation.
 */
package com.dalritra.pasm.jms.po;

/**
 * 消息类型：
 * 		insert --增加数据
 * 		update --更新数据
 * 		delete --删除数据
 * 		batch --批量删除、更新数据
 * 
 *  
 */
public abstract class MessageType {
	
	/**.分隔符*/
	public final static String SPLITLINE = "_";
	
	/**. 插入信息*/
	public final static String INSERT = "insert";
	
	/**. 更新信息*/
	public final static String UPDATE = "update";
	
	/**. 删除信息*/
	public final static String DELETE = "delete";
	
	/**. 团体用户*/
	public final static String USERGROUP = "usergroup";
	
	/**. 批量*/
	public final static String BATCH = "batch";

	//以下消息类型用来分发消息使用的：
	
	/**. 分发消息读取dimension表*/
	public final static String DIMENSION = "dimension";
	
	/**. 分发消息读取dimension表,然后更新*/
	public final static String DIMENSION_UPDATE = "dimension_update";

	/**. 全量导入*/
	public final static String IMPORT = "import";
			
	/**. ldap同步成功通知消息*/
	public final static String LDAPSYNSUCCESS = "ldapSynSuccess";

	/**. ldap同步结束后删除数据通知消息*/
	public final static String LDAPDELSUCCESS = "ldapDelSuccess";

	/**. 消息已经被分发过*/
	public final static String PASS = "pass";
	
	//业务信息
	public final static String PARTY = "party";
		
	//drools消息头
	public final static String DROOLS = "drools";
	
	/**. 分发消息读取drools，然后更新*/
	public final static String DROOLS_UPDATE = "drools_update";
	
//以下消息用来发送数据表所发生的数据更改
	
	//role表所发生的数据更改
	public final static String ROLE = "role";
	/**
	 * These repeat the role word as a literal instead of using ROLE, so changing ROLE alone would
	 * leave role_insert, role_update and role_delete unchanged.
	 */
	public final static String ROLE_ADD = "role"+SPLITLINE+INSERT;
	public final static String ROLE_EDIT = "role"+SPLITLINE+UPDATE;
	public final static String ROLE_DEL = "role"+SPLITLINE+DELETE;
	
	//用户信息
	public final static String USER = "user";
	/**
	 * userrole is one word with no separator; the USER_ROLE_* codes below use it as their entity
	 * part, also spelled as a literal.
	 */
	public final static String USER_ROLE = "userrole";
	
	//userInfo表发生变化 useraccount 表
	public final static String USER_DELETE = "user"+SPLITLINE+DELETE;
	/**
	 * As with the role codes, user is spelled literally, giving user_insert and user_update;
	 * USER_DELETE above is user_delete.
	 */
	public final static String USER_ADD = "user"+SPLITLINE+INSERT;
	public final static String USER_EDIT = "user"+SPLITLINE+UPDATE;
	
		
	//用户-角色所发生的数据更改
	public final static String USER_ROLE_EDIT = "userrole"+SPLITLINE+UPDATE;
	/**
	 * These give userrole_insert and userrole_delete, alongside userrole_update on the line above.
	 */
	public final static String USER_ROLE_ADD = "userrole"+SPLITLINE+INSERT;
	public final static String USER_ROLE_DEL = "userrole"+SPLITLINE+DELETE;
	
	//用户密码修改
	public final static String USER_PASS = "userpass";
	/**
	 * Built from USER_PASS, so it reads userpass_update; BATH_PASS_MODIFY below is the separate
	 * literal user_pass_update, and the two codes are different strings.
	 */
	public final static String USER_UPDATE_PASS = USER_PASS+SPLITLINE+UPDATE;
	//批量修改密码
	public final static String BATH_PASS_MODIFY = "user_pass_update";
	
	//岗位所发生的数据
	public final static String POSITION = "position";
	/**
	 * Relation words join the two entity names with no separator, e.g. position plus user gives
	 * positionuser.
	 */
	public final static String POSITION_USER = "positionuser";
	public final static String POSITION_ROLE = "positionrole";
	public final static String POSITION_DELETE = POSITION+SPLITLINE+DELETE;
	public final static String POSITION_ADD = POSITION+SPLITLINE+INSERT;
	public final static String POSITION_UPDATE = POSITION+SPLITLINE+UPDATE;
	/**
	 * The relation codes join POSITION and a literal suffix, so POSITION_USER_REL is
	 * positionuser_update, the same as POSITION_USER plus _update; relations have only update and
	 * delete forms.
	 */
	public final static String POSITION_USER_REL = POSITION+"user"+SPLITLINE+UPDATE;
	public final static String POSITION_USER_DELETE = POSITION+"user"+SPLITLINE+DELETE;
	/**
	 * These read positionrole_update and positionrole_delete, matching POSITION_ROLE followed by
	 * the separator and the operation.
	 */
	public final static String POSITION_ROLE_REL = POSITION+"role"+SPLITLINE+UPDATE;
	public final static String POSITION_ROLE_DELETE = POSITION+"role"+SPLITLINE+DELETE;
	
	//以下为group所发生的变化
	public final static String GROUP = "group";
	/**
	 * grouprole and groupuser are literal words; their composite codes below repeat the literal
	 * rather than referencing these fields.
	 */
	public final static String GROUP_ROLE = "grouprole";
	public final static String GROUP_USER = "groupuser";
	public final static String GROUP_DELETE = "group"+SPLITLINE+DELETE;
	public final static String GROUP_ADD = "group"+SPLITLINE+INSERT;
	public final static String GROUP_UPDATE = "group"+SPLITLINE+UPDATE;
	/**
	 * For relations the _REL code is the update form: groupuser_update, with GROUP_USER_DELETE as
	 * groupuser_delete; grouprole has only its update form here.
	 */
	public final static String GROUP_USER_REL = "groupuser"+SPLITLINE+UPDATE;
	public final static String GROUP_USER_DELETE = "groupuser"+SPLITLINE+DELETE;
	public final static String GROUP_ROLE_REL = "grouprole"+SPLITLINE+UPDATE;

	//以下为权限策略对象所发生的变化
	public final static String PERMISSION = "permission";
	/**
	 * Permission changes have a single composite code, permission_update.
	 */
	public final static String PERMISSION_UPDATE = "permission"+SPLITLINE+UPDATE;
	
	//组织对象发生
	public final static String ORGANISE = "organise";
	public final static String ORGANISE_ROLE = "organiserole";
	/**
	 * Built from the ORGANISE field: organise_insert, organise_delete and organise_update.
	 */
	public final static String ORGANISE_ADD = ORGANISE+SPLITLINE+INSERT;
	public final static String ORGANISE_DEL = ORGANISE+SPLITLINE+DELETE;
	public final static String ORGANISE_UPD = ORGANISE+SPLITLINE+UPDATE;

	//全量导入组织对象发生的变化
	public final static String IMPORT_ORGANISE = ORGANISE+SPLITLINE+IMPORT;
	
	//组织数据的角色属性发生的变化
	public final static String ORGANISE_ROLE_REL = ORGANISE_ROLE+SPLITLINE+UPDATE;
	
	//成员管理和移除成员
	public final static String MEMBER_MANAGER = "usergroup"+SPLITLINE+UPDATE; //成员管理
	/**
	 * Both member codes use the usergroup word, the same as USERGROUP above: usergroup_update and
	 * usergroup_delete; no organise word appears in this value despite the field name.
	 */
	public final static String ORGANISE_USER_DELETE = "usergroup"+SPLITLINE+DELETE; 	//移除成员
	
	
	//用户所属的业务角色
	public final static String PARTY_ROLE = "partyrole";
	
	//人员信息表维护数据增删改信息 management
	//综合信息				添加 management_insert  		删除 management_delete 		编辑 management_update 
	public final static String SID_MANAGEMENT 		= "management";
	/**
	 * The SID codes all follow one pattern: the entity field, the separator and the operation,
	 * e.g. management_insert, management_delete and management_update.
	 */
	public final static String SID_MANAGEMENT_ADD	= SID_MANAGEMENT + SPLITLINE	+ INSERT;
	public final static String SID_MANAGEMENT_DEL	= SID_MANAGEMENT + SPLITLINE	+ DELETE;
	public final static String SID_MANAGEMENT_UPD	= SID_MANAGEMENT + SPLITLINE	+ UPDATE;
	
	//人员信息表维护数据增删改信息 bureau
	//布放信息				添加 bureau_insert  		删除 bureau_delete 			编辑 bureau_update
	public final static String SID_BUREAU = "bureau";
	public final static String SID_BUREAU_ADD 		= SID_BUREAU + SPLITLINE 	+ INSERT;
	public final static String SID_BUREAU_DEL 		= SID_BUREAU + SPLITLINE 	+ DELETE;
	public final static String SID_BUREAU_UPD 		= SID_BUREAU + SPLITLINE 	+ UPDATE;
	
	//人员信息表维护数据增删改信息 room room表
	//配线间机房信息 			添加 room_insert  		删除 room_delete 			编辑room_update
	public final static String SID_ROOM = "room";
	public final static String SID_ROOM_ADD 		= SID_ROOM + SPLITLINE 	+ INSERT;
	public final static String SID_ROOM_DEL 		= SID_ROOM + SPLITLINE 	+ DELETE;
	public final static String SID_ROOM_UPD 		= SID_ROOM + SPLITLINE 	+ UPDATE;
	
	//国家信息					添加	country_insert   		编辑	country_update     		删除	country_delete   
	public final static String SID_COUNTRY= "country";
	/**
	 * The place entities (country, province, region, city, address) each get the same three codes,
	 * declared in the order insert, update, delete.
	 */
	public final static String SID_COUNTRY_ADD 		= SID_COUNTRY + SPLITLINE 	+ INSERT;
	public final static String SID_COUNTRY_UPDATE 	= SID_COUNTRY + SPLITLINE 	+ UPDATE;
	public final static String SID_COUNTRY_DELETE 	= SID_COUNTRY + SPLITLINE 	+ DELETE;
	
	//省份信息					添加	province_insert   		编辑	province_update     		删除	province_delete  
	public final static String SID_PROVINCE= "province";
	public final static String SID_PROVINCE_ADD 		= SID_PROVINCE + SPLITLINE 	+ INSERT;
	public final static String SID_PROVINCE_UPDATE 	= SID_PROVINCE + SPLITLINE 	+ UPDATE;
	public final static String SID_PROVINCE_DELETE 	= SID_PROVINCE + SPLITLINE 	+ DELETE;
	
	//地区信息					添加	region_insert   			编辑	region_update     		删除	region_delete  
	public final static String SID_REGION= "region";
	public final static String SID_REGION_ADD 		= SID_REGION + SPLITLINE 	+ INSERT;
	public final static String SID_REGION_UPDATE 	= SID_REGION + SPLITLINE 	+ UPDATE;
	public final static String SID_REGION_DELETE 	= SID_REGION + SPLITLINE 	+ DELETE;
	
	//城市信息					添加	city_insert   				编辑	city_update        		删除		city_delete  
	public final static String SID_CITY= "city";
	public final static String SID_CITY_ADD 			= SID_CITY + SPLITLINE 	+ INSERT;
	public final static String SID_CITY_UPDATE 	= SID_CITY + SPLITLINE 	+ UPDATE;
	public final static String SID_CITY_DELETE 	= SID_CITY + SPLITLINE 	+ DELETE;
	
	//地址信息				添加	address_insert   			编辑	address_update     		删除	address_delete  
	public final static String SID_ADDRESS = "address";
	public final static String SID_ADDRESS_ADD 	= SID_ADDRESS + SPLITLINE 	+ INSERT;
	public final static String SID_ADDRESS_UPDATE 	= SID_ADDRESS + SPLITLINE 	+ UPDATE;
	public final static String SID_ADDRESS_DELETE 	= SID_ADDRESS + SPLITLINE 	+ DELETE;
	
	/**
	 * Session has only a delete code, session_delete.
	 */
	public final static String SESSION = "session";
	public final static String SESSION_DELETE = SESSION+SPLITLINE+DELETE;
}
