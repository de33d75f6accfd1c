/*
 * Starts the seven scheduled jobs, each as its own thread that reads its run time from the
 * configuration key equal to its class simple name and then fires once a day. main returns right
 * after the starts; the Timer each thread creates keeps the process running.
 */
package com.hc360.hbase.timer;

import com.hc360.hbase.timer.impl.AssistTimer;
import com.hc360.hbase.timer.impl.BusinCountTimer;
import com.hc360.hbase.timer.impl.DSP_BusinidTimer;
import com.hc360.hbase.timer.impl.DSP_IndustryTimer;
import com.hc360.hbase.timer.impl.DSP_KeywordTimer;
import com.hc360.hbase.timer.impl.DSP_SupermarketTimer;
import com.hc360.hbase.timer.impl.VisicidityTimer;

public class HBaseTimer {
	public static void main(String[] args) {
		
		//	将访问日志与留言日志的时间列写入辅助表
		HBaseTimerThread assistTimer = new AssistTimer();
		assistTimer.start();
		
		// 统计商机数量
		HBaseTimerThread businCoutTimer = new BusinCountTimer();
		businCoutTimer.start();
		
		// 将新访客在访客表中的状态置为4
		HBaseTimerThread visicidityTimer = new VisicidityTimer();
		visicidityTimer.start();
		
		// 提取关键词排名前10
		HBaseTimerThread dspKeyWord = new DSP_KeywordTimer();
		dspKeyWord.start();
		
		// 提取商机排名前10
		HBaseTimerThread dspBusinid = new DSP_BusinidTimer();
		dspBusinid.start();
		
		// 提取行业排名前10
		HBaseTimerThread dspIndustry = new DSP_IndustryTimer();
		dspIndustry.start();
		
		// 提取商超排名前10
		HBaseTimerThread dspSupermarket = new DSP_SupermarketTimer();
		dspSupermarket.start();
		
	}
}
