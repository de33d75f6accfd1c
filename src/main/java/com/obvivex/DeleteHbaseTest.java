/*
 * Runs delete calls against the person10 table through HBaseUtilsClient.delData, each on a random
 * nine-digit row key from getRandom. test1 narrows the delete to family info and column 1234,
 * while test2 passes only the table and row. A thrown MmtException is printed, not rethrown, so
 * neither test fails on a delete error.
 */
package com.obvivex;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseUtilsClient;

import java.util.Random;

import junit.framework.TestCase;

import org.junit.Test;

public class DeleteHbaseTest extends TestCase {

	private String name;
	public DeleteHbaseTest(){
		
	}
	public DeleteHbaseTest(String name) {
		super(name);
		this.name  = name;
	}
	
	
	@Test
	public void test1() {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("person10");
		tableInfo.setRowKey(getRandom());
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("1234");
		try {
		HBaseUtilsClient.delData(tableInfo);
		}catch(MmtException e){
			e.printStackTrace();
		}
	}
	
	
	@Test
	public void test2() {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("person10");
		tableInfo.setRowKey(getRandom());
		try {
		HBaseUtilsClient.delData(tableInfo);
		}catch(MmtException e){
			e.printStackTrace();
		}
	}
	
	 public static  String  getRandom(){
	        Random random = new Random();
	        int a = random.nextInt(1000000000);
	        // nextInt returns 0 to 999999999, so %09d always yields nine digits; for example, 42
	        // becomes 000000042.
	        String s = String.format("%09d",a);
		return s;
	    }
}
