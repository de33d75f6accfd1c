/*
 * Checks that HbaseMove, given a host name and a table or region name, moves the matching regions
 * to the other region server of the two-server cluster from HBaseServer. Each test moves the
 * region onto the first listed server and waits with holder until it is reported there. It then
 * runs HbaseMove with that server's host and expects the region on the second server. holder polls
 * the cluster status because admin.move returns before the region is reopened.
 */
package com.hc360.hbase.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hc360.hbase.HBaseServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.hadoop.hbase.ClusterStatus;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HRegionInfo;
import org.apache.hadoop.hbase.HServerLoad;
import org.apache.hadoop.hbase.ServerName;
import org.apache.hadoop.hbase.client.HBaseAdmin;
import org.apache.hadoop.hbase.util.Bytes;
import org.junit.Test;

public class HbaseMoveTest {

	/**
	 * The server whose load report holds a region of the table (or the named region) once no region
	 * is in transition, waiting up to 30 s for one.
	 */
	static ServerName holder(HBaseAdmin admin, String table, ServerName not) throws Exception {
		// Sixty rounds of 500 ms give the 30 s limit; the null returned after that fails the
		// caller's assertEquals.
		for (int i = 0; i < 60; i++) {
			ClusterStatus status = admin.getClusterStatus();
			if (status.getRegionsInTransition().isEmpty()) {
				for (ServerName server : status.getServers()) {
					for (Map.Entry<byte[], HServerLoad.RegionLoad> region : status.getLoad(server).getRegionsLoad().entrySet()) {
						String name = Bytes.toString(region.getKey());
						// Region names begin with the table name and a comma, so the prefix test
						// finds any region of a table, while equals matches one full region name.
						// A server equal to not is skipped, which lets the caller wait until the
						// region has left it.
						if ((name.equals(table) || name.startsWith(table + ",")) && !server.equals(not)) {
							return server;
						}
					}
				}
			}
			Thread.sleep(500);
		}
		return null;
	}

	@Test
	public void regionsMoveOffTheNamedHost() throws Exception {
		HBaseServer.start();
		HBaseAdmin admin = new HBaseAdmin(HBaseConfiguration.create());
		String table = "hbasemove_test";
		HBaseServer.table(admin, table);
		List<ServerName> servers = new ArrayList<ServerName>(admin.getClusterStatus().getServers());
		// One region server runs with the master and the other on port 60021; the moves below rely
		// on there being exactly these two.
		assertEquals(2, servers.size());
		// HbaseMove takes the first server on the named host, so the region starts there.
		ServerName first = servers.get(0);
		String encodedName = admin.getTableRegions(table.getBytes()).get(0).getEncodedName();
		admin.move(encodedName.getBytes(), first.getServerName().getBytes());
		// Waiting for a holder other than the second server, with only two servers, means waiting
		// until the first one reports the region.
		assertEquals(first, holder(admin, table, servers.get(1)));

		HbaseMove.main(new String[] { first.getHostname(), table });
		assertEquals(servers.get(1), holder(admin, table, first));
		admin.close();

		PrintStream out = System.out;
		// A single argument is expected to be rejected with a printed message; System.out is
		// captured here and restored in finally even if main throws.
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			HbaseMove.main(new String[] { table });
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("args is not correct!"));
	}

	@Test
	public void regionWithADotInItsStartKeyMoves() throws Exception {
		HBaseServer.start();
		HBaseAdmin admin = new HBaseAdmin(HBaseConfiguration.create());
		String table = "hbasemove_dot";
		// Splitting at k.1 gives two regions, and the second region's name carries a dot inside
		// its start key as well as the dots around its encoded name.
		HBaseServer.table(admin, table, "k.1".getBytes());
		List<ServerName> servers = new ArrayList<ServerName>(admin.getClusterStatus().getServers());
		ServerName first = servers.get(0);
		// Index 1 is taken as the region that starts at k.1.
		HRegionInfo dotted = admin.getTableRegions(table.getBytes()).get(1);
		admin.move(dotted.getEncodedNameAsBytes(), first.getServerName().getBytes());
		assertEquals(first, holder(admin, dotted.getRegionNameAsString(), servers.get(1)));

		HbaseMove.main(new String[] { first.getHostname(), dotted.getRegionNameAsString() });
		assertEquals(servers.get(1), holder(admin, dotted.getRegionNameAsString(), first));
		admin.close();
	}
}
