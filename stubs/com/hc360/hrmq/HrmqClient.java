// Stand-in for the message queue's client (com.hc360.hrmq), which no registry serves. send
// appends each message to a local spool file, one line per message: the class name, a space, and
// its properties as JSON. The path is the system property "hrmq.spool", by default
// hrmq-spool.log in java.io.tmpdir.
package com.hc360.hrmq;

import com.alibaba.fastjson.JSON;
import com.hc360.hrmq.mo.BaseMessage;

import java.io.FileWriter;
import java.io.IOException;

public class HrmqClient {
	private static final HrmqClient client = new HrmqClient();

	public static HrmqClient getClient() {
		return client;
	}

	public static String getSpoolPath() {
		return System.getProperty("hrmq.spool", System.getProperty("java.io.tmpdir") + "/hrmq-spool.log");
	}

	public synchronized void send(BaseMessage message) {
		try {
			FileWriter writer = new FileWriter(getSpoolPath(), true);
			try {
				writer.write(message.getClass().getName() + " " + JSON.toJSONString(message) + "\n");
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("hrmq send failed", e);
		}
	}
}
