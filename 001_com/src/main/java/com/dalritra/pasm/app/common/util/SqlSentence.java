/*
 * Holds SQL text as public static strings for DAO code that works on the user, organization, group
 * leader and member, application, icon (SECURITY_AFFIX) and system tables. Two kinds are kept:
 * complete statements whose ? placeholders are bound by position, and prefixes ending in "IN " or
 * "NOT IN " to which the caller must append a parenthesized value list before running them. The
 * fields are static and not final, so a reassignment affects every later caller. Statements that
 * pair a group with an account do not share a parameter order: the inserts take the group id
 * first, while the single-row deletes take the account first.
 */
package com.dalritra.pasm.app.common.util;

/**
 * Dao层使用的sql
 * 
 */
public class SqlSentence {

	/**
	 * Caller appends the account list, e.g. "('u1','u2')"; the INNER JOIN drops any user whose
	 * DEPT_ID has no row in SECURITY_ORGANIZATION, so such users never appear even when listed.
	 */
	public static String userInfoList_with_deptName =
			"SELECT a.ACCOUNT, a.USER_NAME, a.DEPT_ID, a.BUSINESS, a.EMAIL, a.TELEPHONE,"
					+ "a.MOBILE, b.DEPT_NAME FROM SECURITY_ULTRA_USER a "
					+ "INNER JOIN SECURITY_ORGANIZATION b ON a.DEPT_ID = b.DEPT_ID WHERE a.ACCOUNT IN ";

	/**
	 * Same columns and join as the field above, but it returns every joined user whose account is
	 * not in the appended list.
	 */
	public static String userInfoList_with_deptName_forAdmin =
			"SELECT a.ACCOUNT, a.USER_NAME, a.DEPT_ID, a.BUSINESS, a.EMAIL, a.TELEPHONE,"
					+ "a.MOBILE, b.DEPT_NAME FROM SECURITY_ULTRA_USER a "
					+ "INNER JOIN SECURITY_ORGANIZATION b ON a.DEPT_ID = b.DEPT_ID WHERE a.ACCOUNT NOT IN ";

	// 可添加到用户组的成员：组长所管理的各组的成员，排除已在该组中的成员
	 public static String canAddUser =
	 "SELECT A.ACCOUNT,A.USER_NAME,A.DEPT_ID,A.BUSINESS,A.EMAIL,A.TELEPHONE,A.MOBILE,B.DEPT_NAME FROM SECURITY_ULTRA_USER A INNER JOIN SECURITY_ORGANIZATION B ON A.DEPT_ID = B.DEPT_ID WHERE A.ACCOUNT IN (SELECT DISTINCT T.LEAGUER FROM SECURITY_GROUP_LEAGUERS T WHERE T.GROUP_ID IN (SELECT TT.GROUP_ID FROM SECURITY_GROUP_LEADERS TT WHERE TT.LEADER = ?)) AND A.ACCOUNT NOT IN (SELECT TTT.LEAGUER FROM SECURITY_GROUP_LEAGUERS TTT WHERE TTT.GROUP_ID = ?)";

	// 例如：一用户组的成员是用户B，那么为这个用户组添加的组长只能是用户B，当然得排除已是这一组的组长，故再做NOT判断
	 public static String canAddLeader =
	 "SELECT A.ACCOUNT,A.USER_NAME,A.DEPT_ID,A.BUSINESS,A.EMAIL,A.TELEPHONE,A.MOBILE,B.DEPT_NAME FROM SECURITY_ULTRA_USER A INNER JOIN SECURITY_ORGANIZATION B ON A.DEPT_ID = B.DEPT_ID WHERE A.ACCOUNT IN (SELECT DISTINCT T.LEAGUER FROM SECURITY_GROUP_LEAGUERS T WHERE T.GROUP_ID IN (SELECT TT.GROUP_ID FROM SECURITY_GROUP_LEADERS TT WHERE TT.LEADER = ?)) AND A.ACCOUNT NOT IN (SELECT TTT.LEADER FROM SECURITY_GROUP_LEADERS TTT WHERE TTT.GROUP_ID = ?)";

	 /**
	  * Binds the leader's account first and the group id second, the reverse of addOneLeader.
	  */
	 public static String delOneLeader =
	 "DELETE FROM SECURITY_GROUP_LEADERS WHERE LEADER = ? AND GROUP_ID = ?";
	// 删除多个组长且这些组长在同一用户组中
	 public static String delLeaderBatchGroup =
	 "DELETE FROM  SECURITY_GROUP_LEADERS WHERE GROUP_ID = ? AND LEADER IN ";

