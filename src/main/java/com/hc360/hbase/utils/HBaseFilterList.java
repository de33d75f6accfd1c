/*
 * Builds an HBase FilterList that keeps cells whose values fall between an optional lower bound
 * and an optional upper bound. A null bound adds no filter, so two nulls give an empty list.
 * FilterList's default operator is MUST_PASS_ALL, so both bounds must hold.
 */
package com.hc360.hbase.utils;

import org.apache.hadoop.hbase.filter.BinaryPrefixComparator;
import org.apache.hadoop.hbase.filter.CompareFilter;
import org.apache.hadoop.hbase.filter.FilterList;
import org.apache.hadoop.hbase.filter.ValueFilter;

public class HBaseFilterList {
	public static FilterList getValueFilterListByMinAndMax(String minValue,String maxValue){
		FilterList filterList=new FilterList();
		if(minValue!=null){  
			// BinaryPrefixComparator compares only as many leading value bytes as the bound has.
			// With minValue "ab", a cell "abz" compares equal and passes.
			BinaryPrefixComparator bpc=new BinaryPrefixComparator(minValue.getBytes()); //用前缀匹配  
			ValueFilter valueFilter=new ValueFilter(CompareFilter.CompareOp.GREATER_OR_EQUAL,bpc); //value>=minValue  
			filterList.addFilter(valueFilter);  
		}  
		if(maxValue!=null){  
			BinaryPrefixComparator bpc=new BinaryPrefixComparator(maxValue.getBytes()); //用前缀匹配  
			// Because only the prefix is compared, a value that extends maxValue still passes: max
			// "ab" accepts "abzzz".
			ValueFilter valueFilter=new ValueFilter(CompareFilter.CompareOp.LESS_OR_EQUAL,bpc); //value<=maxValue  
			filterList.addFilter(valueFilter);  
		} 
		return filterList;
	}
}
