/*
 * Runs the log DAOs of the started web app against its database, using the logJdbcTemplate from
 * the same context to seed rows and check results directly. The first test seeds three rows for
 * one user: two current ones at levels 7 and 8, and one at time 1000 ms with level 9. The two
 * current rows are copied to the history and deleted, and the old one is what the expiry count and
 * delete find. The second test covers deleting types by project, changing and deleting levels by
 * HANDLELEVEL, and listing systems.
 */
package com.dalritra.pasm.app.log.dao.impl;

import static org.junit.Assert.assertEquals;

import com.dalritra.accredit.api.server.PasmWebApp;
import com.dalritra.pasm.app.log.dao.HandleLevelDao;
import com.dalritra.pasm.app.log.dao.HandleLogDao;
import com.dalritra.pasm.app.log.dao.HandleLogHistroyDao;
import com.dalritra.pasm.app.log.dao.HandleTypeDao;
import com.dalritra.pasm.app.log.dao.SystemDao;
import com.dalritra.pasm.app.log.value.LogEntity;
import com.dalritra.pasm.app.log.value.LogType;
import com.dalritra.pasm.core.listener.SpringBeansListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The handle-log DAOs of applicationContext-log.xml on the tables of schema.sql.
 */
public class HandleLogDaoTest {

	private static ApplicationContext context;

	private static JdbcTemplate db;

	@BeforeClass
	public static void start() throws Exception {
		PasmWebApp.start();
		context = SpringBeansListener.getApplicationContext();
		// The same template the DAOs use, so seeded rows are visible to them.
		db = context.getBean("logJdbcTemplate", JdbcTemplate.class);
	}

	/** Logs by level moved to the history and deleted; expired logs counted and deleted. */
	@Test
	public void logsMoveToHistoryAndExpire() throws Exception {
		log(System.currentTimeMillis(), 7);
		log(System.currentTimeMillis(), 8);
		// A time of 1000 ms after the epoch, older than any cutoff used below.
		log(1000L, 9);
		HandleLogDao logs = context.getBean(HandleLogDao.class);
		// Only levels 7 and 8 are asked for, so the level-9 row stays out.
		List<LogEntity> found = logs.getLevelOperateLogs(new int[] { 7, 8 });
		assertEquals(2, found.size());
		// The history insert comes before the delete; in the other order the rows would be lost.
		context.getBean(HandleLogHistroyDao.class).insertBatchLog(found);
		logs.deleteBatchLog(found);
		assertEquals(2, db.queryForInt("select count(*) from HANDLELOG_HISTORY where USERNAME = ?", "j4.ann"));
		assertEquals(Collections.singletonList(9), db.queryForList("select HANDLELEVEL from HANDLELOG where USERNAME = ?",
				Integer.class, "j4.ann"));

		// Cutoff 2000: only the row at 1000 is older, so the count is 1. The two current rows are
		// already deleted, and they are newer anyway.
		assertEquals(1L, logs.getExpireOperateLog(OperateLogSql.SECURITYNEW_LOG_EXPIRE_COUNT, new Object[] { 2000L }));
		assertEquals(1, logs.deleteHandleLogForExpire(2000L));
	}

	/** Operate types by project, levels by their key HANDLELEVEL, systems. */
	@Test
	public void typesLevelsAndSystems() throws Exception {
		HandleTypeDao types = context.getBean(HandleTypeDao.class);
		types.insertBatchHandleType(Arrays.asList(new LogType("J4-01-0001", "J4", "M", "Add", "ADD", "1"),
				new LogType("J5-01-0001", "J5", "M", "Add", "ADD", "1")));
		// Two types in different projects: deleting J4 removes one, and deleteAll then removes the
		// remaining J5 row.
		assertEquals(1, types.deleteByProject("J4"));
		assertEquals(1, types.deleteAll());

		db.update("insert into HANDLELOGLEVEL (HANDLELEVEL, LEVELDESC) values (?, ?)", 40, "forty");
		HandleLevelDao levels = context.getBean(HandleLevelDao.class);
		// The level is looked up by its key passed as a string.
		assertEquals("forty", levels.findById("40").getName());
		Map<String, Object> change = new LinkedHashMap<String, Object>();
		// The change may set the key itself: 40 becomes 41, so the later calls use 41.
		change.put(HandleLevelDao.HANDLELEVEL_P, 41);
		change.put(HandleLevelDao.LEVELDESC_P, "forty-one");
		assertEquals(1, levels.update(change, "40"));
		assertEquals("41", levels.findAll(Collections.singletonMap(HandleLevelDao.LEVELDESC_P, "forty-one")).get(0).getId());
		assertEquals(1, levels.delete("41"));

		db.update("insert into security_system (system_id, system_name) values (?, ?)", "J4", "J4 system");
		// get(0) expects the J4 row to be the first system listed.
		assertEquals("J4 system", context.getBean(SystemDao.class).getAllSystem().get(0).getSystemName());
	}

	/**
	 * Every row gets the same user, type and description, and only the time and level vary.
	 */
	private static void log(long time, int level) {
		db.update("insert into HANDLELOG (USERNAME, HANDLETIME, HANDLETYPE, HANDLEDEPICT, HANDLELEVEL) values (?, ?, ?, ?, ?)",
				"j4.ann", time, "J4-01-0001", "j4", level);
	}
}
