/*
 * Starts args[1] TestThread3 threads that each perform args[2] random lookups on table args[0].
 */
package com.hc360.hbase.test.performanceTest;

public class TestGetQualityReverse {
	public static void main(String[] args) {
		String tableName = args[0];
		int i = Integer.valueOf(args[1]);
		int j = Integer.valueOf(args[2]);
		for (int n = 0;n<i;n++){
			TestThread3 t = new TestThread3();
			t.j = j;
			t.tableName=tableName;
			t.start();
		}
	}
}
