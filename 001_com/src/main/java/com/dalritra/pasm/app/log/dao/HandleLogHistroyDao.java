/*
 * Declares a single batch insert of LogEntity records that returns an int array.
 */
package com.dalritra.pasm.app.log.dao;

import com.dalritra.pasm.app.log.value.LogEntity;

import java.util.List;

public interface HandleLogHistroyDao {
    int[] insertBatchLog(List<LogEntity> logs);
}
