/*
 * Converts between epoch milliseconds and date-time text in the default time zone through
 * Calendar. getDateLong parses text such as "2001-12-31 23:59:59" into milliseconds. The two
 * getDateStr methods turn milliseconds back into text, either in that fixed layout or in a pattern
 * of letter and width pairs. Every printed field goes through padNumber for zero padding, and the
 * class keeps no state.
 */
package cn.zenvavan.app.util;

import java.util.Calendar;

/**
 * 时间转换工具
 * 
 */
public class Times {
	
	private Times() {
	}
	
	/**
	 * 将yyyy-MM-dd hh-mm-s格式的日期转换成对应的时间戳
	 * 
	 * @param dateStr
	 *            日期，如2001-12-31 23:59:59
	 * @return 对应的时间戳
	 */
	public static long getDateLong(String dateStr) {
		dateStr = dateStr.replace(' ', '-');
		dateStr = dateStr.replace(':', '-');
		// Every separator is now '-', so "2001-12-31 23:59:59" splits into six parts. Any other
		// count returns 0, and a part that is not a number makes parseInt throw.
		String[] temps = dateStr.split("-");
		if (temps.length != 6) {
			return 0;
		}
		Calendar calendar = Calendar.getInstance();
		int y = Integer.parseInt(temps[0]);
		int M = Integer.parseInt(temps[1]);
		int d = Integer.parseInt(temps[2]);
		int h = Integer.parseInt(temps[3]);
		int m = Integer.parseInt(temps[4]);
		int s = Integer.parseInt(temps[5]);
		// Calendar months start at 0, so 12 becomes 11. The default time zone applies, and the
		// milliseconds of now are cleared.
		calendar.set(y, M - 1, d, h, m, s);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * 取当前日期时间的的字符串
	 * 
	 * @return
	 */
	public static String getCurDateStr() {
		return getDateStr(System.currentTimeMillis());
	}

	/**
	 * Gives the fixed layout, for example "2001-12-31 23:59:59", which is 19 characters and fits
	 * the builder's capacity of 20.
	 */
	public static String getDateStr(long dateLong) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dateLong);
		StringBuilder builder = new StringBuilder(20);
		builder.append(padNumber(calendar.get(Calendar.YEAR), 4));
		builder.append("-");
		builder.append(padNumber(calendar.get(Calendar.MONTH) + 1, 2));
		builder.append("-");
		builder.append(padNumber(calendar.get(Calendar.DAY_OF_MONTH), 2));
		builder.append(" ");
		builder.append(padNumber(calendar.get(Calendar.HOUR_OF_DAY), 2));
		builder.append(":");
		builder.append(padNumber(calendar.get(Calendar.MINUTE), 2));
		builder.append(":");
		builder.append(padNumber(calendar.get(Calendar.SECOND), 2));
		return builder.toString();
	}

	/**
	 * 将时间戳dateLong转换成对应的format格式， <br>
	 * Y,M,D,h,m,s分别代表年月日时分秒，{format}个数代表需要的长度（前面补0）， d代表毫秒
	 * <p>
	 * 一个例子，若format为"YYYY-MM-DD hh:mm:ss.ddd",转换后得到字符串：
	 * "2007-06-22 16:40:00.230"
	 * </p>
	 * 
	 * @param dateLong
	 *            时间戳
	 * @param format
	 *            时间格式
	 * @return 转换后的时间
	 */
	public static String getDateStr(long dateLong, String format) {
		StringBuilder builder = new StringBuilder();
		final int length = format.length();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dateLong);
		for (int i = 0; i < length; i++) {
			final char c = format.charAt(i);
			// Each field letter reads the next character as its width digit and then skips it, so
			// "Y4-M2" gives "2007-06". A letter at the very end of format has no width character,
			// and charAt throws.
			if (c == 'Y') {
				builder.append(padNumber(calendar.get(Calendar.YEAR),
						format.charAt(++i) - '0'));
			} else if (c == 'M') {
				builder.append(padNumber(calendar.get(Calendar.MONTH) + 1,
						format.charAt(++i) - '0'));
			} else if (c == 'D') {
				builder.append(padNumber(calendar.get(Calendar.DAY_OF_MONTH),
						format.charAt(++i) - '0'));
			} else if (c == 'h') {
				builder.append(padNumber(calendar.get(Calendar.HOUR_OF_DAY),
						format.charAt(++i) - '0'));
			} else if (c == 'm') {
				builder.append(padNumber(calendar.get(Calendar.MINUTE),
						format.charAt(++i) - '0'));
			} else if (c == 's') {
				builder.append(padNumber(calendar.get(Calendar.SECOND),
						format.charAt(++i) - '0'));
			} else if (c == 'd') {
				// Milliseconds come straight from dateLong, not from the Calendar.
				builder.append(padNumber((int) (dateLong % 1000), format
						.charAt(++i) - '0'));
			} else {
				// Any character that is not a field letter is copied unchanged.
				builder.append(c);
			}
		}
		return builder.toString();
	}

	/**
	 * 取数字的后n位，前面不足的补0
	 */
	private static String padNumber(int num, int n) {
		// Adding 10000000 gives a fixed-length string with leading zeros, so the last n characters
		// are the padded value. For example, 7 with n=2 gives "10000007" and then "07". A value
		// wider than n keeps only its last n digits.
		String padded = Integer.toString(num + 10000000);
		return padded.substring(padded.length() - n);
	}
}
