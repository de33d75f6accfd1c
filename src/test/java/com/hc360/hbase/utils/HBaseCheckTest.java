/*
 * Tests the HBase health checks against one HBase started for the whole class. One test expects
 * both checks to pass on the running server. The other points the cluster-status check at a port
 * nothing listens on and expects MmtException. Each test clears the properties it set in a finally
 * block, so later tests never see them.
 */
package com.hc360.hbase.utils;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.HBaseServer;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

public class HBaseCheckTest {
	@BeforeClass
	public static void startHBase() throws Exception {
		HBaseServer.start();
	}

	@Test
	public void checkHBasePassesOnRunningServer() throws Exception {
		HBaseCheck.checkHBase(null);
		System.setProperty("decoupling", "true");
		try {
			HBaseUtils.checkHBaseClusterStatus();
		} finally {
			System.clearProperty("decoupling");
		}
	}

	@Test(expected = MmtException.class)
	public void clusterStatusFailsWhenNothingListens() throws Exception {
		// Port 0 lets the system pick a free port. Closing the socket at once leaves a port that
		// should be unused when the check connects.
		ServerSocket socket = new ServerSocket(0);
		int freePort = socket.getLocalPort();
		socket.close();
		System.setProperty("decoupling", "true");
		System.setProperty("checkHBase", "localhost:" + freePort);
		try {
			HBaseUtils.checkHBaseClusterStatus();
		} finally {
			System.clearProperty("decoupling");
			System.clearProperty("checkHBase");
		}
	}
}
