/*
 * Runs each HBase timer's execute once against rows written with fresh ids, then reads the cells
 * the timer wrote. Here getDay(2) is treated as yesterday, and rows dated getDay(1) are expected
 * to be left out. get reads one cell of family info through HBaseDao.getData and is expected to
 * give null when the cell is absent; ToolsTest imports it too. The last test checks that both time
 * logs close their file after every line.
 */
package com.hc360.hbase.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hc360.hbase.HBaseServer;
import com.hc360.hbase.dao.HBaseDao;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.timer.impl.AssistTimer;
import com.hc360.hbase.timer.impl.BusinCountTimer;
import com.hc360.hbase.timer.impl.DSP_BusinidTimer;
import com.hc360.hbase.timer.impl.DSP_IndustryTimer;
import com.hc360.hbase.timer.impl.DSP_KeywordTimer;
import com.hc360.hbase.timer.impl.DSP_SupermarketTimer;
import com.hc360.hbase.timer.impl.VisicidityTimer;
import com.hc360.hbase.utils.HBaseUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

public class HBaseTimerTest {
	@BeforeClass
	public static void startHBase() throws Exception {
		HBaseServer.start();
	}

	public static String get(String table, String row, String column) {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName(table);
		tableInfo.setRowKey(row);
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName(column);
		return HBaseDao.getData(tableInfo);
	}

	@Test
	public void assistTimerWritesYesterdaysCounts() throws Exception {
		String yesterday = HBaseUtils.getDay(2);
		String user = HBaseServer.newId();
		// Two visits yesterday and one on getDay(1) should give a yesterday count of 2, written as
		// "day#$%count". user plus 1 has only a getDay(1) visit and gets no row.
		HBaseServer.put("hrtc_sdsl_visitlog", user, "businTime", 1, yesterday + " 08:00:00");
		HBaseServer.put("hrtc_sdsl_visitlog", user, "businTime", 2, yesterday + " 09:00:00");
		HBaseServer.put("hrtc_sdsl_visitlog", user, "businTime", 3, HBaseUtils.getDay(1) + " 10:00:00");
		HBaseServer.put("hrtc_sdsl_notelog", user, "businopenTime", 1, yesterday + " 11:00:00");
		HBaseServer.put("hrtc_sdsl_visitlog", user + "1", "businTime", 1, HBaseUtils.getDay(1) + " 10:00:00");
		new AssistTimer().execute();
		assertEquals(yesterday + "#$%2", get("hrtc_irsl_visitdaycountlog", user, "day_businCount"));
		assertEquals(yesterday + "#$%1", get("hrtc_irsl_notedaycountlog", user, "day_businopenCount"));
		assertNull(get("hrtc_irsl_visitdaycountlog", user + "1", "day_businCount"));
	}

	@Test
	public void businCountTimerWritesEachNonZeroCount() throws Exception {
		String id = HBaseServer.newId();
		// Source rows are keyed by the reversed id, but the counts are expected under the plain
		// id, prefixed with yesterday; the row whose businCount is 0 gets no cell.
		HBaseServer.put("hrtc_rdsl_averagequalitylogReverse", HBaseUtils.getStringReverse(id + "1"), "businCount", 1, "7");
		HBaseServer.put("hrtc_rdsl_averagequalitylogReverse", HBaseUtils.getStringReverse(id + "2"), "businCount", 1, "3");
		HBaseServer.put("hrtc_rdsl_averagequalitylogReverse", HBaseUtils.getStringReverse(id + "3"), "businCount", 1, "0");
		new BusinCountTimer().execute();
		String yesterday = HBaseUtils.getDay(2);
		assertEquals(yesterday + "#$%7", get("hrtc_irsl_busindaycountlog", id + "1", "day_businCount"));
		assertEquals(yesterday + "#$%3", get("hrtc_irsl_busindaycountlog", id + "2", "day_businCount"));
		assertNull(get("hrtc_irsl_busindaycountlog", id + "3", "day_businCount"));
	}

	@Test
	public void visicidityTimerMarksYesterdaysNewVisitors() throws Exception {
		String visitor = HBaseServer.newId();
		// New-visitor keys are a day, #$% and the visitor id. Only the key for yesterday is
		// expected to give status "4" in hrtc_sdsl_visicidity, under the bare visitor id.
		HBaseServer.put("hrtc_sdsl_newvisitor", HBaseUtils.getDay(2) + "#$%" + visitor, "count", 1, "1");
		HBaseServer.put("hrtc_sdsl_newvisitor", HBaseUtils.getDay(1) + "#$%" + visitor + "1", "count", 1, "1");
		new VisicidityTimer().execute();
		assertEquals("4", get("hrtc_sdsl_visicidity", visitor, "status"));
		assertNull(get("hrtc_sdsl_visicidity", visitor + "1", "status"));
	}

	@Test
	public void dspTimersCopyTheTopTen() throws Exception {
		String key = HBaseServer.newId();
		String[] types = { "keyword", "businid", "industry", "supermarket" };
		HBaseTimerThread[] timers = { new DSP_KeywordTimer(), new DSP_BusinidTimer(), new DSP_IndustryTimer(),
				new DSP_SupermarketTimer() };
		// Expected name: c20#$%c19#$%...#$%c11, the ten highest of c1 to c20, highest first; the
		// loop stops above 10 because it adds nine names after c20.
		StringBuilder top = new StringBuilder("c20");
		for (int i = 19; i > 10; i--) {
			top.append("#$%c" + i);
		}
		for (int t = 0; t < types.length; t++) {
			for (int i = 1; i <= 20; i++) {
				// Value and timestamp both equal i, so ranking by either gives the same top ten;
				// the four types share one row key, each in its own pair of tables.
				HBaseServer.put("hrtc_sdsl_visitor" + types[t] + "_today", key, "c" + i, i, String.valueOf(i));
			}
			timers[t].execute();
			assertEquals(top.toString(), get("hrtc_sdsl_visitor" + types[t] + "_other", key, "name"));
		}
	}

	@Test
	public void printTimeClosesItsLogFileAfterEachLine() throws Exception {
		// The flag is unique per run, so lines left in the same daily file by earlier runs cannot
		// satisfy the checks.
		String flags = "cost" + HBaseServer.newId() + "B";
		for (int i = 0; i < 3; i++) {
			HBaseTimerLog.printTime(flags, "=" + i);
			DRPCLog.printTime(flags, "=" + i);
		}
		int open = 0;
		// /proc/self/fd lists this process's open descriptors, so any entry resolving to a
		// SingleTimeLog file means one was left open; this check needs Linux.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			if (fd.getCanonicalPath().contains("SingleTimeLog")) {
				open++;
			}
		}
		assertEquals(0, open);
		for (String path : new String[] { "logPath", "drpclogPath" }) {
			// The daily file path is the configured directory, SingleTimeLog-, getNowDay and .log;
			// the first and last of the three lines must both be in each file.
			String log = new String(Files.readAllBytes(Paths.get(HBaseUtils.getConfInfo(path) + "SingleTimeLog-" + HBaseTimerLog.getNowDay() + ".log")));
			assertTrue(log.contains(flags + "=0") && log.contains(flags + "=2"));
		}
	}
}
