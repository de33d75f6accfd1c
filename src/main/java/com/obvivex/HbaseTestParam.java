/*
 * Holds the settings of one HBase load-test run: the target table, column count, cell value and
 * whether row ids are random. It also holds table and column-family settings to apply: max
 * versions, time to live, deferred log flush and memstore flush size. ReadHbaseTest builds one per
 * instance and reads its getters when it builds requests and changes table config. toString labels
 * its output HbaseTestInfo.
 */
package com.obvivex;

public class HbaseTestParam {
	
	/**
	 * Run counter reached only through getCount and setCount; nothing in this class updates it.
	 */
	long count = 0l;
	/***** 压测工具参数 **********/
	private String tablename;// 表名
	private int columnNum;// 列数
	/**
	 * Defaults to empty, not null, so a no-arg instance yields a zero-length cell value.
	 */
	private String value = ""; // 列的值
	private boolean idRandom = false; // 是否随机id
	
	/********需要变更的参数 **********/
	/**
	 * 版本数目
	 */
	private int maxVersion = 0;
	/**
	 * 生存时间
	 */
	private int timeToLive = 0;
	/**
	 * 延迟缓存
	 */
	private boolean deferedLogFlush = false;
	/**
	 * hbase参数
	 */
	private int memstore;

	public HbaseTestParam() {
		super();
	}

	/**
	 * Leaves idRandom false and every change setting at zero, so callers set those separately.
	 */
	public HbaseTestParam(String tablename, int columnNum, String value) {
		super();
		this.tablename = tablename;
		this.columnNum = columnNum;
		this.value = value;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public int getColumnNum() {
		return columnNum;
	}

	public void setColumnNum(int columnNum) {
		this.columnNum = columnNum;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isIdRandom() {
		return idRandom;
	}

	public void setIdRandom(boolean idRandom) {
		this.idRandom = idRandom;
	}

	public int getMaxVersion() {
		return maxVersion;
	}

	public void setMaxVersion(int maxVersion) {
		this.maxVersion = maxVersion;
	}

	public int getTimeToLive() {
		return timeToLive;
	}

	public void setTimeToLive(int timeToLive) {
		this.timeToLive = timeToLive;
	}

	public boolean isDeferedLogFlush() {
		return deferedLogFlush;
	}

	public void setDeferedLogFlush(boolean deferedLogFlush) {
		this.deferedLogFlush = deferedLogFlush;
	}

	public int getMemstore() {
		return memstore;
	}

	public void setMemstore(int memstore) {
		this.memstore = memstore;
	}

	@Override
	public String toString() {
		return "HbaseTestInfo [count=" + count + ", tablename=" + tablename + ", columnNum=" + columnNum + ", value="
				+ value + ", idRandom=" + idRandom + ", maxVersion=" + maxVersion + ", timeToLive=" + timeToLive
				+ ", deferedLogFlush=" + deferedLogFlush + ", memstore=" + memstore + "]";
	}
}
