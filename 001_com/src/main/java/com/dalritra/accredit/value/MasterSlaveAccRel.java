package com.dalritra.accredit.value;

import java.io.Serializable;

/**
 * 主从帐号关系对象
 */
public class MasterSlaveAccRel implements Serializable {

	private static final long serialVersionUID = -5498297706302563004L;

}
