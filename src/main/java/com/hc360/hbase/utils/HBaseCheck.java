/*
 * Checks whether HBase can be reached by reading one fixed cell through HBaseDao. A missing table
 * name falls back to a default. Any exception from that read is printed, logged and rethrown as a
 * generic MmtException, so callers learn only that the check failed.
 */
package com.hc360.hbase.utils;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.dao.HBaseDao;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.timer.HBaseTimerLog;

import org.apache.log4j.Logger;

/**
 * hbase 连接检查类
 */
public class HBaseCheck {
	 /**
	  * The current millisecond time in the first argument makes each class load register a
	  * differently named logger.
	  */
	 static Logger logger=new HBaseTimerLog(System.currentTimeMillis()+"HBaseCheck","HBaseCheck").getLogger();
   
	/**
	 * 检查hbase是否联通
	 * @param tableName 表名
	 * @throws MmtException
	 */
	public static void checkHBase(String tableName) throws MmtException{
		if(tableName==null||"".equals(tableName)){
			tableName="checkHBase";
		}
		TableInfo tableInfo=new TableInfo();
		tableInfo.setTableName(tableName);
		// A fixed probe cell is used; any exception during the read, not the row's contents,
		// decides the outcome.
		tableInfo.setRowKey("0001");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("name");
		try{
			HBaseDao.getData(tableInfo);
		}catch (Exception e) {
			e.printStackTrace();
			logger.info("hbase connection exception");
			// Every failure type collapses into this one message, and the cause is not attached.
			throw new MmtException("hbase connection exception");
		}
	}

}
