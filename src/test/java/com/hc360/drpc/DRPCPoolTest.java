/*
 * Checks the DRPC client pool against a real Thrift server. With nothing listening yet,
 * getDRPCClient gives null. Once DRPCServer serves on the pool's configured port, a borrowed
 * client points at localhost and businessdrpc returns its argument unchanged. A freed client goes
 * back to the idle set and, with testOnBorrow on, is validated and handed out again.
 */
package com.hc360.drpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import backtype.storm.utils.DRPCClient;

import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.thrift7.server.TServer;
import org.junit.Test;

public class DRPCPoolTest {

	@Test
	public void clientsAreBorrowedFromTheServerOnTheConfiguredPort() throws Exception {
		assertNull(DRPCClientPool.getDRPCClient());

		final TServer server = DRPCServer.create(Integer.parseInt(DRPCClientPool.getConfInfo("port")));
		Thread serving = new Thread(new Runnable() {
			public void run() {
				server.serve();
			}
		});
		// Daemon thread, so a serve() that never returns cannot keep the JVM alive; the finally
		// block stops the server either way.
		serving.setDaemon(true);
		serving.start();
		try {
			DRPCClient client = DRPCClientPool.getDRPCClient();
			assertNotNull(client);
			assertEquals("localhost", client.getHost());
			assertEquals("{\"bcid\":\"1\"}", client.execute("businessdrpc", "{\"bcid\":\"1\"}"));
			DRPCClientPool.freeDRPCClient(client);
			assertEquals(1, DRPCConnectionPool.pool.getNumIdle());

			((GenericObjectPool<DRPCClient>) DRPCConnectionPool.pool).setTestOnBorrow(true);
			assertEquals(client, DRPCClientPool.getDRPCClient());
			DRPCClientPool.freeDRPCClient(client);
		} finally {
			server.stop();
		}
	}
}
