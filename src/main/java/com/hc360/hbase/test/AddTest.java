/*
 * Load tests that write rows through HBaseUtilHelper into a fixed table and time the run, plus a
 * test that runs HBaseCheck and fails if it throws. One TableInfo is reused for every write, with
 * only the row key and value changed each time.
 */
package com.hc360.hbase.test;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseCheck;
import com.hc360.hbase.utils.HBaseUtilHelper;
import com.hc360.hbase.utils.HBaseUtils;

import java.util.Random;

import org.junit.Test;

public class AddTest {

    @Test
    public void test0001() throws MmtException {

        String tableName = "testBatch230";
        HBaseUtils.getHtable(tableName);

        TableInfo tableInfo = new TableInfo();
        tableInfo.setTableName("testBatch230");
        tableInfo.setFamilyName("info");
        tableInfo.setColumnName("name");

        long begin = System.currentTimeMillis();
        //插入数据
        for (int a = 1; a<=100; a++) {
            // 100 outer passes of 99 inner writes each, so 9,900 writes.
            for (int i = 1; i < 100; i++) {

                Random random = new Random();
                // Keys are zero-padded to five digits from 0–999, e.g. 7 becomes "00007", so at
                // most 1,000 distinct rows are written and later writes hit earlier rows.
                String rowKey = String.format("%05d", Math.abs(random.nextInt(1000)));
                tableInfo.setRowKey(rowKey);
                tableInfo.setValue("HelloHelloHelloHelloHelloHelloHelloHelloHelloHelloHelloHelloHelloHelloHelloHelloHello");

                //每插入一次休眠100毫秒
                HBaseUtilHelper.addRecord(tableInfo);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie){
                    ie.printStackTrace();
                }
            }
            System.out.println(a);
        }

        long end = System.currentTimeMillis();
        // The elapsed milliseconds include the 100 ms sleep after each write, at least about 990
        // seconds.
        System.out.println(end-begin);
    }

    @Test
    public void test0003() throws MmtException {

        try {
            HBaseCheck.checkHBase("checkHBase");
        } catch (MmtException e) {
            e.printStackTrace();
            // Rethrown after printing so JUnit reports the test as failed.
            throw e;
        }
    }
}
