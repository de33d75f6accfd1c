// Stand-in for the company library's DateUtils (com.hc360.b2b), which no registry serves.
package com.hc360.b2b.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	public static String getString(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
