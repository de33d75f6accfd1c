/*
 * Exercises HBaseUtilHelper, HBaseDao and HBaseUtilsClient against one HBase started for the
 * class, writing through one API and reading back through another so each layer's row-key and
 * value conventions are checked against the others. Rows get fresh ids from HBaseServer.newId, so
 * tests sharing a table do not see each other's rows. Several assertions depend on the "#$%"
 * separator, which joins a day prefix to a row key, a date to a count in a value, and the names in
 * an imported top-N list.
 */
package com.hc360.hbase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.HBaseServer;
import com.hc360.hbase.dao.HBaseDao;
import com.hc360.hbase.domain.ColumnParam;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.domain.TableParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.filter.CompareFilter;
import org.junit.BeforeClass;
import org.junit.Test;

public class HBaseUtilHelperTest {
	@BeforeClass
	public static void startHBase() throws Exception {
		HBaseServer.start();
	}

	/**
	 * Builds a TableInfo in family "info". Pass null for any part a call does not use.
	 */
	static TableInfo info(String table, String row, String column, String value) {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName(table);
		tableInfo.setRowKey(row);
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName(column);
		tableInfo.setValue(value);
		return tableInfo;
	}

	@Test
	public void recordsAreWrittenReadAndDeleted() throws Exception {
		String row = HBaseServer.newId();
		TableInfo plain = info("userinfo", row, "userName", "acme" + row);
		HBaseUtilHelper.addRecord(plain);
		assertEquals("acme" + row, HBaseUtilHelper.getData(plain));
		assertEquals("acme" + row, HBaseUtilHelper.getRecordByRowkey(plain).get("info.userName"));
		assertEquals(row, HBaseUtilHelper.getRecordByRowkey(plain).get("rowKey"));
		assertEquals("acme" + row, HBaseUtilHelper.getRecordsByRowkeyPre(plain).get(row).get("info.userName"));

		TableInfo reversed = info("userinfo", "x" + row, "userName", "reversed");
		// With the reverse flag the cell is stored under the reversed row key, yet the caller's
		// TableInfo keeps the plain key, as the next assertion shows.
		HBaseUtilHelper.addRecord(reversed, true);
		assertEquals("x" + row, reversed.getRowKey());
		// Reading the reversed key directly through the DAO proves where the cell really landed.
		assertEquals("reversed", HBaseDao.getData(info("userinfo", HBaseUtils.getStringReverse("x" + row), "userName", null)));
		assertEquals("reversed", HBaseUtilHelper.getData(reversed, true));
		assertEquals("reversed", HBaseUtilHelper.getRecordByRowkey(reversed, true).get("info.userName"));

		ColumnParam param = new ColumnParam();
		param.setFamilyName("info");
		param.setColumnName("userName");
		param.setOp(CompareFilter.CompareOp.EQUAL);
		param.setValue("acme" + row);
		Map<String, ArrayList<ColumnParam>> familyMap = new HashMap<String, ArrayList<ColumnParam>>();
		familyMap.put("info", new ArrayList<ColumnParam>(Arrays.asList(param)));
		TableParam tableParam = new TableParam();
		tableParam.setTableName("userinfo");
		tableParam.setFamilyMap(familyMap);
		// The filter matches userName equal to "acme" plus the fresh id, so exactly this one row
		// qualifies.
		assertEquals(Collections.singleton(row), HBaseUtilHelper.getRowkeys(tableParam));
		assertEquals(row, HBaseUtilHelper.getRowsByParams(tableParam).get(0).get("rowKey"));

		// After the delete, both the single-value read and the whole-row read return null rather
		// than empty results.
		HBaseUtilHelper.delData(plain);
		assertNull(HBaseUtilHelper.getData(plain));
		assertNull(HBaseUtilHelper.getRecordByRowkey(plain));

		// A put that the region server rejects reaches the caller.
		TableInfo badFamily = info("userinfo", row, "userName", "x");
		badFamily.setFamilyName("nofamily");
		try {
			HBaseUtilHelper.addRecord(badFamily);
			fail();
		} catch (MmtException expected) {
		}
	}

	@Test
	public void tablesOpenWhenTheConnectionWasNotMadeAtClassLoad() throws Exception {
		// With the shared connection cleared, the DAO write and read below must still open the
		// table and succeed.
		HBaseUtils.hconnection = null;
		String row = HBaseServer.newId();
		HBaseDao.addData(info("checkHBase", row, "name", "later"));
		assertEquals("later", HBaseDao.getData(info("checkHBase", row, "name", null)));
	}

