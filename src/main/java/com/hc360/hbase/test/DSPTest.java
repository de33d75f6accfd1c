/*
 * Exercises HBaseUtilHelper against a set of hrtc_sdsl_* tables by filling a TableInfo with table
 * name, row key, family and column, calling one write or read helper, and printing what comes
 * back. Most tables get a writing test (addRecord, addCountByRowPreDay, addCountByRowPreNumDay,
 * addVisicidity) and a reading test on the same row and columns (getData, getValueByRowPreDay,
 * getValueByTTLToday, getListByVisicidity, getTopMaxNByNewestDay). No test asserts a value, so
 * output must be read by eye. Read tests depend on data already stored, because JUnit 4 does not
 * promise to run methods in declaration order. The last three tests touch no table and only show
 * plain Java null handling.
 */
package com.hc360.hbase.test;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseUtilHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.junit.Test;

public class DSPTest {	
	
	@Test
	public void test01() throws MmtException {
		// Same key that test02 reads back with getVisicidity.
		String vkey="0003";
		HBaseUtilHelper.addVisicidity(vkey);
	}
	
	@Test
	public void test02() throws MmtException {
		String vkey="0003";
		String value=HBaseUtilHelper.getVisicidity(vkey);
		System.out.println(value);
	}
	
	@Test
	public void test02_2() throws MmtException {
		// A 32-character key in the same form as the row keys in test16_test and test16;
		// getAndSaveVisicidity takes the string directly instead of a TableInfo.
		String cookie="C19F16D3A3D00001117EBD1AFAE01800";
		String value=HBaseUtilHelper.getAndSaveVisicidity(cookie);
		System.out.println(value);
	}
	
	@Test
	public void test03() throws MmtException {
		// One TableInfo is reused for both reads: only the column name changes between the getData
		// calls, so table, row and family carry over.
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorregist");
		table.setRowKey("0001"); 
		table.setFamilyName("info");
		table.setColumnName("MMT");
		//逐一获取
		String MMT = HBaseUtilHelper.getData(table);
		System.out.println("MMT:" + MMT);
		table.setColumnName("BW");
		String BW = HBaseUtilHelper.getData(table);
		System.out.println("BW:" + BW);
	}

	@Test
	public void test04() throws MmtException {
		// Same pattern as test03 on the same row, with the SUPPLYREGIST and BUYREGIST columns
		// instead.
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorregist");
		table.setRowKey("0001"); 
		table.setFamilyName("info");
		table.setColumnName("SUPPLYREGIST");
		//逐一获取
		String SUPPLYREGIST = HBaseUtilHelper.getData(table);
		System.out.println("SUPPLYREGIST:" + SUPPLYREGIST);
		table.setColumnName("BUYREGIST");
		String BUYREGIST = HBaseUtilHelper.getData(table);
		System.out.println("BUYREGIST:" + BUYREGIST);
	}
	
