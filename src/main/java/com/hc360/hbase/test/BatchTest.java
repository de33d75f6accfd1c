/*
 * Drives load against HBase, either with an endless loop that starts batches of threads or with
 * JUnit tests that write or count rows through HBaseUtilHelper. The write test gets one table
 * handle and one TableInfo up front, then reuses both for every random row it writes.
 */
package com.hc360.hbase.test;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseUtilHelper;
import com.hc360.hbase.utils.HBaseUtils;

import java.util.Random;

import org.apache.hadoop.hbase.client.HTableInterface;
import org.junit.Test;

public class BatchTest {
	
	public static void main(String[] args) throws InterruptedException {
		TestThread t = new TestThread();
		// Runs until the process is killed, starting 80 threads each second that all share the
		// same TestThread instance.
		while(true){
			for(int i = 1; i <=80; i++){
				new Thread(t).start();
			}
			Thread.sleep(1000);
		}
	}
	
	@Test
    public void testGetCountByDays() throws MmtException {
		
		TableInfo tableInfo = new TableInfo();
        tableInfo.setTableName("hrtc_sdsl_notelog");
        tableInfo.setRowKey("30640578");
        tableInfo.setFamilyName("info");
        tableInfo.setColumnName("businTime");
        // The count test reads one fixed row key with begin number 30 and end number 1, and prints
        // what the helper returns.
        tableInfo.setBeginNum(30);
        tableInfo.setEndNum(1);
        
		long count = HBaseUtilHelper.getCountByDays(tableInfo);
		System.out.println(count);
	}
	
	@Test
    public void test02() throws MmtException {

        String tableName = "bath_test05";
        HTableInterface hTable = HBaseUtils.getHtable(tableName);

        TableInfo tableInfo = new TableInfo();
        tableInfo.setTableName("bath_test05");
        tableInfo.setFamilyName("info");
        tableInfo.setColumnName("day_businCount");

        long begin = System.currentTimeMillis();
        //插入数据
        for (int a = 1; a<=100; a++) {
            // 100 passes of 99 writes each, 9,900 writes in all, all through the one hTable
            // fetched above.
            for (int i = 1; i < 100; i++) {

                Random random = new Random();
                String businTime = HBaseUtils.getDay(Math.abs(random.nextInt(300)));
                String rowKey = String.format("%05d", Math.abs(random.nextInt(1000)));
                String value = Math.abs(random.nextInt(5000))+"";

                tableInfo.setRowKey(rowKey);
                // The stored value joins the day string and a number from 0–4999 with "#$%", e.g.
                // day + "#$%" + "4210".
                tableInfo.setValue(businTime + "#$%"+ value);

                HBaseUtilHelper.addBatchData(hTable, tableInfo);
            }
            System.out.println(a);
        }

        //计算时间
        long end = System.currentTimeMillis();
        // The elapsed time has no sleeps in it, unlike AddTest, so it measures the writes alone.
        System.out.println(end-begin);
    }
	
	
	
}
