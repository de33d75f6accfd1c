/*
 * The static block runs after the field initializer, leaving status false.
 */
package com.hc360.hbase.test;

public class StaticTest1 {
	private static boolean status = true;

	static {
		status = false;
	}

	public static boolean getStatus() {
		return status;
	}
}
