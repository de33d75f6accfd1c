/*
 * Integer codes for business operation states, numbered 0 to 9 with no gaps or repeats. The
 * Chinese notes beside most of them name the news-item states that callers record.
 */
package com.hc360.hbase.utils;

/**
 * 常量
 *
 */
public class CommContent {

	//业务操作定义
	public static final int BUSIN_OPER_NEWPENDING = 0; //新闻-待上传
	public static final int BUSIN_OPER_NEWPENDED  = 1; //新闻-待发送
	public static final int BUSIN_OPER_UPDATEPENDING = 2; //新闻-上传待审核
	public static final int BUSIN_OPER_UPDATEPENDED = 3; //新闻-重新上传
	public static final int BUSIN_OPER_UNOVERRESEND = 4; //新闻-待重发
	public static final int BUSIN_OPER_OVERRESEND = 5; //新闻-发送重发
	public static final int BUSIN_OPER_SETOVER = 6;
	public static final int BUSIN_OPER_DEL = 7; //新闻-已删除
	public static final int BUSIN_OPER_PENDED  = 8; //新闻-待审核
	public static final int BUSIN_OPER_REFUSE  = 9; //新闻-拒绝
	
}