	 /**
	  * Binds the group id first and the leader's account second.
	  */
	 public static String addOneLeader =
	 "INSERT INTO SECURITY_GROUP_LEADERS (GROUP_ID, LEADER) VALUES (?,?)";

	 /**
	  * Binds the member's account first and the group id second, the reverse of addOneUser.
	  */
	 public static String delOneUser =
	 "DELETE FROM  SECURITY_GROUP_LEAGUERS WHERE LEAGUER = ? AND GROUP_ID = ?";
	// 删除多个成员且这些成员在同一用户组中
	 public static String delUserBatchGroup =
	 "DELETE FROM  SECURITY_GROUP_LEAGUERS WHERE GROUP_ID = ? AND LEAGUER IN ";

	 /**
	  * Binds the group id first and the member's account second.
	  */
	 public static String addOneUser=
	 "INSERT INTO SECURITY_GROUP_LEAGUERS (GROUP_ID, LEAGUER) VALUES (?,?)";

	 /**
	  * Without a group condition, this removes the account from the leader list of every group it
	  * leads.
	  */
	 public static String delLeader =
	 "DELETE FROM  SECURITY_GROUP_LEADERS WHERE LEADER = ?";
	 /**
	  * Caller appends the account list; each listed account loses its leader role in all groups.
	  */
	 public static String delLeaderBatch =
	 "DELETE FROM  SECURITY_GROUP_LEADERS WHERE LEADER IN ";

	 /**
	  * Without a group condition, this removes the account from every group it belongs to.
	  */
	 public static String delUser =
	 "DELETE FROM  SECURITY_GROUP_LEAGUERS WHERE LEAGUER = ?";
	 /**
	  * Caller appends the account list; each listed account is removed from all groups.
	  */
	 public static String delUserBatch =
	 "DELETE FROM  SECURITY_GROUP_LEAGUERS WHERE LEAGUER IN ";

	// 查询SECURITY_USER_GROUP表中的一个用户组
	 public static String oneGroup =
	 "SELECT * FROM SECURITY_USER_GROUP T WHERE T.GROUP_ID = ?";

	// 查找用户组中的某个成员
	 public static String findUserInGroup =
	 "SELECT * FROM SECURITY_GROUP_LEAGUERS T WHERE T.GROUP_ID = ? AND T.LEAGUER = ?";

	/**
	 * Twelve placeholders are bound in the listed column order, with APP_ID last.
	 */
	public static String addApp =
			"INSERT INTO SECURITY_APPLICATION (APP_NAME, APP_TYPE, RESOURCE_ID, APP_URL, APP_IMAGE, GROUP_ID, APP_NOTE,SYSTEM_ID,LOGOUT_URL,SERIAL,APP_NAME_EN,APP_ID"
					+ ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * The eleven SET columns follow addApp's order and APP_ID is the WHERE key last, so a
	 * parameter array built in addApp's order binds correctly here too.
	 */
	public static String editApp =
			"UPDATE SECURITY_APPLICATION SET APP_NAME = ?,APP_TYPE = ?,RESOURCE_ID = ?,APP_URL = ?,APP_IMAGE = ?,GROUP_ID = ?,APP_NOTE = ?,SYSTEM_ID = ?,LOGOUT_URL = ?,SERIAL = ?,APP_NAME_EN = ?"
					+ " WHERE APP_ID = ?";

	/**
	 * Deletes the single application row whose id is bound to the one placeholder.
	 */
	public static String delApp =
			"DELETE FROM  SECURITY_APPLICATION " + " WHERE APP_ID = ?";

	/**
	 * Caller appends the list of application ids to delete.
	 */
	public static String delBatchApp =
			"DELETE FROM  SECURITY_APPLICATION WHERE APP_ID IN ";

	// 查询应用及其所属组的名称（组可能为空）
	public static String showApp =
 "SELECT TT.APP_NAME AS GNAME ,TT.APP_NAME_EN AS GNAMEEN,T.* FROM SECURITY_APPLICATION T LEFT JOIN SECURITY_APPLICATION TT ON T.GROUP_ID = TT.APP_ID";

	// 查询用户有权限的应用以及未关联资源的应用
	public static String showAppIn =
			"SELECT TT.APP_NAME GNAME , APP.*   FROM SECURITY_APPLICATION APP LEFT JOIN SECURITY_APPLICATION TT "
					+ "ON APP.GROUP_ID = TT.APP_ID  WHERE  (APP.RESOURCE_ID IN  "
					+ "(SELECT P.RESOURCE_ID FROM SECURITY_USER_ROLE UR,SECURITY_PRIVILEGE P WHERE "
					+ "UR.ROLE_ID = P.ROLE_ID AND UR.ACCOUNT=? "
					+ ") OR  APP.RESOURCE_ID = '' OR APP.RESOURCE_ID IS NULL) ";
	