	@Test
	public void userIdIsFoundByCompanyName() throws Exception {
		String name = "company" + HBaseServer.newId();
		// The row key is the name plus "#42", and the userName cell holds the bare name. The
		// lookup returns the full row key, and a name stored in no row gives null.
		HBaseDao.addData(info("userinfo", name + "#42", "userName", name));
		assertEquals(name + "#42", HBaseUtilHelper.getUserIdByName(name));
		assertNull(HBaseUtilHelper.getUserIdByName("x" + name));
	}

	@Test
	public void daoReadsByTimeRangeAndValuePrefix() throws Exception {
		String row = HBaseServer.newId();
		// Two versions of the same cell: first one prefixed with getDay(3), then one with
		// getDay(1). The TTL-today read returns the newer getDay(1) value.
		TableInfo tableInfo = info("checkHBase", row, "name", HBaseUtils.getDay(3) + "#$%older");
		HBaseDao.addData(tableInfo);
		tableInfo.setValue(HBaseUtils.getDay(1) + "#$%today");
		HBaseDao.addData(tableInfo);
		assertEquals(HBaseUtils.getDay(1) + "#$%today", HBaseUtilHelper.getValueByTTLToday(tableInfo));
		// With a value prefix, getDataByValuePre returns only what follows the prefix, here
		// "today".
		assertEquals("today", HBaseDao.getDataByValuePre(tableInfo, HBaseUtils.getDay(1) + "#$%", false));
		// setNum(3) selects the getDay(3) version for the by-day read, which strips the prefix to
		// "older".
		tableInfo.setNum(3);
		assertEquals(HBaseUtils.getDay(3) + "#$%older", HBaseDao.getValueByValuePre(tableInfo, HBaseUtils.getDay(3), true));
		assertEquals("older", HBaseUtilHelper.getDataByDay(tableInfo));
		HBaseDao.delData(tableInfo);
		assertNull(HBaseDao.getData(tableInfo, true));

		TableInfo days = info("hrtc_irsl_visitdaycountlog", null, "sum" + row, null);
		// Three timestamped versions hold "date#$%count". Summing from 2013-06-20 to 2013-06-24
		// adds 5 + 7 = 12, and the 2013-06-25 version with 100 falls outside the range.
		HBaseServer.put("hrtc_irsl_visitdaycountlog", row, "sum" + row, 1, "2013-06-20#$%5");
		HBaseServer.put("hrtc_irsl_visitdaycountlog", row, "sum" + row, 2, "2013-06-21#$%7");
		HBaseServer.put("hrtc_irsl_visitdaycountlog", row, "sum" + row, 3, "2013-06-25#$%100");
		assertEquals(12, HBaseDao.getCoulmnSumByScan(days, "2013-06-20", "2013-06-24"));
		assertEquals(12, HBaseDao.getCoulmnSumByScan(days, "2013-06-20", "2013-06-24", "#$%"));
	}

	@Test
	public void clientWritesCellsAndFamiliesAndReadsByPrefixAndRange() throws Exception {
		String row = HBaseServer.newId();
		TableInfo cell = info("checkHBase", row + "a", "name", "one");
		// The reverse flag makes addOneCell and getRecord both use the reversed key. The row
		// returned carries that reversed key.
		cell.setIsRowkeyReverse(true);
		HBaseUtilsClient.addOneCell(cell);
		Result result = HBaseUtilsClient.getRecord(cell);
		assertEquals("one", new String(result.getValue("info".getBytes(), "name".getBytes())));
		assertEquals(HBaseUtils.getStringReverse(row + "a"), new String(result.getRow()));

		Map<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("name", "two");
		keyValues.put("age", "3");
		for (String suffix : new String[] { "b", "c" }) {
			TableInfo family = info("checkHBase", row + suffix, null, null);
			family.setKeyValues(keyValues);
			HBaseUtilsClient.addOneFamily(family);
		}
		TableInfo prefix = info("checkHBase", null, null, null);
		prefix.setRowKeyPre(row);
		// Only the "b" and "c" rows match the prefix, because the "a" cell sits under its reversed
		// key.
		assertEquals(2, HBaseUtilsClient.getRecords(prefix).size());
		TableInfo range = info("checkHBase", null, "age", null);
		// Start and stop row are equal, yet the scan still returns that one row. Naming column
		// "age" limits it to a single cell.
		range.setStartRow(row + "c");
		range.setStopRow(row + "c");
		List<Result> results = HBaseUtilsClient.getRecords(range);
		assertEquals(1, results.size());
		assertEquals(1, results.get(0).size());

		TableInfo column = info("checkHBase", row + "b", "age", null);
		HBaseUtilsClient.delData(column);
		// Deleting only the "age" column of row "b" leaves its "name" cell, so one cell remains.
		assertEquals(1, HBaseUtilsClient.getRecord(info("checkHBase", row + "b", null, null)).size());
	}

