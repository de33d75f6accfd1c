/*
 * Shows exception propagation: test03 always throws MmtException, so the print in test02 is never
 * reached and test01 catches the exception and prints "test01".
 */
package com.hc360.hbase.test;

import com.hc360.b2b.exception.MmtException;

public class ExctptionTest {
	public static void main(String[] args) {
		test01();
	}
	
	public static void test01() {
		try {
			test02();
		} catch (MmtException e) {
			System.out.println("test01");
		}
	}
	
	
	public static void test02() throws MmtException {
		test03();
		System.out.println("test02 hello");
	}
	public static void test03() throws MmtException {
		throw new MmtException("error");
	}
	
}
