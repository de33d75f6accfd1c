/*
 * Allows HBase region splits only inside a daily time window read from configuration. shouldSplit
 * first asks compareTime whether the current clock time lies strictly between the "HH:mm" start
 * and end values, and only if it does defers to the size check of the parent constant-size policy.
 * compareTime moves the current instant to 1 January 1970, the date that "HH:mm" strings parse to,
 * so only the time of day is compared.
 */
package com.hc360.hcregionserver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.regionserver.ConstantSizeRegionSplitPolicy;

public class IdleTimeRegionSplitPolicy extends ConstantSizeRegionSplitPolicy {
	private final Log LOG = LogFactory.getLog("region.monitor");
	

	@Override
	protected boolean shouldSplit() {
		LOG.warn("qmx IdleTimeRegionSplitPolicy .........................................");
		boolean should = compareTime();
		LOG.warn("qmx IdleTimeRegionSplitPolicy ........split compare time should="+should+", region id="+ region.getRegionId());
		if(should){
			boolean re = super.shouldSplit();
			LOG.warn("qmx IdleTimeRegionSplitPolicy ........super split should="+re);
			return re;
		}
		return false;
	}
	private boolean compareTime(){
		Configuration conf = getConf();
		// 只在配置的起止时间段内允许拆分
		String start = conf.get("hc.split.policy.start.time");
		String end = conf.get("hc.split.policy.end.time");
		Date dstart = null;
		Date dend=null;
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		try {
			dstart = sdf.parse(start);
	    	dend = sdf.parse(end);
	    	// Date.setYear takes years since 1900, so 70 means 1970; the seconds and milliseconds
	    	// of now are kept.
	    	now.setYear(70);
	    	now.setMonth(0);
	    	now.setDate(1);
		} catch (Exception e) {
			// 起止时间没有配置或格式不对时不拆分
			e.printStackTrace();
			return false;
		}
		// Both bounds are exclusive: with 01:00 to 05:00, 03:30 passes but exactly 01:00:00.000
		// does not. A window crossing midnight, such as 22:00 to 06:00, never passes, because no
		// moment is both after 22:00 and before 06:00 on the same day.
		boolean bl= now.after(dstart)&&now.before(dend);
		return bl;
	}
	public static void main(String[] args) {
		System.out.println("@@IdleTimeRegionSplitPolicy .........................................");
		Calendar c = Calendar.getInstance();//可以对每个时间域单独修改
		int hour = c.get(Calendar.HOUR);
		System.out.println(hour<7);//12小时制
	}
}
