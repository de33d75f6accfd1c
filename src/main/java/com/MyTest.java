/*
 * Exercises an HBase client against a live cluster. One test creates table "ztest01" with family
 * "info" through a shared admin; the others each open their own table pool on table "person" to
 * put, scan, get or delete a row. The admin and configuration are built once in the static block.
 * The data tests build a fresh configuration and pool per call and release scanner, table and pool
 * in finally blocks, so each of them stands alone and needs no order among the others.
 */
package com;

import com.google.common.io.Closeables;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HColumnDescriptor;
import org.apache.hadoop.hbase.HTableDescriptor;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.MasterNotRunningException;
import org.apache.hadoop.hbase.ZooKeeperConnectionException;
import org.apache.hadoop.hbase.client.Delete;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.HBaseAdmin;
import org.apache.hadoop.hbase.client.HTableInterface;
import org.apache.hadoop.hbase.client.HTablePool;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.util.Bytes;
import org.junit.Test;

public class MyTest {
						
		/**
		 * Shared admin used only by test00; it stays null if the static block catches a connection
		 * failure.
		 */
		private static HBaseAdmin admin = null;
		private static Configuration configuration = null;
		static {
			try {
				configuration = HBaseConfiguration.create();
				admin = new HBaseAdmin(configuration);
			} catch (MasterNotRunningException e) {
				e.printStackTrace();
			} catch (ZooKeeperConnectionException e) {
				e.printStackTrace();
			}
		}
		
		@Test
		public void test00(){
			try {
				// Creating only when absent keeps a second run from failing on an already existing
				// table.
				if (!admin.tableExists("ztest01")) {
					HTableDescriptor tableDesc = new HTableDescriptor("ztest01");	
					HColumnDescriptor cf = new HColumnDescriptor("info");
					tableDesc.addFamily(cf);
					admin.createTable(tableDesc);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally{
				try {
					// Closes the shared static admin, so nothing may use it after this test in the
					// same JVM.
					admin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}		
		
		@Test
		public void test01(){
			Configuration configuration = HBaseConfiguration.create();
			// The second argument caps how many table handles the pool keeps per table name; only
			// one handle is taken here.
			HTablePool hTablePool = new HTablePool(configuration,1000);
			HTableInterface htable =hTablePool.getTable("person");
			
			// String.getBytes uses the platform default charset, so these keys match bytes written
			// elsewhere only if that charset agrees.
			byte[] rowid="p6".getBytes();
			byte[] family="info".getBytes();
			byte[] qualifier="age".getBytes();
			byte[] value="1234".getBytes();
			
			Put p=new Put(rowid);
			// Writes the cell info:age with value "1234" into row "p6".
			p.add(family, qualifier, value);
			
			try {
				htable.put(p);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Guava's closeQuietly ignores null and logs rather than throws an IOException, so
				// a failing close cannot mask the put's outcome.
				Closeables.closeQuietly(htable);
				Closeables.closeQuietly(hTablePool);
			}
		}		
		
		@Test
		public void test02() {
			Configuration configuration = HBaseConfiguration.create();
			HTablePool hTablePool= new HTablePool(configuration, 1000);
			HTableInterface hTable = hTablePool.getTable("person");
			
			// An empty Scan reads every row and every column family of the table.
			Scan scan = new Scan();
						
			ResultScanner rs = null;
			try {
				rs = hTable.getScanner(scan);
				for (Result r : rs) {
					// Prints the row key, then one line per cell: row, family:qualifier, timestamp
					// and value, e.g. "p6 info:age", then the timestamp, then "1234".
					System.out.println(new String(r.getRow()));
					for (KeyValue kv : r.raw()) {
						System.out.print(new String(kv.getRow()) + " ");
						System.out.print(new String(kv.getFamily()) + ":");
						System.out.print(new String(kv.getQualifier()) + " ");
						System.out.print(kv.getTimestamp() + " ");
						System.out.print(new String(kv.getValue()));
						System.out.println();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				if (hTable!=null) {					
					try {
						// Closes the scanner first, then the table, then the pool; rs is still
						// null if getScanner threw, which closeQuietly tolerates.
						Closeables.closeQuietly(rs);
						Closeables.closeQuietly(hTable);
						Closeables.closeQuietly(hTablePool);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}				
			}
		}
	
		@Test
		public void test03() {
			Configuration configuration = HBaseConfiguration.create();
			HTablePool hTablePool= new HTablePool(configuration, 1000);
			HTableInterface hTable = hTablePool.getTable("person");
			
			// Looks up the single row "li" with all of its columns.
			Get get = new Get("li".getBytes());

			Result rs = null;
			try {
				rs = hTable.get(get);
				// A missing row has no row key, which prints as "null".
				System.out.println(Bytes.toString(rs.getRow()));
				for (KeyValue kv : rs.raw()) {
					System.out.print(new String(kv.getRow()) + " ");
					System.out.print(new String(kv.getFamily()) + ":");
					System.out.print(new String(kv.getQualifier()) + " ");
					System.out.print(kv.getTimestamp() + " ");
					System.out.print(new String(kv.getValue()));
					System.out.println();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				Closeables.closeQuietly(hTable);
				Closeables.closeQuietly(hTablePool);
			}
		}

		@Test
		public void test1(){
			Configuration configuration = HBaseConfiguration.create();
			HTablePool hTablePool = new HTablePool(configuration,1000);
			HTableInterface htable =hTablePool.getTable("person");
			
			// A Delete naming only the row key removes every column of row "p1".
			Delete delete = new Delete("p1".getBytes());
			
			try {
				htable.delete(delete);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				Closeables.closeQuietly(htable);
				Closeables.closeQuietly(hTablePool);
			}
		}		
		
		
}
