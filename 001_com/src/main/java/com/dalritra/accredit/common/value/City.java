package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 城市信息对象
 */
public class City implements Serializable {

	private static final long serialVersionUID = 4286367363359724807L;

}
