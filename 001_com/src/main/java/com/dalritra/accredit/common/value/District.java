package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 行政区域信息对象
 */
public class District implements Serializable {

	private static final long serialVersionUID = 5892050137352479871L;

}