	@Test
	public void test05() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorsource");
		table.setRowKey("0001"); 
		table.setFamilyName("info");
		//各个行为
		table.setColumnName("outer_sem");
		// setValue runs only once here, so the three later addRecord calls rely on the table still
		// holding "1" when only the column changes.
		table.setValue("1");
		HBaseUtilHelper.addRecord(table);
		table.setColumnName("outer_seo");
		HBaseUtilHelper.addRecord(table);
		table.setColumnName("outer_other");
		HBaseUtilHelper.addRecord(table);
		table.setColumnName("direct");
		HBaseUtilHelper.addRecord(table);
	}
	
	@Test
	public void test06() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorsource");
		table.setRowKey("0001"); 
		table.setFamilyName("info");
		
		// Reads back the four columns that test05 writes, in the same order.
		table.setColumnName("outer_sem");
		String outer_sem = HBaseUtilHelper.getData(table);
		System.out.println("outer_sem:" + outer_sem);
		
		table.setColumnName("outer_seo");
		String outer_seo = HBaseUtilHelper.getData(table);
		System.out.println("outer_seo:" + outer_seo);
		
		table.setColumnName("outer_other");
		String outer_other = HBaseUtilHelper.getData(table);
		System.out.println("outer_other:" + outer_other);
		
		
		table.setColumnName("direct");	
		String direct = HBaseUtilHelper.getData(table);
		System.out.println("direct:" + direct);
	}
	
	@Test
	public void test07() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorpath");
		table.setRowKey("0001"); 
		table.setFamilyName("info");
		table.setColumnName("supplycount");
		// addCountByRowPreDay is given no value, unlike addRecord; each of the six counter columns
		// gets exactly one call.
		HBaseUtilHelper.addCountByRowPreDay(table);
		table.setColumnName("companycount");
		HBaseUtilHelper.addCountByRowPreDay(table);
		table.setColumnName("buycount");
		HBaseUtilHelper.addCountByRowPreDay(table);
		table.setColumnName("infocount");
		HBaseUtilHelper.addCountByRowPreDay(table);
		table.setColumnName("finalsupplycount");
		HBaseUtilHelper.addCountByRowPreDay(table);
		table.setColumnName("finalbuycount");	
		HBaseUtilHelper.addCountByRowPreDay(table);
	}
	
	@Test
	public void test08() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorpath");
		table.setRowKey("0001"); 
		table.setFamilyName("info");
		table.setColumnName("supplycount");
		// Reads the six counter columns that test07 increments, using the same table, row and
		// family.
		String supplycount=HBaseUtilHelper.getValueByRowPreDay(table);
		System.out.println("supplycount:" + supplycount);
		table.setColumnName("companycount");
		String companycount=HBaseUtilHelper.getValueByRowPreDay(table);
		System.out.println("companycount:" + companycount);
		table.setColumnName("buycount");
		String buycount=HBaseUtilHelper.getValueByRowPreDay(table);
		System.out.println("buycount:" + buycount);
		table.setColumnName("infocount");
		String infocount=HBaseUtilHelper.getValueByRowPreDay(table);
		System.out.println("infocount:" + infocount);
		table.setColumnName("finalsupplycount");
		String finalsupplycount=HBaseUtilHelper.getValueByRowPreDay(table);
		System.out.println("finalsupplycount:" + finalsupplycount);
		table.setColumnName("finalbuycount");
		String finalbuycount=HBaseUtilHelper.getValueByRowPreDay(table);
		System.out.println("finalbuycount:" + finalbuycount);
	}

	@Test
	public void test09() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitordetail");
		table.setRowKey("0001"); 
		table.setFamilyName("info");
		//各个行为
		table.setColumnName("home");
		// Unlike test05, the value is set again before every addRecord, so each write does not
		// depend on what the previous call left in the table.
		table.setValue("1");
		HBaseUtilHelper.addRecord(table);
		table.setColumnName("intro");
		table.setValue("1");
		HBaseUtilHelper.addRecord(table);
		table.setColumnName("intro");
		table.setValue("1");
		HBaseUtilHelper.addRecord(table);
		table.setColumnName("supply");
		table.setValue("1");
		HBaseUtilHelper.addRecord(table);
		table.setColumnName("photo");
		table.setValue("1");
		HBaseUtilHelper.addRecord(table);
		table.setColumnName("dynamic");
		table.setValue("1");
		HBaseUtilHelper.addRecord(table);
		table.setColumnName("buy");
		table.setValue("1");
		HBaseUtilHelper.addRecord(table);
		table.setColumnName("contact");
		table.setValue("1");
		HBaseUtilHelper.addRecord(table);
	}
	
	@Test
	public void test10() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitordetail");
		table.setRowKey("0001"); 
		table.setFamilyName("info");
		
		table.setColumnName("home");
		// Reads the columns test09 writes, but with getValueByTTLToday rather than getData; intro
		// is read once, although test09 writes it twice.
		String home = HBaseUtilHelper.getValueByTTLToday(table);
		System.out.println("home:" + home);
		
		table.setColumnName("intro");
		String intro = HBaseUtilHelper.getValueByTTLToday(table);
		System.out.println("intro:" + intro);
		
		table.setColumnName("supply");
		String supply = HBaseUtilHelper.getValueByTTLToday(table);
		System.out.println("supply:" + supply);
		
		table.setColumnName("photo");
		String photo = HBaseUtilHelper.getValueByTTLToday(table);
		System.out.println("photo:" + photo);
		
		table.setColumnName("dynamic");
		String dynamic = HBaseUtilHelper.getValueByTTLToday(table);
		System.out.println("dynamic:" + dynamic);
		
		table.setColumnName("buy");
		String buy = HBaseUtilHelper.getValueByTTLToday(table);
		System.out.println("buy:" + buy);
		
		table.setColumnName("contact");
		String contact = HBaseUtilHelper.getValueByTTLToday(table);
		System.out.println("contact:" + contact);

	}
	
	@Test
	public void test11() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitormy");
		table.setRowKey("0001"); 
		table.setFamilyName("info");
		//各个行为
		table.setColumnName("buy_issue");
		// Six columns written to hrtc_sdsl_visitormy, each with the value re-set to "1" before the
		// call.
		table.setValue("1");
		HBaseUtilHelper.addRecord(table);
		table.setColumnName("buy_manage");
		table.setValue("1");
		HBaseUtilHelper.addRecord(table);
		table.setColumnName("buy_other");
		table.setValue("1");
		HBaseUtilHelper.addRecord(table);
		table.setColumnName("supply_issue");
		table.setValue("1");
		HBaseUtilHelper.addRecord(table);
		table.setColumnName("supply_manage");
		table.setValue("1");
		HBaseUtilHelper.addRecord(table);
		table.setColumnName("supply_other");
		table.setValue("1");
		HBaseUtilHelper.addRecord(table);	
	}
	
	@Test
	public void test12() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitormy");
		table.setRowKey("0001"); 
		table.setFamilyName("info");
		
		table.setColumnName("buy_issue");
		// Reads back the six columns test11 writes, in the same order, with getValueByTTLToday.
		String buy_issue = HBaseUtilHelper.getValueByTTLToday(table);
		System.out.println("buy_issue:" + buy_issue);
		
		table.setColumnName("buy_manage");
		String buy_manage = HBaseUtilHelper.getValueByTTLToday(table);
		System.out.println("buy_manage:" + buy_manage);
		
		table.setColumnName("buy_other");
		String buy_other = HBaseUtilHelper.getValueByTTLToday(table);
		System.out.println("buy_other:" + buy_other);
		
		table.setColumnName("supply_issue");
		String supply_issue = HBaseUtilHelper.getValueByTTLToday(table);
		System.out.println("supply_issue:" + supply_issue);
		
		table.setColumnName("supply_manage");
		String supply_manage = HBaseUtilHelper.getValueByTTLToday(table);
		System.out.println("supply_manage:" + supply_manage);
		
		table.setColumnName("supply_other");
		String supply_other = HBaseUtilHelper.getValueByTTLToday(table);
		System.out.println("supply_other:" + supply_other);
	}

	@Test
	public void test13() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorother");
		table.setRowKey("0001"); 
		table.setFamilyName("info");
		//各个行为
		table.setColumnName("home");
		// Only two columns, home and tradeweb, are written to hrtc_sdsl_visitorother.
		table.setValue("1");
		HBaseUtilHelper.addRecord(table);
		table.setColumnName("tradeweb");
		table.setValue("1");
		HBaseUtilHelper.addRecord(table);	
	}
	
	@Test
	public void test14() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorother");
		table.setRowKey("0001"); 
		table.setFamilyName("info");
		
		table.setColumnName("home");
		// Reads the two columns test13 writes.
		String home = HBaseUtilHelper.getValueByTTLToday(table);
		System.out.println("home:" + home);
		
		table.setColumnName("tradeweb");
		String tradeweb = HBaseUtilHelper.getValueByTTLToday(table);
		System.out.println("tradeweb:" + tradeweb);	
	}
	
	@Test
	public void test15() throws MmtException {
		String originalColumn="拖拉机";
		String column = null;
		try {
			// The word becomes the column name in percent-encoded form: each of its three
			// characters is three UTF-8 bytes, so the result is nine %XX escapes, 27 characters in
			// all.
			column = URLEncoder.encode(originalColumn, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every JVM must support UTF-8, so this branch is not reached in practice; if it were,
			// column would stay null and be passed to setColumnName.
			e.printStackTrace();
		}
		
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorkeyword");
		table.setRowKey("0001"); 
		table.setFamilyName("info");
		table.setColumnName(column);
		HBaseUtilHelper.addCountByRowPreNumDay(table);
	}
	
	@Test
	public void test16_0() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorkeyword");
		table.setRowKey("0001"); 
		// The status value 1 is only passed through; its meaning is decided inside
		// getListByVisicidity.
		int status = 1;
		List<String> list = HBaseUtilHelper.getListByVisicidity(table, status);
		// A null list and an empty list are handled the same way: nothing is printed. The return
		// in the else branch ends the method just as falling off the end would.
		if(list != null && list.size() > 0){
			for(String columnName : list){
				System.out.println(columnName);
			}
		}else{
			return;
		}
	}
	
	@Test
	public void test16_test() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorkeyword");
		// Uses a 32-character row key rather than "0001", so it reads a different row from the one
		// test15 writes.
		table.setRowKey("C5E084B9FBF0000168531A201A8519FB"); 
		String key = HBaseUtilHelper.getRowkeyByNewestDay(table);
		System.out.println("key="+key);
	}	
	
	@Test
	public void test16() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorkeyword");
		table.setRowKey("C17B17C5B1900001419C8954154050F0"); 
		// Asks for at most 10 entries; each returned string is printed as is.
		List<String> list = HBaseUtilHelper.getTopMaxNByNewestDay(table, 10);
		if(list != null && list.size() > 0){
			for(String s : list){
				System.out.println(s);
			}
		}else{
			return;
		}
	}
	
	@Test
	public void test17() throws MmtException {
		String originalColumn="010001";
		String column = null;
		try {
			// URLEncoder leaves ASCII digits unchanged, so column ends up as "010001"; the call
			// only matters for non-ASCII input such as test15's.
			column = URLEncoder.encode(originalColumn, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorsupermarket");
		table.setRowKey("0001"); 
		table.setFamilyName("info");
		table.setColumnName(column);
		HBaseUtilHelper.addCountByRowPreNumDay(table);
	}
	
	@Test
	public void test18_0() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorsupermarket");
		table.setRowKey("0001"); 
		int status = 1;
		List<String> list = HBaseUtilHelper.getListByVisicidity(table, status);
		if(list != null && list.size() > 0){
			for(String columnName : list){
				System.out.println(columnName);
			}
		}else{
			return;
		}
	}
	
	@Test
	public void test18() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorsupermarket");
		table.setRowKey("0001"); 
		// Reads the top 5 entries of the supermarket table row that test17 counts into.
		List<String> list = HBaseUtilHelper.getTopMaxNByNewestDay(table, 5);
		if(list != null && list.size() > 0){
			for(String s : list){
				System.out.println(s);
			}
		}else{
			return;
		}
	}
	
	@Test
	public void test19() throws MmtException {
		String originalColumn="020001";
		String column = null;
		try {
			// As in test17, the all-digit code "020001" comes through encoding unchanged.
			column = URLEncoder.encode(originalColumn, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorindustry");
		table.setRowKey("0001"); 
		table.setFamilyName("info");
		table.setColumnName(column);
		HBaseUtilHelper.addCountByRowPreNumDay(table);
	}
	
	@Test
	public void test20_0() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorindustry");
		table.setRowKey("0001"); 
		int status = 1;
		List<String> list = HBaseUtilHelper.getListByVisicidity(table, status);
		if(list != null && list.size() > 0){
			for(String columnName : list){
				System.out.println(columnName);
			}
		}else{
			return;
		}
	}
 	
	@Test
	public void test20() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorindustry");
		table.setRowKey("0001");
		List<String> list = HBaseUtilHelper.getTopMaxNByNewestDay(table, 5);
		if(list != null && list.size() > 0){
			for(String s : list){
				System.out.println(s);
			}
		}else{
			return;
		}
	}
	
	@Test
	public void test21() throws MmtException {
		// The column is used without URL encoding; since it holds only digits, encoding would give
		// the same string anyway.
		String column="0000001";		
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorbusinid");
		table.setRowKey("0001"); 
		table.setFamilyName("info");
		table.setColumnName(column);
		HBaseUtilHelper.addCountByRowPreNumDay(table);
	}
	
	@Test
	public void test22() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorbusinid");
		table.setRowKey("0001");
		// The returned list is thrown away, so this test only shows whether the call throws.
		HBaseUtilHelper.getTopMaxNByNewestDay(table, 5);
	}
	
	@Test
	public void test23(){
		String str=null;
		// Calling equals on the literal is null-tolerant: "3".equals(null) returns false, so this
		// prints "no" and throws nothing.
		if("3".equals(str)){
			System.out.println("yes");
		}else{
			System.out.println("no");
		}
	}
	
	@Test(expected = NullPointerException.class)
	public void test24(){
		String str=null;
		// Calling equals on the null reference throws NullPointerException before either branch
		// runs; the expected attribute makes JUnit count that as a pass.
		if(str.equals("3")){
			System.out.println("yes");
		}else{
			System.out.println("no");
		}
	}
	
	@Test(expected = NullPointerException.class)
	public void test25(){
		List<String> list=null;
		// An enhanced for loop calls iterator() on the list, so a null list throws
		// NullPointerException before the body runs, which the annotation expects.
		for(String str:list){
			System.out.println(str);
		}
	}	
}
