/*
 * Formats date-time strings and the durations between them, creating a new SimpleDateFormat in
 * every call so no formatter object is shared. The duration methods parse each input first with
 * dashes and then with slashes, take the difference in whole seconds and split it into days,
 * hours, minutes and seconds. The FromNow variants format the current time as the start string and
 * pass it on. The other helpers shift a time by hours, measure milliseconds until a time, reformat
 * a time for display and render a second count as HH:mm:ss.
 */
package cn.fennorix.pioneer.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil2 {

	/**
	 * 时间差<br>
	 * 从现在到create的时间差
	 * 
	 * @param create yyyy-MM-dd HH:mm:ss 或 yyyy/MM/dd HH:mm:ss
	 */
	public static String formatElapsedFromNow(String create) {
		// Now is rendered only to whole seconds and passed as the start, so create is the end and
		// a create in the past gives a negative difference.
		final SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatElapsed(format1.format(new Date()), create);
	}

	/**
	 * 时间差<br>
	 * 从start到end的时间差，按天时、时分或分秒显示
	 * 
	 * @param start yyyy-MM-dd HH:mm:ss 或 yyyy/MM/dd HH:mm:ss
	 * @param end yyyy-MM-dd HH:mm:ss 或 yyyy/MM/dd HH:mm:ss
	 */
	public static String formatElapsed(String start, String end) {
		try {
			final DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			final DateFormat format2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			// 先按yyyy-MM-dd HH:mm:ss解析，失败再按yyyy/MM/dd HH:mm:ss解析
			Date date1;
			// The inner catch takes any exception, so only a ParseException from the slash-format
			// retry reaches the outer catch.
			try {
				date1 = format1.parse(start);
			} catch (Exception e) {
				date1 = format2.parse(start);
			}
			Date date2;
			try {
				date2 = format1.parse(end);
			} catch (Exception e) {
				date2 = format2.parse(end);
			}
			// Java's % keeps the sign of the dividend, so when end is before start every part
			// below is zero or negative.
			final long diff = (date2.getTime() - date1.getTime()) / 1000;// 两个时间相差的秒数
			final long day = diff / (24 * 60 * 60);
			final long hour = (diff % (24 * 60 * 60)) / (60 * 60);
			final long minute = (diff % (24 * 60 * 60)) % (60 * 60) / 60;
			final long second = (diff % (24 * 60 * 60)) % (60 * 60) % 60;
			final DecimalFormat f = new DecimalFormat("00");
			// Example: 90061 s gives day 1, hour 1, minute 1, second 1, so "01天01时"; 3725 s gives
			// "01时02分" and 45 s gives "00分45秒".
			if (day > 0) {
				return f.format(day) + "天" + f.format(hour) + "时";
			} else if (hour > 0) {
				return f.format(hour) + "时" + f.format(minute) + "分";
			} else if (minute > 0) {
				return f.format(minute) + "分" + f.format(second) + "秒";
			} else if (second > 0) {
				return f.format(minute) + "分" + f.format(second) + "秒";
			} else {
				// Reached when the difference is zero or negative, because no part is then above
				// zero.
				return "0时0分";
			}
		} catch (ParseException e) {
			// A time that matches neither format gives the same text as a zero difference.
			e.printStackTrace();
			return "0时0分";
		}
	}

	/**
	 * 剩余时间<br>
	 * 从现在到create的剩余时间
	 * 
	 * @param create yyyy-MM-dd HH:mm:ss 或 yyyy/MM/dd HH:mm:ss
	 */
	public static String formatRemainingFromNow(String create) {
		final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatRemaining(df.format(new Date()), create);
	}

	/**
	 * 剩余时间<br>
	 * 从start到end的剩余时间，超过一天显示天数，否则显示HH:mm:ss
	 * 
	 * @param start yyyy-MM-dd HH:mm:ss 或 yyyy/MM/dd HH:mm:ss
	 * @param end yyyy-MM-dd HH:mm:ss 或 yyyy/MM/dd HH:mm:ss
	 */
	public static String formatRemaining(String start, String end) {
		// An empty end skips parsing and counts as no time remaining.
		if (StringUtils.isEmpty(end)) {
			return "00:00:00";
		}
		final DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final DateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			// 先按yyyy-MM-dd HH:mm:ss解析，失败再按yyyy/MM/dd HH:mm:ss解析
			Date date1;
			try {
				date1 = df1.parse(start);
			} catch (Exception e) {
				date1 = df2.parse(start);
			}
			Date date2;
			try {
				date2 = df1.parse(end);
			} catch (Exception e) {
				date2 = df2.parse(end);
			}
			final long diff = (date2.getTime() - date1.getTime()) / 1000;// 两个时间相差的秒数
			final long day = diff/(24*60*60);
			final long hour = (diff%(24*60*60))/(60*60);
			final long minute = (diff%(24*60*60))%(60*60)/60;
			final long second = (diff%(24*60*60))%(60*60)%60;
			// Days are printed unpadded and without hours, so 90061 s gives "1天"; under a day,
			// 3725 s gives "01:02:05".
			if (day>0) {
				return day+"天";
			} else if (hour>=0 && minute>=0 && second>=0) {
				DecimalFormat f = new DecimalFormat("00");
				return  f.format(hour)+":"+f.format(minute)+":"+f.format(second);
			}
			// 时间过了或时间出错
			return "00:00:00";
		} catch (ParseException e) {
			e.printStackTrace();
			return "00:00:00";
		}
	}

	/**
	 * 得到当前日期
	 * 
	 * @return yyyyMMdd
	 */
	public static String getCompactDate() {
		// Compact form with no separators, in the default time zone like every formatter here.
		return (new SimpleDateFormat("yyyyMMdd")).format(new Date());
	}
	
	/**
	 * 得到当前时间
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String getNowDateTime(){
		final SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format1.format(new Date());
	}
	/**
	 * 得到当前时间
	 * @return yyyy/MM/dd HH:mm:ss
	 */
	public static String getNowDateTimeSlash(){
		final SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return format1.format(new Date());
	}
	
	/**
	 * 给定时间加减N小时
	 * @param str (yyyy-MM-dd HH:mm:ss)
	 * @param hour (加减)
	 * @return yyyy-MM-dd HH:mm:ss，解析失败返回null
	 */
	public static String addHours(String str, int hour){
		// Only the dash format is accepted here; a slash-formatted time fails to parse and gives
		// null.
		if(str == null){
			return null;
		}else{
			final DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d;
			try {
				d = format1.parse(str);
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis( d.getTime() );
				// A negative hour subtracts, and the calendar carries across days, so 23:00:00
				// plus 2 becomes 01:00:00 of the next day.
				calendar.add( Calendar.HOUR, hour);
				return format1.format(new Date( calendar.getTimeInMillis() ));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 当前时间距离(until)多少毫秒后(中间差毫秒数)
	 * @param until
	 *            yyyy-MM-dd HH:mm:ss
	 * @return 毫秒数，解析失败返回0
	 */
	public static long getMillisUntil(String until) {
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Now is formatted and reparsed so its milliseconds are dropped and the result is a whole
		// number of seconds in milliseconds.
		final String now = format1.format(new Date());
		long ts = 0;
		try {
			final Date date1 = format1.parse(now);
			final Date date2 = format1.parse(until);
			// Negative when until is already past; any exception leaves ts at 0, which looks the
			// same as until being exactly now.
			ts = date2.getTime() - date1.getTime();// 两个时间相差的毫秒数
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ts;
	}
	
	/**
	 * yyyy-MM-dd HH:mm:ss --> MM月dd日 HH:mm
	 * @param timeStr yyyy-MM-dd HH:mm:ss
	 * @return 为空或解析失败返回""
	 */
	public static String formatMonthDay(String timeStr) {
		if (StringUtils.isEmpty(timeStr)) {
			return "";
		}
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat format2 = new SimpleDateFormat("MM月dd日 HH:mm");
		Date time = null;
		try {
			// A parse failure leaves time null, so the check below returns an empty string.
			time = format1.parse(timeStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (time != null) {
			return format2.format(time);
		}
		return "";
	}
	
	/**
	 * 去掉时间字符串中小数点及其后的部分
 	 * @param time yyyy-MM-dd HH:mm:ss.S
	 * @return 日期时间 yyyy-MM-dd HH:mm:ss
	 */
	public static String stripMillisSuffix(String time) {
		if (time == null) {
			return null;
		}
		// Everything from the first dot on is dropped, so "12:00:00.0" gives "12:00:00"; a string
		// made only of dots splits into an empty array and gives null.
		String[] timeStrings = time.split("\\.");
		if (timeStrings != null && timeStrings.length > 0) {
			return timeStrings[0];
		}
		return null;
	}
	
	/**
	 * 当前时间距离(begin)毫秒数值
 	 * @param begin yyyy-MM-dd HH:mm:ss，可带小数点后部分
	 * @return 毫秒数
	 */
	public static long getMillisUntilStripped(String begin) {
		// A null input, or one that strips to null, counts as zero milliseconds.
		String timeStr = stripMillisSuffix(begin);
		if (timeStr == null) {
			return 0;
		}
		return getMillisUntil(timeStr);
	}
	
	/**
	 * 秒数格式化为HH:mm:ss
	 * 2000	-->	00:33:20
	 * @param totalSeconds 秒数
	 * @return HH:mm:ss
	 */
	public static String formatSeconds(long totalSeconds) {
		// Hours are not wrapped at 24, so 90000 gives "25:00:00", and hours of 100 or more print
		// all their digits.
		long hour = totalSeconds / 3600;
		long minute = totalSeconds % 3600 / 60;
		long second = totalSeconds % 3600 % 60;
		String hourString = (hour < 10) ? "0" + hour : hour + "";
		String minuteString = (minute < 10) ? "0" + minute : minute + "";
		String secondString = (second < 10) ? "0" + second : second + "";
		return hourString + ":" + minuteString + ":" + secondString;
	}

}
