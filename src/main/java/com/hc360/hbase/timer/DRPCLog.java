/*
 * Builds log4j loggers that append to a dated file in the directory configured under
 * "drpclogPath", creating that directory first and writing to the console when the file cannot be
 * opened. printTime makes a throwaway instance per call, writes one line and detaches the
 * appender; main shows the getLogger route.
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

public class DRPCLog {
	private Logger logger = null;
	
	/**
	 * Only flags ending in "B" are logged; null or empty flags return at once. Calls run one at a
	 * time through the logger "SingleDRPCTimeLog", whose file is closed again after each line.
	 */
	public static synchronized void printTime(String flags,String costTime){
		if(flags == null || "".equals(flags) )return ;
		if(flags.endsWith("B")){
			final Logger log = new DRPCLog("SingleDRPCTimeLog","SingleTimeLog").getLogger();
			log.info(flags+costTime);
			// 写完即关闭并移除输出端，日志文件不再保持打开
			log.removeAllAppenders();
		}
	}
	
	public DRPCLog(String lognameTime,String level){
		String path = "drpclogPath";
		String logpath = HBaseUtils.getConfInfo(path);
		createFilePath(logpath);
		
		String ymd = getNowDay();
		
		// The name is appended to the configured path as is: "/data/drpc/" with level
		// "SingleTimeLog" gives /data/drpc/SingleTimeLog-yyyy-MM-dd.log.
		File logfile = new File(logpath + level + "-" + ymd + ".log");
		//每次都追加到文件后面
		FileWriter fw = null;
		try {
			fw = new FileWriter(logfile, true);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// getLogger returns one shared object per name, so each constructor call with a repeated
		// name adds another appender to that same logger.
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
		// A new formatter on each call, since SimpleDateFormat is not safe to share between
		// threads.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		return simpleDateFormat.format(date);
	}

	public Logger getLogger() {
		return logger;
	}
	
	public static String createFilePath(String path) {
		path = path.replace("\\","/");
		// Each prefix is created in turn: "/data/drpc/" splits into "", "data", "drpc", tries "",
		// "/data" and "/data/drpc", and returns "/data/drpc/".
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
		// Both instances register an appender on the same logger "aaa", so each line below goes
		// through both appenders.
		Logger log = new DRPCLog("aaa","Hello1").getLogger();
		Logger log2 = new DRPCLog("aaa","Hello1").getLogger();
		log.info("hello1_1! \n \n");
		log2.info("hello2_1 \n!");
		log.info("hello1_2! \n");
		log2.info("hello2_2 \n!");
		log.info("hello1_3! \n");
		log2.info("hello2_3 \n!");
	}
	
}
