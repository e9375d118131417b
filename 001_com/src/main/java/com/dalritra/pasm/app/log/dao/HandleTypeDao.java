/*
 * Declares batch insertion of LogType records, deletion of all records or of those for one
 * project, and holds five String constants for callers to share.
 */
package com.dalritra.pasm.app.log.dao;

import com.dalritra.pasm.app.log.value.LogType;

import java.util.List;

public interface HandleTypeDao  {
    public static final String HANDLELOGTYPE_TAB = "HANDLELOGTYPE";
    public static final String HANDLETYPE_P = "HANDLETYPE";
    public static final String PROJECT_P = "PROJECT";
    public static final String MODULE_P = "MODULE";
    public static final String OPERATE_P = "OPERATE";

    int[] insertBatchHandleType(List<LogType> types);

    int deleteAll();

    int deleteByProject(String project);

}
