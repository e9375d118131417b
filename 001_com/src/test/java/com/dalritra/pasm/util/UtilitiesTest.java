package com.dalritra.pasm.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.util.Time;
import com.dalritra.accredit.value.LogModuleToo;
import com.dalritra.pasm.app.account.model.Department;
import com.dalritra.pasm.app.account.model.DepartmentUserRel;
import com.dalritra.pasm.app.account.model.Group;
import com.dalritra.pasm.app.account.model.GroupUserRel;
import com.dalritra.pasm.app.account.model.PartyRoleRel;
import com.dalritra.pasm.app.account.model.Position;
import com.dalritra.pasm.app.account.model.UserIpBind;
import com.dalritra.pasm.app.common.util.IPUtil;
import com.dalritra.pasm.app.common.util.PinYinUtil;
import com.dalritra.pasm.app.common.util.ValidatorUtils;
import com.dalritra.pasm.app.log.util.LogUtil;
import com.dalritra.pasm.app.log.value.LogEntity;
import com.dalritra.pasm.app.log.value.LogEntityPack;
import com.dalritra.pasm.exception.IllegalCharacterException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * The shared utilities other parts rest on, each with its rules.
 */
public class UtilitiesTest {

	/** A bean as a Hibernate entity hands it to JsonUtil: plain, null and collection properties. */
	public static class Bean {
		public String getName() { return "n"; }
		public String getNote() { return null; }
		public List<String> getRoles() { return Arrays.asList("r"); }
	}

	@Test
	public void validatorUtilsRules() throws Exception {
		assertTrue(ValidatorUtils.validateIllegalCharacter("admin.x-1_2@host"));
		try {
			ValidatorUtils.validateIllegalCharacter("ad min");
			fail();
		} catch (IllegalCharacterException expected) {
		}
		assertTrue(ValidatorUtils.checkIllegalCharacter("user_01"));
		assertFalse(ValidatorUtils.checkIllegalCharacter("user-01"));
		assertTrue(ValidatorUtils.validateTel("010-12345678-123"));
		assertFalse(ValidatorUtils.validatePostcode(null));
		assertFalse(ValidatorUtils.validatePostcode("010000"));
	}

	@Test
	public void jsonFilterKeepsWhatFastjsonIsTold() {
		assertEquals("{\"name\":\"n\"}", JsonUtil.getArrayJsonByHibernate(new Bean(), true, true));
		// ignoreNull false: a null property passes the filter (fastjson then leaves it out); collections stay
		assertEquals("{\"name\":\"n\",\"roles\":[\"r\"]}", JsonUtil.getArrayJsonByHibernate(new Bean(), false));
		assertEquals("{\"roles\":[\"r\"]}", JsonUtil.getArrayJsonByHibernate(new Bean(), false, true, new String[] { "name" }));
		assertEquals("{\"name\":\"n\"}", com.alibaba.fastjson.JSON.toJSONString(new Bean(),
				new JsonPropertyFilter(new String[] { "name" })));
	}

