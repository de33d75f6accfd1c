// Stand-in for Storm's DRPC server, whose daemon needs libraries that no registry here serves, and
// for the "businessdrpc" topology behind it, which is another system. It is a Thrift server built
// from storm-core's own DistributedRPC.Processor over framed transport, as DRPCClient speaks, on
// the port of DRPCClientPool-conf.xml. No topology runs here, so execute answers with its args.
package com.hc360.drpc;

import backtype.storm.generated.DistributedRPC;

import org.apache.thrift7.server.TServer;
import org.apache.thrift7.server.TThreadPoolServer;
import org.apache.thrift7.transport.TFramedTransport;
import org.apache.thrift7.transport.TServerSocket;
import org.apache.thrift7.transport.TTransportException;

public class DRPCServer implements DistributedRPC.Iface {

	public String execute(String functionName, String funcArgs) {
		return funcArgs;
	}

	public static TServer create(int port) throws TTransportException {
		TThreadPoolServer.Args args = new TThreadPoolServer.Args(new TServerSocket(port));
		args.processor(new DistributedRPC.Processor<DistributedRPC.Iface>(new DRPCServer()));
		args.transportFactory(new TFramedTransport.Factory());
		return new TThreadPoolServer(args);
	}

	public static void main(String[] args) throws TTransportException {
		int port = Integer.parseInt(DRPCClientPool.getConfInfo("port"));
		System.out.println("DRPC stand-in listening on port " + port);
		create(port).serve();
	}
}