	// 查询一个应用
	public static String showOneApp =
			"SELECT T.*,B.URL FROM SECURITY_APPLICATION T LEFT JOIN SECURITY_AFFIX B  ON T.APP_IMAGE = B.ID WHERE T.APP_ID= ? ";
	
	 /**
	  * The LEFT JOIN keeps applications with no matching icon row, giving them a null URL; every
	  * row with an equal APP_NAME is returned.
	  */
	 public static String SHOW_APP_BY_APPNAME = "SELECT T.*,B.URL FROM SECURITY_APPLICATION T LEFT JOIN SECURITY_AFFIX B  ON T.APP_IMAGE = B.ID WHERE T.APP_NAME=?";
	 
	 /**
	  * Same as the name lookup above, but it matches on the English name column APP_NAME_EN.
	  */
	 public static String SHOW_APP_BY_APPENNAME = "SELECT T.*,B.URL FROM SECURITY_APPLICATION T LEFT JOIN SECURITY_AFFIX B  ON T.APP_IMAGE = B.ID WHERE T.APP_NAME_EN=?";

	// 查询资源名称
	public static String queryResourceName =
 " SELECT A.RESOURCE_NAME FROM SECURITY_RESOURCE A WHERE A.RESOURCE_ID = ? ";

	// 根据应用id查找应用list
	public static String showMoreApp =
			"SELECT * FROM SECURITY_APPLICATION T WHERE T.APP_ID IN ";

	// 查询应用组
	public static String showAppGroup =
			"SELECT * FROM SECURITY_APPLICATION T WHERE T.APP_TYPE = '2'";

	// 查询小图标list
	public static String affixList =
			"SELECT * FROM SECURITY_AFFIX WHERE TYPE = '0'";

	// 根据小图标id查找小图标list
	public static String affixListWhereIn =
			"SELECT * FROM SECURITY_AFFIX WHERE TYPE = '0' AND ID IN ";

	// 查询一个小图标
	public static String affixOne =
			"SELECT * FROM SECURITY_AFFIX T WHERE T.ID = ?";

	/**
	 * ID is the last placeholder, which matches affixEdit, where ID is the WHERE key; the same
	 * four-value order therefore serves both statements.
	 */
	public static String affixAdd =
			"INSERT INTO SECURITY_AFFIX (NAME, URL, TYPE, ID) VALUES(?, ?, ?, ?)";

	/**
	 * All three columns are overwritten, so the caller must pass the current TYPE even when only
	 * the name or URL changes.
	 */
	public static String affixEdit =
			"UPDATE SECURITY_AFFIX SET NAME = ?,URL = ?,TYPE = ? WHERE ID = ?";

	// 批量删除小图标
	public static String affixDel =
			"DELETE FROM  SECURITY_AFFIX WHERE ID IN ";

	// 查询使用了这些小图标的应用
	public static String affixIsUsed =
			"SELECT * FROM SECURITY_APPLICATION WHERE APP_IMAGE IN ";

	// 添加时判断小图标名称是否已存在
	public static String SECURITY_AFFIXNAME_ISEXIT_ADD = "SELECT * FROM SECURITY_AFFIX A WHERE A.NAME = ? ";

	// 修改时判断小图标名称是否已被其他小图标使用
	public static String SECURITY_AFFIXNAME_ISEXIT_UPDATE =
			"SELECT * FROM SECURITY_AFFIX A WHERE A.ID <> ? AND A.NAME = ?";

	// 删除用户组的所有组长
	public static String delLeaderByGroupId =
			"DELETE FROM  SECURITY_GROUP_LEADERS WHERE GROUP_ID = ?";

	// 删除用户组的所有成员
	public static String delLeaguerByGroupId =
			"DELETE FROM  SECURITY_GROUP_LEAGUERS WHERE GROUP_ID = ?";

	// 查询子用户组
	public static String findSubGroup =
			"SELECT * FROM SECURITY_USER_GROUP T WHERE T.SUPER_ID = ?";

	// 删除用户组
	public static String delUserGroupById =
			"DELETE FROM  SECURITY_USER_GROUP WHERE GROUP_ID = ?";

	/**
	 * Six placeholders are bound in the listed column order, with SYSTEM_ID first.
	 */
	public static String SECURITYNEW_INSERT_SYSTEM =
			"INSERT INTO SECURITY_SYSTEM (SYSTEM_ID, IMAGE, SYSTEM_NAME, INIT_PRIVILEGE_STATE, SYSTEM_DESC, NOTE) VALUES(?,?,?,?,?,?)";

}
