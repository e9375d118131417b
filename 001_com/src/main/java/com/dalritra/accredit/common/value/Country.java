package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 国家信息对象
 */
public class Country implements Serializable {

	private static final long serialVersionUID = 3239404256171746127L;

}
