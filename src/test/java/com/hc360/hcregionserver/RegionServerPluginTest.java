/*
 * Tests two region-server plugins. One is a monitor that writes to the "region.monitor" log4j
 * logger; the other is IdleTimeRegionSplitPolicy, which RegionSplitPolicy.create picks for a
 * region and which allows splits only inside a clock window read from configuration. The first
 * test captures that logger's messages in memory and checks which operations, tables and regions
 * get logged, and that a closed region stops logging. The second builds a region in a temporary
 * directory and asks the policy whether to split under three windows.
 */
package com.hc360.hcregionserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hc360.hbase.HBaseServer;
import com.hc360.hbase.dao.HBaseDao;
import com.hc360.hbase.domain.TableInfo;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HColumnDescriptor;
import org.apache.hadoop.hbase.HRegionInfo;
import org.apache.hadoop.hbase.HTableDescriptor;
import org.apache.hadoop.hbase.client.HBaseAdmin;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.regionserver.HRegion;
import org.apache.hadoop.hbase.regionserver.RegionSplitPolicy;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class RegionServerPluginTest {

	@Test
	public void monitorLogsOperationsOnMonitoredTablesAndRequestCounts() throws Exception {
		HBaseServer.start();
		// The list is synchronized because the appender may be called from server threads while
		// the test reads it.
		final List<String> lines = Collections.synchronizedList(new ArrayList<String>());
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				lines.add(event.getRenderedMessage());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		};
		Logger.getLogger("region.monitor").addAppender(appender);
		try {
			for (String table : new String[] { "checkHBase", "userinfo" }) {
				TableInfo tableInfo = new TableInfo();
				tableInfo.setTableName(table);
				tableInfo.setRowKey(HBaseServer.newId());
				tableInfo.setFamilyName("info");
				tableInfo.setColumnName("name");
				tableInfo.setValue("monitored");
				HBaseDao.addData(tableInfo);
				HBaseDao.getData(tableInfo);
				HBaseDao.delData(tableInfo);
			}
			// The monitor logs on its own threads, so the test waits before reading the captured
			// lines.
			Thread.sleep(1500);
			String all = new ArrayList<String>(lines).toString();
			for (String operation : new String[] { "PUT", "GET", "DELETE" }) {
				// Each of PUT, GET and DELETE must be logged for a checkHBase region. (?s) lets .*
				// cross line breaks in the joined text.
				assertTrue(all, all.matches("(?s).*Determine the timeout 747474 : " + operation + " row=[^;]*; regionName=checkHBase,.*"));
			}
			// Only some tables are monitored: the same operations on userinfo must leave no line.
			assertFalse(all, all.contains("tableName=userinfo"));
			assertTrue(all, all.contains("HC Statistic requests 505050 : regionName=checkHBase,"));

			// A region's statistic thread ends when the region closes.
			HBaseAdmin admin = new HBaseAdmin(HBaseConfiguration.create());
			HBaseServer.table(admin, "monitor_close");
			// The table may be disabled from an earlier run, so it is enabled first to open its
			// region.
			if (admin.isTableDisabled("monitor_close")) {
				admin.enableTable("monitor_close");
			}
			Thread.sleep(1500);
			assertTrue(lines.toString().contains("regionName=monitor_close,"));
			admin.disableTable("monitor_close");
			admin.close();
			Thread.sleep(1500);
			// Lines logged while the region was closing are dropped. Any monitor_close line after
			// this point would mean its statistic thread was still running.
			lines.clear();
			Thread.sleep(2500);
			assertFalse(lines.toString(), lines.toString().contains("regionName=monitor_close,"));
		} finally {
			Logger.getLogger("region.monitor").removeAppender(appender);
		}
	}

	static String minutesFromNow(int minutes) {
		// Formats the current time shifted by the given minutes as HH:mm, with negative values
		// giving a past time.
		return new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + minutes * 60000L));
	}

	@Test
	public void splitPolicySplitsOnlyInsideItsTimeWindow() throws Exception {
		File dir = Files.createTempDirectory("region").toFile();
		HTableDescriptor tableDesc = new HTableDescriptor("split_test");
		tableDesc.addFamily(new HColumnDescriptor("info"));
		// A one-byte max file size plus one flushed cell puts the region over its size limit, so
		// only the window varies between the cases below.
		tableDesc.setMaxFileSize(1);
		Configuration conf = HBaseConfiguration.create();
		HRegion region = HRegion.createHRegion(new HRegionInfo(tableDesc.getName()), new Path(dir.toURI()), conf, tableDesc);
		try {
			Put put = new Put("row".getBytes());
			put.add("info".getBytes(), "name".getBytes(), "value".getBytes());
			region.put(put);
			region.flushcache();

			// The window runs from one minute ago to two minutes ahead, so it contains the current
			// time.
			conf.set("hc.split.policy.start.time", minutesFromNow(-1));
			conf.set("hc.split.policy.end.time", minutesFromNow(2));
			RegionSplitPolicy inside = RegionSplitPolicy.create(region, conf);
			assertEquals(IdleTimeRegionSplitPolicy.class, inside.getClass());
			assertTrue(((IdleTimeRegionSplitPolicy) inside).shouldSplit());

			// Here the window starts two minutes ahead, so the current time falls outside it.
			conf.set("hc.split.policy.start.time", minutesFromNow(2));
			conf.set("hc.split.policy.end.time", minutesFromNow(3));
			assertFalse(((IdleTimeRegionSplitPolicy) RegionSplitPolicy.create(region, conf)).shouldSplit());

			// A window that cannot be read allows no split.
			conf.set("hc.split.policy.start.time", "noon");
			assertFalse(((IdleTimeRegionSplitPolicy) RegionSplitPolicy.create(region, conf)).shouldSplit());
		} finally {
			// Closing releases the region's files and threads even when an assertion fails.
			HRegion.closeHRegion(region);
		}
	}
}
