/*
 * Reads fixture rows through HbaseHelper and HBaseUtilHelper against the local HBase. writeRows
 * starts the cluster and uses a fresh nanoTime id as the user, so rows from earlier runs never mix
 * in. It then writes visit, note, growth, business, quality and company rows. Cells in one column
 * get timestamps 1, 2 and 3, so the version tables keep each as its own version. Each test checks
 * sums and codes that can be traced back to these rows.
 */
package com.hc360.hbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hc360.bcs.bo.BusinInfo;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.po.BusinScore;
import com.hc360.hbase.po.CompanyInfo;
import com.hc360.hbase.po.UserBusinScore;
import com.hc360.hbase.po.UserCompanyState;
import com.hc360.hbase.po.UserManageState;
import com.hc360.hbase.utils.HBaseUtilHelper;
import com.hc360.hbase.utils.HBaseUtils;

import java.util.Arrays;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class HbaseHelperTest {
	static String user;
	static long userid;

	@BeforeClass
	public static void writeRows() throws Exception {
		HBaseServer.start();
		user = HBaseServer.newId();
		userid = Long.parseLong(user);
		// visits: two in the last two days in the raw table, and older days counted in the assist table
		HBaseServer.put("hrtc_sdsl_visitlog", user, "businTime", 1, HBaseUtils.getDay(1) + " 10:00:00");
		HBaseServer.put("hrtc_sdsl_visitlog", user, "businTime", 2, HBaseUtils.getDay(2) + " 09:00:00");
		HBaseServer.put("hrtc_sdsl_visitlog", user, "businTime", 3, HBaseUtils.getDay(4) + " 08:00:00");
		// Assist cells hold "day#$%count", one count per version: 5 on getDay(3), 7 on getDay(4)
		// and 100 on getDay(40).
		HBaseServer.put("hrtc_irsl_visitdaycountlog", user, "day_businCount", 1, HBaseUtils.getDay(3) + "#$%5");
		HBaseServer.put("hrtc_irsl_visitdaycountlog", user, "day_businCount", 2, HBaseUtils.getDay(4) + "#$%7");
		HBaseServer.put("hrtc_irsl_visitdaycountlog", user, "day_businCount", 3, HBaseUtils.getDay(40) + "#$%100");
		HBaseServer.put("hrtc_sdsl_notelog", user, "businopenTime", 1, HBaseUtils.getDay(1) + " 11:00:00");
		HBaseServer.put("hrtc_irsl_notedaycountlog", user, "day_businopenCount", 1, HBaseUtils.getDay(5) + "#$%1");
		HBaseServer.put("hrtc_rdsl_growstatus_reverse", HBaseUtils.getStringReverse(user), "status", 1, "2");
		// businesses: scores of 250, 50 and 900
		writeBusin(user + "1", "250", "3", "2");
		writeBusin(user + "2", "50", "3", "1");
		writeBusin(user + "3", "900", "1", "5");
		String reversed = HBaseUtils.getStringReverse(user);
		// Quality, growth and company rows are keyed by getStringReverse of the id, while business
		// rows use the plain bcid; businCount 7 is the business count that two tests below expect.
		HBaseServer.put("hrtc_rdsl_averagequalitylogReverse", reversed, "businCount", 1, "7");
		HBaseServer.put("hrtc_rdsl_averagequalitylogReverse", reversed, "averageScore", 1, "300");
		HBaseServer.put("hrtc_sdsl_coinfolog_reverse", reversed, "type1", 1, "1");
		HBaseServer.put("hrtc_sdsl_coinfolog_reverse", reversed, "type2", 1, "0");
		HBaseServer.put("hrtc_sdsl_coinfolog_reverse", reversed, "fullType", 1, "0");
		// A second user, the id with 9 appended, whose three type columns are all 1, for the full
		// compass case.
		String full = HBaseUtils.getStringReverse(user + "9");
		HBaseServer.put("hrtc_sdsl_coinfolog_reverse", full, "type1", 1, "1");
		HBaseServer.put("hrtc_sdsl_coinfolog_reverse", full, "type2", 1, "1");
		HBaseServer.put("hrtc_sdsl_coinfolog_reverse", full, "fullType", 1, "1");
	}

	static void writeBusin(String bcid, String score, String status, String star) throws Exception {
		HBaseServer.put("hrtc_irsl_busininfolog", bcid, "userid", 1, user);
		HBaseServer.put("hrtc_irsl_busininfolog", bcid, "status", 1, status);
		HBaseServer.put("hrtc_irsl_busininfolog", bcid, "score", 1, score);
		HBaseServer.put("hrtc_irsl_busininfolog", bcid, "quality", 1, "good");
		HBaseServer.put("hrtc_irsl_busininfolog", bcid, "star", 1, star);
	}

	/**
	 * Builds the TableInfo that getCountByDays needs: the raw visit table, the user's row, family
	 * info, column businTime and the two day numbers.
	 */
	static long count(int beginNum, int endNum) throws Exception {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("hrtc_sdsl_visitlog");
		tableInfo.setRowKey(user);
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("businTime");
		tableInfo.setBeginNum(beginNum);
		tableInfo.setEndNum(endNum);
		return HBaseUtilHelper.getCountByDays(tableInfo);
	}

	@Test
	public void getCountByDaysSplitsTheDaysBetweenRawAndAssistTables() throws Exception {
		// Traced from the fixture: (4,3) takes only assist counts, 5 + 7 = 12, so the raw visit on
		// getDay(4) is not counted again. (30,0) adds the two raw visits on getDay(1) and
		// getDay(2) to those 12 and leaves out the 100 on getDay(40). (0,1) takes that 100 too: 2
		// + 5 + 7 + 100. (2,1) reads only the two raw visits.
		assertEquals(12, count(4, 3));
		assertEquals(2 + 12, count(30, 0));
		assertEquals(2 + 112, count(0, 1));
		assertEquals(2, count(2, 1));
	}

	@Test
	public void businScoreReadsTheRowAndBoundsTheStar() throws Exception {
		// Each business's star is expected back exactly as written: 2, 1 and 5.
		BusinScore score = HbaseHelper.getBusinScoreByBcid(Long.parseLong(user + "1"));
		assertEquals(userid, score.getUserid());
		assertEquals(3, score.getState());
		assertEquals(250.0, score.getScore(), 0);
		assertEquals("good", score.getQuality());
		assertEquals(2, score.getStar());
		assertEquals(1, HbaseHelper.getBusinScoreByBcid(Long.parseLong(user + "2")).getStar());
		assertEquals(5, HbaseHelper.getBusinScoreByBcid(Long.parseLong(user + "3")).getStar());

		// getBusinScore takes the bcid as a string from BusinInfo and is expected to set it on the
		// result as a long.
		BusinInfo businInfo = new BusinInfo();
		businInfo.setBcid(user + "1");
		BusinScore byInfo = HbaseHelper.getBusinScore(businInfo);
		assertEquals(Long.parseLong(user + "1"), byInfo.getBcid());
		assertEquals(2, byInfo.getStar());
	}

	@Test
	public void userBusinScoreCountsStarsOfPublishedBusinesses() throws Exception {
		UserBusinScore score = HbaseHelper.getUserBusinScore(userid);
		assertEquals(7, score.getBusincount());
		assertEquals(2, score.getArvgstar());
		// Only the two status-3 businesses count. The id with 2 appended gives onestarcount 1 and
		// the id with 1 appended gives twostarcount 1. The id with 3 appended has star 5 but
		// status 1, so fivestarcount stays 0.
		assertEquals(1, score.getOnestarcount());
		assertEquals(1, score.getTwostarcount());
		assertEquals(0, score.getFivestarcount());
		// User id 0 has no rows, so null is expected rather than an object of zeros.
		assertNull(HbaseHelper.getUserBusinScore(0));
	}

	@Test
	public void companyInfoAndCompass() throws Exception {
		CompanyInfo info = HbaseHelper.getCompanyInfo(userid);
		assertEquals(1, info.getFirstInfo());
		assertEquals(0, info.getSecondInfo());
		long full = Long.parseLong(user + "9");
		long none = Long.parseLong(user + "8");
		// user has type1 1, type2 0 and fullType 0, and expects compass 1. full has all three at 1
		// and expects 2. none, the id with 8 appended, has no row but still gets an entry, with
		// compass 0.
		Map<Long, UserCompanyState> states = HbaseHelper.getUserCompanyState(Arrays.asList(userid, full, none), 30);
		assertEquals(1, states.get(userid).getCompanycompass());
		assertEquals(7, states.get(userid).getBusincount());
		assertEquals(2, states.get(userid).getBusinstar());
		assertEquals(2, states.get(full).getCompanycompass());
		assertEquals(0, states.get(none).getCompanycompass());
	}

	@Test
	public void manageStateCountsThirtyDays() throws Exception {
		// Over 30 days, visits are 2 raw plus 5 and 7 from the assist table, giving 14. Notes are
		// 1 raw on getDay(1) plus 1 counted on getDay(5), giving 2. So noteratio is 2 / 14.
		UserManageState state = HbaseHelper.getUserManageState(Arrays.asList(userid), 30).get(userid);
		assertEquals(14, state.getVisitcount());
		assertEquals(2, state.getNotecount());
		assertEquals(2.0 / 14, state.getNoteratio(), 1e-9);
		assertEquals(2, state.getManageState());
	}
}
