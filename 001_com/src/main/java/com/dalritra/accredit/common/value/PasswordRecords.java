package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 用户密码修改记录对象
 */
public class PasswordRecords implements Serializable {

	private static final long serialVersionUID = -5198509077037639087L;

}
