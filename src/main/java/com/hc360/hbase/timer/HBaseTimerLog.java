/*
 * Builds log4j loggers that append to a dated file under a configured directory, read from
 * "winlogPath" on Windows and "logPath" elsewhere; the directory is created first and the console
 * is used when the file cannot be opened. The timer jobs take one logger per run through
 * getLogger, and printTime writes single lines through a throwaway instance.
 */
package com.hc360.hbase.timer;

import com.hc360.hbase.utils.HBaseUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;

public class HBaseTimerLog {
	private Logger logger = null;
	
	/**
	 * Only flags ending in "B" are logged, one call at a time, through the logger
	 * "SingleHBaseTimeLog"; its file is closed again after each line.
	 */
	public static synchronized void printTime(String flags,String costTime){
		if(flags == null || "".equals(flags) )return ;
		if(flags.endsWith("B")){
			final Logger log = new HBaseTimerLog("SingleHBaseTimeLog","SingleTimeLog").getLogger();
			log.info(flags+costTime);
			// 写完即关闭并移除输出端，日志文件不再保持打开
			log.removeAllAppenders();
		}
	}
	
	public HBaseTimerLog(String lognameTime,String level){
		String path = "logPath";
		if(isWindows())
			path = "winlogPath";
		String logpath = HBaseUtils.getConfInfo(path);
		createFilePath(logpath);
		
		String ymd = getNowDay();
		
		// Path "/data/log/" and level "AssistTimer" give /data/log/AssistTimer-yyyy-MM-dd.log, so
		// each job writes its own file and a new day starts a new one.
		File logfile = new File(logpath + level + "-" + ymd + ".log");
		//每次都追加到文件后面
		FileWriter fw = null;
		try {
			fw = new FileWriter(logfile, true);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Callers put the current millisecond in the name, so each run gets a fresh logger rather
		// than another appender on a shared one.
		logger = Logger.getLogger(lognameTime);
		// 设置输出格式
		PatternLayout layout = new PatternLayout("[%d{yyyy-MM-dd HH:mm:ss}] %m%n");

		// 输出写入日志文件，文件打不开时写到控制台
		WriterAppender appender = fw != null ? new WriterAppender(layout, fw) : new ConsoleAppender(layout, "System.out");
		// 把输出端注册到Logger上
		logger.addAppender(appender);
		 logger.setLevel(Level.INFO); 

	}
	
	public boolean isWindows(){
		return System.getProperty("os.name").contains("Windows");
	}

	public static String getNowDay() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		return simpleDateFormat.format(date);
	}

	public Logger getLogger() {
		return logger;
	}
	
	public static String createFilePath(String path) {
		// Backslashes become slashes so Windows paths split too: "C:\logs\" tries "C:" and
		// "C:/logs" and returns "C:/logs/".
		path = path.replace("\\","/");
		String[] paths = path.split("/");
		File file = null;
		String tmpPath = "";
		for(int i=0;i<paths.length;i++){
			tmpPath += paths[i];
			file = new File(tmpPath);
			try{
				if (!file.exists() || !file.isDirectory()) {
					file.mkdir();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			tmpPath += "/";
		}
		return tmpPath;
	}
	public static void main(String[] args) {
		Logger log = new HBaseTimerLog("aaa","Hello1").getLogger();
		Logger log2 = new HBaseTimerLog("aaa","Hello1").getLogger();
		log.info("hello1_1! \n \n");
		log2.info("hello2_1 \n!");
		log.info("hello1_2! \n");
		log2.info("hello2_2 \n!");
		log.info("hello1_3! \n");
		log2.info("hello2_3 \n!");
	}
	
}