	@Test
	public void countersCountPerRowAndPerDay() throws Exception {
		String row = HBaseServer.newId();
		// Each addCount adds one to the cell, so two calls read back "2".
		HBaseUtilHelper.addCount(info("checkHBase", row, "count", null));
		HBaseUtilHelper.addCount(info("checkHBase", row, "count", null));
		assertEquals("2", HBaseDao.getData(info("checkHBase", row, "count", null)));

		HBaseUtilHelper.addCountByRowPreDay(info("checkHBase", row, "count", null));
		HBaseUtilHelper.addCountByRowPreDay(info("checkHBase", row, "count", null));
		assertEquals("2", HBaseUtilHelper.getValueByRowPreDay(info("checkHBase", row, "count", null)));
		// The per-day counter lives under getNowDay() + "#$%" + row, which this direct DAO read
		// confirms.
		assertEquals("2", HBaseDao.getData(info("checkHBase", HBaseUtils.getNowDay() + "#$%" + row, "count", null)));

		HBaseUtilHelper.addCountByRowPreNumDay(info("checkHBase", row, "count", null));
		assertEquals("1", HBaseUtilHelper.getValueByRowPreNumDay(info("checkHBase", row, "count", null)));
		// The numbered-day counter uses the getNowNumDayByDown() prefix instead, with one call
		// giving "1".
		assertEquals("1", HBaseDao.getData(info("checkHBase", HBaseUtils.getNowNumDayByDown() + "#$%" + row, "count", null)));
	}

	@Test
	public void visicidityStepsThroughItsStatuses() throws Exception {
		String visitor = HBaseServer.newId();
		// For the first three calls the status stays "1" while the visitor's day count in
		// hrtc_sdsl_newvisitor climbs to 3. The fourth and fifth calls return "2", and
		// getVisicidity then reads "2".
		assertEquals("1", HBaseUtilHelper.addVisicidity(visitor));
		assertEquals("1", HBaseUtilHelper.addVisicidity(visitor));
		assertEquals("1", HBaseUtilHelper.addVisicidity(visitor));
		assertEquals("3", HBaseUtilHelper.getValueByRowPreDay(info("hrtc_sdsl_newvisitor", visitor, "count", null)));
		assertEquals("2", HBaseUtilHelper.addVisicidity(visitor));
		assertEquals("2", HBaseUtilHelper.addVisicidity(visitor));
		assertEquals("2", HBaseUtilHelper.getVisicidity(visitor));

		HBaseDao.addData(info("hrtc_sdsl_visicidity", visitor + "3", "status", "3"));
		// A stored status of "3" in hrtc_sdsl_visicidity moves to "4" on the next call.
		assertEquals("4", HBaseUtilHelper.addVisicidity(visitor + "3"));

		HBaseDao.addData(info("hrtc_sdsl_hivenonactiveoldvisitor", visitor + "5", "status", "5"));
		// Status "5" is found in hrtc_sdsl_hivenonactiveoldvisitor, and getAndSaveVisicidity
		// returns it unchanged.
		assertEquals("5", HBaseUtilHelper.getVisicidity(visitor + "5"));
		assertEquals("5", HBaseUtilHelper.getAndSaveVisicidity(visitor + "5"));
		// A visitor with no stored status gets "1", and the save makes getVisicidity return "1"
		// afterwards.
		assertEquals("1", HBaseUtilHelper.getAndSaveVisicidity(visitor + "6"));
		assertEquals("1", HBaseUtilHelper.getVisicidity(visitor + "6"));
	}

