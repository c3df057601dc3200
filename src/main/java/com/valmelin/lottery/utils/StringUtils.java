/*
 * Parses server time texts into Date objects with one fixed pattern per format, and holds the
 * twelve month labels, months[0] being January's.
 */
package com.valmelin.lottery.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Date parsing for the server's times, and the month labels of the record lists. */
public class StringUtils {

	public static final String[] months = { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月",
			"9月", "10月", "11月", "12月" };

	/** "yyyy-MM-dd HH:mm:ss"; null when the text doesn't parse. */
	public static Date toDate(String s) {
		return parse(s, "yyyy-MM-dd HH:mm:ss");
	}

	/** "MM-dd HH:mm". */
	public static Date toDate3(String s) {
		return parse(s, "MM-dd HH:mm");
	}

	private static Date parse(String s, String pattern) {
		try {
			// A new SimpleDateFormat per call means calls from different threads share no
			// formatter; fields missing from the pattern, such as the year in toDate3, keep their
			// 1970 defaults.
			return new SimpleDateFormat(pattern).parse(s);
		} catch (ParseException e) {
			return null;
		}
	}
}
