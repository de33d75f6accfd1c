/*
 * Prints StaticTest1.getStatus(), which is false once its static block has run.
 */
package com.hc360.hbase.test;

public class StatusTest2 {
	public static void main(String[] args) {
		System.out.println(StaticTest1.getStatus());
	}
}
