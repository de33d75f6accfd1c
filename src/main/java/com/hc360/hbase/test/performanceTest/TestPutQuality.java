/*
 * Starts args[1] TestThread writers, each writing args[2] rows to table args[0] with prefix
 * args[3].
 */
package com.hc360.hbase.test.performanceTest;

public class TestPutQuality {
	public static void main(String[] args) {
		String tableName = args[0];
		int i = Integer.valueOf(args[1]);
		int j = Integer.valueOf(args[2]);
		for (int n = 0;n<i;n++){
			TestThread t = new TestThread();
			t.j = j;
			t.tableName=tableName;
			t.pre = args[3];
			t.start();
		}
	}
}
