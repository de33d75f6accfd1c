/*
 * Starts args[1] TestThread2 readers, each doing args[2] iterations; args[0] and args[3] are also
 * required.
 */
package com.hc360.hbase.test.performanceTest;

public class TestGetQuality {
	public static void main(String[] args) {
		String tableName = args[0];
		int i = Integer.valueOf(args[1]);
		int j = Integer.valueOf(args[2]);
		for (int n = 0;n<i;n++){
			TestThread2 t = new TestThread2();
			t.j = j;
			t.tableName=tableName;
			t.pre = args[3];
			t.start();
		}
	}
}
