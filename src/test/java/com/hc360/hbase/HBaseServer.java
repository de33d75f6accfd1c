package com.hc360.hbase;

import com.hc360.hbase.task.CreateTables;

import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HColumnDescriptor;
import org.apache.hadoop.hbase.HTableDescriptor;
import org.apache.hadoop.hbase.client.HBaseAdmin;
import org.apache.hadoop.hbase.client.HTable;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.master.HMaster;
import org.apache.hadoop.hbase.regionserver.HRegionServer;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Starts the real standalone HBase (ZooKeeper on localhost:2181, a master and a region server) and a
 * second region server on port 60021 in the test JVM once, unless one already listens there, then
 * creates the tables. Its RegionMonitor logs every operation on checkHBase and each region's
 * requests every second.
 */
public class HBaseServer {
	private static boolean started = false;

	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		if (!listening(2181)) {
			final CountDownLatch initialized = new CountDownLatch(1);
			Logger.getLogger(HMaster.class).addAppender(new AppenderSkeleton() {
				protected void append(LoggingEvent event) {
					if ("Master has completed initialization".equals(event.getRenderedMessage())) {
						initialized.countDown();
					}
				}

				public void close() {
				}

				public boolean requiresLayout() {
					return false;
				}
			});
			Thread master = new Thread(new Runnable() {
				public void run() {
					try {
						HMaster.main(new String[] { "-D", "hc.monitor.table.names=checkHBase", "-D",
								"hc.monitor.threshold.time=0", "-D", "hc.monitor.statistic.time=1000", "start" });
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			master.setDaemon(true);
			master.start();
			if (!initialized.await(180, TimeUnit.SECONDS)) {
				throw new IllegalStateException("HBase master did not start");
			}
			HRegionServer.main(new String[] { "-D", "hbase.cluster.distributed=true", "-D", "hbase.regionserver.port=60021",
					"-D", "hbase.regionserver.info.port=-1", "-D", "hc.monitor.table.names=checkHBase", "start" });
			HBaseAdmin admin = new HBaseAdmin(HBaseConfiguration.create());
			while (admin.getClusterStatus().getServersSize() < 2) {
				Thread.sleep(500);
			}
			admin.close();
		}
		CreateTables.main(new String[0]);
		started = true;
	}

	/** Writes one cell with the given timestamp, so that several versions of a cell can be set. */
	public static void put(String table, String row, String column, long ts, String value) throws Exception {
		HTable hTable = new HTable(HBaseConfiguration.create(), table);
		Put p = new Put(row.getBytes());
		p.add("info".getBytes(), column.getBytes(), ts, value.getBytes());
		hTable.put(p);
		hTable.close();
	}

	/** Creates a table with the family info, split at the given keys, unless it exists. */
	public static void table(HBaseAdmin admin, String name, byte[]... splitKeys) throws Exception {
		if (!admin.tableExists(name)) {
			HTableDescriptor tableDesc = new HTableDescriptor(name);
			tableDesc.addFamily(new HColumnDescriptor("info"));
			admin.createTable(tableDesc, splitKeys.length == 0 ? null : splitKeys);
		}
	}

	/** A row key that no earlier run has used. */
	public static String newId() {
		return String.valueOf(System.nanoTime());
	}

	static boolean listening(int port) {
		try {
			new Socket("localhost", port).close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