	@Test
	public void dateUtilAndTime() throws Exception {
		DateUtil dateUtil = new DateUtil();
		long inOneMinute = System.currentTimeMillis() + 60000;
		long cronTime = new SimpleDateFormat("ss mm HH dd MM ? yyyy").parse(dateUtil.getExcuteDate()).getTime();
		assertTrue(Math.abs(cronTime - inOneMinute) < 5000);
		dateUtil.setMinutes(30);
		cronTime = new SimpleDateFormat("ss mm HH dd MM ? yyyy").parse(dateUtil.getExcuteDate()).getTime();
		assertTrue(Math.abs(cronTime - inOneMinute - 29 * 60000) < 5000);

		assertEquals("2020-01-31 08:05:09", Time.getString(Time.getLongTime("2020-01-31 08:05:09")));
		assertArrayEquals(new int[] { 2020, 1, 31, 8, 5, 9 }, Time.getYYMMDDHHMISS("2020-01-31 08:05:09"));
		assertEquals(Time.getLongTime("2020-01-31 00:00:00"), Time.toLongTime(2020, 1, 31));
		try {
			Time.getLongTime("2020/01/31");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void logEntityPackNamesLevelsAndModules() throws Exception {
		LogEntity fixed = new LogEntity("m", "pasm-user-add", "u", "h", "10.0.0.1", 0L, "d");
		fixed.setHandleLevel(2);
		LogEntity custom = new LogEntity("m", "pasm-user-add", "u", "h", "10.0.0.1", 0L, "d");
		custom.setHandleLevel(7);
		Map<String, String> levelNames = new HashMap<String, String>();
		levelNames.put("2", "level two");
		levelNames.put("7", "level seven");
		List<LogModuleToo> modules = Collections.singletonList(new LogModuleToo("pasm-user", "用户", "pasm", "权限"));

		List<LogEntityPack> packs = LogUtil.getLogEntityPack(new ArrayList<LogEntity>(Arrays.asList(fixed, custom)),
				Collections.singletonMap("pasm-user-add", "新增"), levelNames, modules);
		assertEquals("关注", packs.get(0).getLogLevelId());
		assertEquals("level seven", packs.get(1).getLogLevelId());
		assertEquals("新增", packs.get(0).getOperateType());
		assertEquals("权限", packs.get(0).getLogSysName());
		assertEquals("用户", packs.get(0).getLogModName());
	}

	/** A mail template is read without its line breaks; one that cannot be read answers null. */
	@Test
	public void mailTemplatesAreReadWithoutLineBreaks() throws Exception {
		File template = File.createTempFile("mail", ".template");
		template.deleteOnExit();
		org.apache.commons.io.FileUtils.writeStringToFile(template, "<p>\n密码</p>\n", "UTF-8");
		assertEquals("<p>密码</p>", FileUtils.readMailTemplate(template.getPath()));
		assertNull(FileUtils.readMailTemplate(new File(template.getPath() + ".missing").getPath()));
	}

	@Test
	public void pinYinUtilRules() {
		assertTrue(PinYinUtil.isHanzi('\u4e00') && PinYinUtil.isHanzi('\u9fbb'));
		assertFalse(PinYinUtil.isHanzi('\u9fbc') || PinYinUtil.isHanzi('\uff08'));
		// literals are copied into every entry; several readings multiply the entries, initials follow
		assertEquals("#zhanga#za#", PinYinUtil.toPinYin("张a"));
		assertEquals("#zhongqing#chongqing#zq#cq#", PinYinUtil.toPinYin("重庆"));
		// 2^10 readings: cut to at most 1024 bytes, whole entries only
		StringBuilder tenChars = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			tenChars.append("重");
		}
		String limited = PinYinUtil.toPinYin(tenChars.toString());
		assertTrue(limited.getBytes().length <= 1024 && limited.startsWith("#") && limited.endsWith("#"));
		for (String entry : limited.substring(1).split("#")) {
			assertEquals(50, entry.length());
		}
		// the field adds mixed full/initial entries; without Hanzi the initials are not repeated
		assertEquals("#zhangsan#zs#zhangs#zsan#", PinYinUtil.generatePinYinField("张三"));
		assertEquals("#ab#", PinYinUtil.generatePinYinField("ab"));
	}

	@Test
	public void ipUtilRules() {
		assertEquals(0x01020304L, IPUtil.ipStrToLong("1.2.3.4"));
		assertEquals(4294967295L, IPUtil.ipStrToLong("255.255.255.255"));
		assertTrue(IPUtil.limit(5, 10, 5) && IPUtil.limit(5, 10, 10));
		assertFalse(IPUtil.limit(5, 10, 11));

		Set<UserIpBind> binds = new HashSet<UserIpBind>(Arrays.asList(ipBind("10.0.0.0", "10.0.0.255", 0),
				ipBind("192.168.1.0", "192.168.1.255", 1), ipBind("10.0.0.128", "10.0.0.255", 1)));
		assertEquals(0, IPUtil.isAllowIp(binds, "10.0.0.200")); // an allowed range wins over a limited one
		assertEquals(1, IPUtil.isAllowIp(binds, "192.168.1.7"));
		assertEquals(2, IPUtil.isAllowIp(binds, "8.8.8.8"));
		assertEquals(2, IPUtil.isAllowIp(null, "10.0.0.1"));
	}

	private static UserIpBind ipBind(String start, String end, int limitFlag) {
		UserIpBind bind = new UserIpBind();
		bind.setStartIp(start);
		bind.setEndIp(end);
		bind.setLimitFlag(limitFlag);
		return bind;
	}

	@Test
	public void specialCharactersFilterEachDescription() {
		Department dept = new Department();
		dept.setDesc("d\u0001e\tpt");
		DepartmentUserRel dur = new DepartmentUserRel();
		dur.setDept(dept);
		SpecialCharactersUtil.filterDepartmentDesc(Collections.singleton(dur));
		assertEquals("de\tpt", dept.getDesc());

		Position blank = new Position();
		blank.setDesc(" ");
		Position noDesc = new Position();
		SpecialCharactersUtil.filterPositionDesc(new HashSet<Position>(Arrays.asList(blank, noDesc)));
		assertEquals(" ", blank.getDesc());
		assertNull(noDesc.getDesc());

		Group group = new Group();
		group.setDesc("g\uffffr");
		GroupUserRel gur = new GroupUserRel();
		gur.setGroup(group);
		SpecialCharactersUtil.filterGroupDesc(Collections.singleton(gur));
		assertEquals("gr", group.getDesc());

		Role role = new Role();
		role.setNote("ro\u0002le");
		PartyRoleRel prr = new PartyRoleRel();
		prr.setRole(role);
		SpecialCharactersUtil.filterRoleDesc(Collections.singleton(prr));
		assertEquals("role", role.getNote());
		SpecialCharactersUtil.filterRoleDesc(null);
	}
}
