/*
 * Creates a SingleColumnValueFilter that compares one column's full value against the given bytes
 * using BinaryComparator, so a comparison means an exact byte-wise ordering rather than a prefix
 * match. The constructor is a shortcut over the superclass's four-argument form.
 */
package com.hc360.hbase.utils;

import org.apache.hadoop.hbase.filter.BinaryComparator;
import org.apache.hadoop.hbase.filter.CompareFilter;
import org.apache.hadoop.hbase.filter.SingleColumnValueFilter;

/**
 * 封装SingleColumnValueFilter对象为了如以下调用方式
 *  MyHbaseFilter myHbaseFilter = new MyHbaseFilter("HZT_INFO".getBytes(),
 *			"TIME_TAG".getBytes(), CompareOp.EQUAL, "2013-12-20".getBytes());
 *	scan.setFilter(myHbaseFilter);
 */

public class MyHbaseFilter extends SingleColumnValueFilter {

	public MyHbaseFilter(byte[] family, byte[] qualifier, CompareFilter.CompareOp compareOp,byte[] value) {
		super(family, qualifier, compareOp, new BinaryComparator(value));
	}
}