	@Test
	public void visitorListsComeFromTodaysOrNewestRow() throws Exception {
		String visitor = HBaseServer.newId();
		HBaseDao.addData(info("checkHBase", HBaseUtils.getNowNumDayByDown() + "#$%" + visitor, "a%20b", "1"));
		HBaseDao.addData(info("checkHBase", "2000#$%" + visitor, "old", "1"));
		// Column names come back decoded, so "a%20b" becomes "a b". Argument 1 reads the row under
		// today's prefix, and 3 reads the "2000" row.
		assertEquals(Arrays.asList("a b"), HBaseUtilHelper.getListByVisicidity(info("checkHBase", visitor, null, null), 1));
		assertEquals(Arrays.asList("old"), HBaseUtilHelper.getListByVisicidity(info("checkHBase", visitor, null, null), 3));
		assertEquals("2000#$%" + visitor, HBaseUtilHelper.getRowkeyByNewestDay(info("checkHBase", visitor, null, null)));
	}

	@Test
	public void topNOrdersByCountAndByTime() throws Exception {
		String key = HBaseServer.newId();
		String[] counts = { "5", "9", "1", "7", "3" };
		for (int i = 0; i < counts.length; i++) {
			// Column cN is written at timestamp N with counts 5, 9, 1, 7, 3. By count the top two
			// are c2 (9) and c4 (7). By time they are c5 and c4 (timestamps 5 and 4).
			HBaseServer.put("hrtc_sdsl_visitorkeyword_today", key, "c" + (i + 1), i + 1, counts[i]);
		}
		HBaseServer.put("hrtc_sdsl_visitorkeyword_today", "2000#$%" + key, "c9", 1, "1");
		assertEquals(Arrays.asList("c2", "c4"), HBaseUtilHelper.getTopMaxN(info("hrtc_sdsl_visitorkeyword_today", key, null, null), 2));
		assertEquals(Arrays.asList("c2", "c4"), HBaseUtilHelper.getTopMaxNByToday(info("hrtc_sdsl_visitorkeyword_today", key, null, null), 2));
		// The newest-day variants read the separate "2000#$%" row, which holds only c9.
		assertEquals(Arrays.asList("c9"), HBaseUtilHelper.getTopMaxNByNewestDay(info("hrtc_sdsl_visitorkeyword_today", key, null, null), 2));
		assertEquals(Arrays.asList("c5", "c4"), HBaseUtilHelper.getTopMaxNByTime(info("hrtc_sdsl_visitorkeyword_today", key, null, null), 2));
		// getColumnNames lists the row's columns c1 through c5 in order.
		assertEquals(Arrays.asList("c1", "c2", "c3", "c4", "c5"), HBaseUtilHelper.getColumnNames(info("hrtc_sdsl_visitorkeyword_today", key, null, null)));
		assertEquals(Arrays.asList("c9"), HBaseUtilHelper.getColumnNamesByNewestDay(info("hrtc_sdsl_visitorkeyword_today", key, null, null)));

		// Argument 0 with type 1 gives the same order as getTopMaxNByTime.
		assertEquals(Arrays.asList("c5", "c4"), HBaseUtilHelper.getTopN(key, 0, 2, 1));
		// importTopN writes each row's top two by count into the other table's "name" cell, joined
		// by "#$%".
		HBaseUtilHelper.importTopN("hrtc_sdsl_visitorkeyword_today", "hrtc_sdsl_visitorkeyword_other", 2);
		assertEquals("c2#$%c4", HBaseDao.getData(info("hrtc_sdsl_visitorkeyword_other", key, "name", null)));
		// Argument 1 appends the imported list to today's list and keeps duplicates, so c4 appears
		// twice.
		assertEquals(Arrays.asList("c5", "c4", "c2", "c4"), HBaseUtilHelper.getTopN(key, 1, 2, 1));

		String[] tables = { "hrtc_sdsl_visitorindustry_today", "hrtc_sdsl_visitorsupermarket_today", "hrtc_sdsl_visitorbusinid_today" };
		// Types 2, 3 and 4 read the industry, supermarket and businid tables in that order.
		for (int type = 2; type <= 4; type++) {
			HBaseServer.put(tables[type - 2], key, "t" + type, 1, "1");
			assertEquals(Arrays.asList("t" + type), HBaseUtilHelper.getTopN(key, 0, 10, type));
		}
	}
}
