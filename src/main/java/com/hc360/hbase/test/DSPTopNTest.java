/*
 * JUnit cases that drive HBaseUtilHelper against the visitor-keyword tables. One case passes a
 * single cell to addCount, others print the list getTopMaxN returns for a row, and test03 copies
 * that list for every row key into a second table as one delimited string. Each case builds its
 * own TableInfo, so no fields are shared, but test04 reads row 0001 of the table that test03
 * writes.
 */
package com.hc360.hbase.test;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseUtilHelper;

import java.util.List;
import java.util.Set;

import org.junit.Test;

public class DSPTopNTest {
	
	@Test
	public void test01() throws MmtException {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("hrtc_sdsl_visitorkeyword_today");
		tableInfo.setRowKey("0001");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("摩托车");
		HBaseUtilHelper.addCount(tableInfo);
	}
	
	@Test
	public void test02() throws MmtException {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("hrtc_sdsl_visitorkeyword_today");
		tableInfo.setRowKey("0001");
		// Only the table and row key are set here; the family and column stay unset, and the row
		// is asked for its top 1 entry.
		List<String> list = HBaseUtilHelper.getTopMaxN(tableInfo,1);
		for (String string : list) {
			System.out.println(string);
		}
	}
	
	
	@Test
	public void test03() throws MmtException {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("hrtc_sdsl_visitorkeyword_today");//获取前N个的表
		TableInfo tableInfo_other = new TableInfo();//存放获取前N个数据的表
		tableInfo_other.setTableName("hrtc_sdsl_visitorkeyword_other");
		tableInfo_other.setFamilyName("info");
		tableInfo_other.setColumnName("name");
		// The false flag is passed through as given, and every row key returned drives one read
		// and one write below.
		Set<String> set = HBaseUtilHelper.scanRowkeysByVersion(tableInfo, false);
		for (String rowkey : set) {
			// The same tableInfo object is reused, so only its row key changes on each pass.
			tableInfo.setRowKey(rowkey);
			List<String> list = HBaseUtilHelper.getTopMaxN(tableInfo,10);//取前MaxN的-----------------
			StringBuffer stringBuffer = new StringBuffer();
			for (String string : list) {
				if(string==null&&!"".equals(string)){
					continue;
				}
				// The first entry is appended bare and later ones get a "#$%" prefix, so entries
				// a, b, c join to "a#$%b#$%c" with no leading separator.
				if(stringBuffer.length()==0){
					stringBuffer.append(string);
				}else{					
					stringBuffer.append("#$%"+string);
				}
			}
			// The joined string goes under the same row key, in column info:name of the other
			// table; an empty list still writes an empty string.
			tableInfo_other.setRowKey(rowkey);
			tableInfo_other.setValue(stringBuffer.toString());
			HBaseUtilHelper.addRecord(tableInfo_other);
		}
	}
	
	@Test
	public void test04() throws MmtException {
		TableInfo tableInfo_other = new TableInfo();//存放获取前N个数据的表
		tableInfo_other.setTableName("hrtc_sdsl_visitorkeyword_other");
		tableInfo_other.setFamilyName("info");
		tableInfo_other.setColumnName("name");
		tableInfo_other.setRowKey("0001");
		String ss = HBaseUtilHelper.getData(tableInfo_other);
		System.out.println(ss);
	}
	
	
	@Test
	public void test05() throws MmtException {
		String userId="C5F1CB332F500001BFB1164019301F3E";
		int refreshStatus=1;
		int n=100;
		int types=1;
		List<String> list = HBaseUtilHelper.getTopN(userId, refreshStatus, n, types);
		System.out.println(list);
	}
}
