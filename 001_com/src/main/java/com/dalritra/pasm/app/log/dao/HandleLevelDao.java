/*
 * Specialises the generic CRUD contract of BaseDao to LogLevel entities with String keys, and adds
 * three String constants.
 */
package com.dalritra.pasm.app.log.dao;

import com.dalritra.pasm.app.log.value.LogLevel;

public interface HandleLevelDao extends BaseDao<LogLevel, String> {

    public static final String HANDLELEVEL_TAB = "HANDLELOGLEVEL";
    public static final String HANDLELEVEL_P = "HANDLELEVEL";
    public static final String LEVELDESC_P = "LEVELDESC";

}
