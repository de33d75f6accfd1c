package com.hc360.hbase;

import com.hc360.hbase.task.CreateTables;

import java.net.Socket;

import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.client.HBaseAdmin;
import org.apache.hadoop.hbase.client.HTable;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.master.HMaster;

/**
 * Starts the real standalone HBase (ZooKeeper on localhost:2181, a master and two region servers)
 * in the test JVM once, unless one already listens there, then creates the tables.
 */
public class HBaseServer {
	private static boolean started = false;

	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		if (!listening(2181)) {
			Thread master = new Thread(new Runnable() {
				public void run() {
					try {
						HMaster.main(new String[] { "-D", "hbase.regionservers=2", "-D",
								"hbase.regionserver.info.port=-1", "start" });
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			master.setDaemon(true);
			master.start();
		}
		long deadline = System.currentTimeMillis() + 180000;
		while (true) {
			try {
				HBaseAdmin.checkHBaseAvailable(HBaseConfiguration.create());
				break;
			} catch (Exception e) {
				if (System.currentTimeMillis() > deadline) {
					throw e;
				}
				Thread.sleep(1000);
			}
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
