/*
 * Base thread for the daily jobs: run reads a time of day stored under the subclass's simple name,
 * finds the next moment at that time and gives a Timer a task that repeats every 24 hours. Each
 * firing opens a fresh HBaseTimerLog, logs the start, calls the subclass's execute, then logs the
 * end and the elapsed time.
 */
package com.hc360.hbase.timer;

import com.hc360.hbase.utils.HBaseUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public abstract class HBaseTimerThread extends Thread{
	
	// 获取继承类的name
	public String name = getClass().getSimpleName();
	
	/**
	 * 定时器
	 */
	@Override
	public void run() {
		// 设定总调度任务执行的时间间隔（24小时的情况下）
		long daySpan = 24 * 60 * 60 * 1000;
		// 获取指定调度任务的具体执行时间
		String timer = HBaseUtils.getConfInfo(name);
		// 当天的执行时间格式
		String DATE_FORMAT = "yyyy-MM-dd " + timer;
		
		// Digits and colons are literal text in a pattern, so "02:30:00" formats as today's date
		// followed by 02:30:00, which the next line parses back; a value not in HH:mm:ss form ends
		// in ParseException and nothing is scheduled.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		// 指定调度任务开始执行的时间
		try {
			Date startTime = new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sdf.format(new Date())); 
			// 若当前执行时间已超过指定执行时间，则将指定的开始时间加一天
			if(System.currentTimeMillis() > startTime.getTime()){
				startTime = new Date(startTime.getTime() + daySpan);
			}
			
			Timer t = new Timer();
			// 创建一个新的任务，任务内调用子类的execute方法
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					// 获取当前类名和方法名，用于日志名
					String className = Thread.currentThread().getStackTrace()[1].getClassName();
					String methodName = Thread.currentThread().getStackTrace()[1].getMethodName();

					String lognameTime = className + "." + methodName + "_" + name + System.currentTimeMillis();
					Logger log = new HBaseTimerLog(lognameTime,name).getLogger();
					
					long startTime = System.currentTimeMillis();
					log.info(name + " startTime--------->" + new Date());
					execute();
					log.info(name + " endTime----------->" + new Date());
					long endTime = System.currentTimeMillis();
					long totalTime = endTime-startTime;
					log.info(name + " totalTime--------->" + totalTime + " ms or " + HBaseUtils.getTime(totalTime));
					//	分隔线
					log.info("==========================================================================================================================");
					
				}
			};
			// 从指定时间点开始，每隔一天执行一次
			t.scheduleAtFixedRate(task, startTime, daySpan);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	public abstract void execute();

}
