/*
 * A serializable type with no fields or methods of its own.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 数据字典内容对象
 */
public class DicContent implements Serializable {

	private static final long serialVersionUID = 3984546892404187237L;

}
