/*
 * Copies every cell of one HBase table into another, passing each row key through
 * HBaseUtils.getStringReverse and writing every copy into family "info" through
 * HBaseUtilHelper.addBatchData. The first argument names the source table and the second the
 * target, both taken from one pool. Progress goes to stdout and to a logger every thousand rows,
 * and start, end and elapsed time are reported once the scan finishes.
 */
package com.hc360.hbase.test;

import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.timer.HBaseTimerLog;
import com.hc360.hbase.utils.HBaseUtilHelper;
import com.hc360.hbase.utils.HBaseUtils;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.HTableInterface;
import org.apache.hadoop.hbase.client.HTablePool;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.log4j.Logger;

public class HbaseImport {
	public static void main(String[] args) throws IOException {
		Configuration configuration = HBaseConfiguration.create();
		HTablePool hTablePool = new HTablePool(configuration, 10);

		HTableInterface hTable = hTablePool.getTable(args[0]);
		HTableInterface hTable2 = hTablePool.getTable(args[1]);

		// The logger's first name joins the current milliseconds with the target table name.
		Logger logger = new HBaseTimerLog(System.currentTimeMillis() + "HbaseImport_" + args[1], "HbaseImport_" + args[1]).getLogger();

		Scan scan = new Scan();
		// One TableInfo is reused for every cell; row key, qualifier and value are overwritten
		// before each addBatchData call, while the family stays "info" whatever family the source
		// cell had.
		TableInfo tableInfo = new TableInfo();
		tableInfo.setFamilyName("info");

		String startTime = HBaseUtils.getNowDate();
		long time1 = System.currentTimeMillis();
		String key = null;
		int i = 0;

		ResultScanner rs = null;
		try {
			// 遍历源表
			rs = hTable.getScanner(scan);
			for (Result r : rs) {
				++i;
				for (KeyValue kv : r.raw()) {
					String rowKey = HBaseUtils.getStringReverse(new String(kv.getRow()));
					tableInfo.setRowKey(rowKey);
					// key keeps the unreversed row key of the last copied cell, used only in
					// progress lines.
					key = new String(kv.getRow());
					tableInfo.setColumnName(new String(kv.getQualifier()));
					tableInfo.setValue(new String(kv.getValue()));
					HBaseUtilHelper.addBatchData(hTable2, tableInfo);
				}
				// Counts rows, not cells: output appears at rows 1000, 2000 and so on.
				if (i % 1000 == 0) {
					System.out.println(HBaseUtils.getNowDate() + " count=" + i + " key=" + key);
					logger.info(HBaseUtils.getNowDate() + " count=" + i + " key=" + key);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Returning here still runs the finally block but skips the timing report.
			return;
		} finally {
			// Buffered puts are sent here, also when the scan stops part way; then the scanner,
			// both tables and the pool are closed.
			HBaseUtils.freeHTable(rs, hTable);
			hTable2.flushCommits();
			hTable.close();
			hTable2.close();
			hTablePool.close();
		}

		long time2 = System.currentTimeMillis();
		String endTime = HBaseUtils.getNowDate();

		System.out.println("startTime=" + startTime + "endTime=" + endTime + "totalTime:" + HBaseUtils.getDateTimeByMillisecond(time2 - time1));
		logger.info("startTime=" + startTime + "endTime=" + endTime + "totalTime:" + HBaseUtils.getDateTimeByMillisecond(time2 - time1));
	}
}
