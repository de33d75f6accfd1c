// Stand-in for the company library's ConnectionHelper (com.hc360.b2b), which no registry serves:
// the system property of the given name holds host:port (default localhost:2181, HBase's
// ZooKeeper), and a socket is opened to it.
package com.hc360.b2b.decoupling.connection.support;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ConnectionHelper {
	public static void validateConnection(String name) throws IOException {
		String address = System.getProperty(name, "localhost:2181");
		int colon = address.lastIndexOf(':');
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(address.substring(0, colon),
					Integer.parseInt(address.substring(colon + 1))), 3000);
		} finally {
			socket.close();
		}
	}
}
