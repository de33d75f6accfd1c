/*
 * Smoke tests for HBaseUtils static helpers (assist table lookup, date and time conversions,
 * config lookup and a string successor), plus single calls into HBaseUtilHelper and HBaseDao. Each
 * test prints its result and asserts nothing, so it fails only when an exception escapes.
 */
package com.hc360.hbase.test;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.dao.HBaseDao;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseUtilHelper;
import com.hc360.hbase.utils.HBaseUtils;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class HBaseUtilsTest {
	
		@Test
	    public void testGetAssistTableInfo(){
			TableInfo tableInfo = new TableInfo();
			tableInfo.setTableName("hrtc_sdsl_visitlog");
			tableInfo.setFamilyName("info");
			tableInfo.setColumnName("businTime");
			
			// The three names of the returned TableInfo are printed, so a null return would throw
			// a NullPointerException in the next line.
			TableInfo assistTableInfo = HBaseUtils.getAssistTableInfo(tableInfo);
			
			System.out.println(assistTableInfo.getTableName());
			System.out.println(assistTableInfo.getFamilyName());
			System.out.println(assistTableInfo.getColumnName());
			
		}
		
		@Test
	    public void testGetDay(){
			
			System.out.println(HBaseUtils.getDay(2));
			
		}
		
		@Test
		public void testGetValuesByGet() {
			TableInfo tableInfo = new TableInfo();
			tableInfo.setTableName("hrtc_irsl_visitdaycountlog");
			tableInfo.setRowKey("0001");
			tableInfo.setFamilyName("info");
			tableInfo.setColumnName("day_businCount");
			tableInfo.setBeginNum(30);
			tableInfo.setEndNum(2);
			
			// The empty map is replaced by the call's result. If the call throws, the empty map
			// survives and the loop prints nothing.
			Map<String, String> map = new HashMap<String, String>();
			try {
				map = HBaseUtilHelper.getValuesByGet(tableInfo);
			} catch (MmtException e) {
				e.printStackTrace();
			}
			if(map ==null)
				return;
			for(Map.Entry<String, String> entry : map.entrySet()){
				System.out.println("key="+entry.getKey()+";value="+entry.getValue());
			}
		}
		
		
		@Test
		public void test111() {
			TableInfo tableInfo = new TableInfo();
			tableInfo.setTableName("hrtc_irsl_visitdaycountlog");
			tableInfo.setFamilyName("info");
			tableInfo.setColumnName("day_businCount");
			tableInfo.setRowKey("30639708");
			
			// Begin and end dates are the same string, so the range covers a single day.
			long visitBusinCount = HBaseDao.getCoulmnSumByGet(tableInfo, "2013-09-18", "2013-09-18");
			
			System.out.println(visitBusinCount);
		}
		
		
		
		
		

		@Test
		public void testGetDataByPreAndVersion() {
		}
		
		
		@Test
		public void testGetConfInfo() {
			// Reads three keys by name; any key the configuration lacks prints whatever
			// getConfInfo returns for it.
			String pool_maxSize = HBaseUtils.getConfInfo("pool_maxSize");
			String scan_cache = HBaseUtils.getConfInfo("scan_cache");
			String timer = HBaseUtils.getConfInfo("timer");
			
			System.out.println(pool_maxSize);
			System.out.println(scan_cache);
			System.out.println(timer);
		}
		
		
		@Test
		public void test001(){
			// getResource returns null when the file is not on the classpath, and the next line
			// would then throw a NullPointerException.
			URL fileURL = this.getClass().getClassLoader().getResource("com/hc360/hbase/resources/hbase-api-conf.xml");
			System.out.println(fileURL.getFile());
			
		}
		
		@Test
		public void testGetTime(){
	        // The argument is epoch time in milliseconds, hence the long literal.
	        String time = HBaseUtils.getTime(1378883758504L);
	        System.out.println(time);
			
		}
		
		@Test
		public void testGetDateTimeByMillisecond(){
			System.out.println(HBaseUtils.getDateTimeByMillisecond(1379938194106L));
		}
		
		@Test
		public void testGetMillisecondByDateTime(){
			// The input string is given with a date, then a time to the second, separated by a
			// space.
			System.out.println(HBaseUtils.getMillisecondByDateTime("2013-04-14 01:02:00"));
			
		}
		
		@Test
		public void testGetNowNumDay(){
			System.out.println(HBaseUtils.getNowNumDay());
			
		}
		
		@Test
		public void testGetNowNumDayByDown(){
			System.out.println(HBaseUtils.getNowNumDayByDown());
			
		}
		
		@Test
		public void testGetNextASCIIStr(){
			// Prints the helper's successor string for "abcdef".
			String str =  HBaseUtils.getNextASCIIStr("abcdef");
			System.out.println(str);
			
		}

}
