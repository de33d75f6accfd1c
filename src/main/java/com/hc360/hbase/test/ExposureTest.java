/*
 * Splits exposure strings on "#&#" and, through saveData, records the current time from
 * HBaseUtils.getNowDate against each company and product found. Companies are resolved to user ids
 * with getUserIdByName, and names with no id are skipped. The other cases check String.split
 * behavior and a single name lookup.
 */
package com.hc360.hbase.test;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseUtilHelper;
import com.hc360.hbase.utils.HBaseUtils;

import org.junit.Test;

public class ExposureTest {
	@Test
	public void test(){
		String exposurecompany = "adfasdf#&#11111";
		for (String companyName : exposurecompany.split("#&#")) {
			System.out.println(companyName);
		}	
	}
	
	@Test
	public void test02(){
		String s ="adfasdf";
		// There is no comma in the string, so split returns the whole string as one element and
		// this prints 1.
		String[] split = s.split(",");
		System.out.println(split.length);
	}
	
	
	@Test
	public void test03() throws MmtException{
		String exposurecompany = "name01#&#name02#&#name03";
		String exposureproduct = "name01,0000001#&#name02,0000002#&#name03,0000003#&#name04,0000004";
		saveData(exposurecompany, exposureproduct);
	}
	
	@Test
	public void test04() throws MmtException{
		String userIdByName = HBaseUtilHelper.getUserIdByName("name02");
		System.out.println(userIdByName);

	}
	
	/**
	 * Both TableInfo objects are reused across the loops, so the row, column and value are set
	 * again before every addRecord. nowTime is read once, so every record written by one call
	 * carries the same timestamp.
	 */
	public static void saveData(String exposurecompany,String exposureproduct) throws MmtException{
		String nowTime = HBaseUtils.getNowDate();
		TableInfo tableInfo= new TableInfo();//公司曝光表
		tableInfo.setTableName("hrtc_sdsl_exposure");
		tableInfo.setFamilyName("info");
		
		
		TableInfo tableInfo_product= new TableInfo();//产品曝光表
		tableInfo_product.setTableName("hrtc_sdsl_businexposure");
		tableInfo_product.setFamilyName("info");
		
		for (String companyName : exposurecompany.split("#&#")) {
			String userId = HBaseUtilHelper.getUserIdByName(companyName);
			if(userId==null||"".equals(userId)){
				continue;
			}
			tableInfo.setRowKey(userId);
			tableInfo.setColumnName("detailTime");
			tableInfo.setValue(nowTime);
			HBaseUtilHelper.addRecord(tableInfo);
		}
		
		for (String string : exposureproduct.split("#&#")) {
			String[] split = string.split(",");
			// Entries without exactly one comma are dropped: "name01,0000001" splits into two
			// parts and passes, while "name01" or "a,b,c" is skipped.
			if(split.length!=2){
				continue;
			}
			String companyName=split[0];
			String product=split[1];
			String userId = HBaseUtilHelper.getUserIdByName(companyName);
			if(userId==null||"".equals(userId)){
				continue;
			}
			// A product entry writes column businTime on the company's row in the company table,
			// then on the product id's row in the product table.
			tableInfo.setRowKey(userId);
			tableInfo.setColumnName("businTime");
			tableInfo.setValue(nowTime);
			HBaseUtilHelper.addRecord(tableInfo);//公司入表
			
			tableInfo_product.setRowKey(product);
			tableInfo_product.setColumnName("businTime");
			tableInfo_product.setValue(nowTime);
			HBaseUtilHelper.addRecord(tableInfo_product);//产品入表
		}
	}
	
	
}
