/*
 * Declares no fields or methods; it only fixes a serialization version.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 通用用户属性对象，按位置放在用户属性组(PpGroup)中
 */
public class PropertyType implements Serializable {

	private static final long serialVersionUID = -7582474791812094131L;

}
