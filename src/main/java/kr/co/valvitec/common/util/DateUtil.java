package kr.co.valvitec.common.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;

/**
 * 
 * 날짜 유틸리티
 */
public class DateUtil {
    /**
     * 날짜 변환용 공유 Date 객체
     */
    private static Date myDate = new Date();

    /**
     * 날짜 계산용 공유 달력 객체
     */
    private static InnerCalendar CALENDAR = null;

    /**
     * 요일 주간일자 변환용 포멧
     */
    private static SimpleDateFormat DATEFORMAT_WEEK_DAY = new SimpleDateFormat(
	    "E", Locale.ENGLISH);


    /**
     * 메일 헤더 시간 변환용 포멧
     */
    public static SimpleDateFormat DATEFORMAT_MAIL_HEADER_TIME = new SimpleDateFormat(
    "EEE, dd MMM yyyy HH:mm:ss +0900", Locale.ENGLISH);


    /**
     * yyyy-MM-dd 변환용 포멧
     */
    public static SimpleDateFormat DATEFORMAT_YYYYMMDD = new SimpleDateFormat(
    	    "yyyy-MM-dd");


    /**
     * yyyy-MM-dd HH:mm:ss 변환용 포멧
     */
    public static SimpleDateFormat DATEFORMAT_YYYYMMDDHH24MISS = new SimpleDateFormat(
    	    "yyyy-MM-dd HH:mm:ss");
    
   
    /**
     * 요일 코드 매핑
     */
    private static Hashtable WEEK_HASH = null;

    static {
	// 종래 달력을 확장한 커스터마이징 클래스로 변환 처리 생성
	CALENDAR = new InnerCalendar();

	// Keys are the upper-cased English short weekday names that DATEFORMAT_WEEK_DAY produces, so
	// its Locale.ENGLISH and these keys must change together. Codes run from Sunday "A1" to
	// Saturday "A7".
	WEEK_HASH = new Hashtable();

	WEEK_HASH.put("SUN", "A1");
	WEEK_HASH.put("MON", "A2");
	WEEK_HASH.put("TUE", "A3");
	WEEK_HASH.put("WED", "A4");
	WEEK_HASH.put("THU", "A5");
	WEEK_HASH.put("FRI", "A6");
	WEEK_HASH.put("SAT", "A7");
    }

    /**
     *Custome Calendar
     */ 
    static class InnerCalendar extends GregorianCalendar {
	/**
	 * Delegates to getTimeInMillis, which recomputes the instant from the fields set just before
	 * the call.
	 */
	protected long _getTimeInMillis() {
	    return super.getTimeInMillis();
	}
    }

    /**
     * UTIL의 시간을 활용하여 요일을 구함
     * 
     * @return 요일문자값
     */
    protected static String getInnerWeekValue(long time) {
	// Returns the upper-cased English short name, e.g. "MON", which is the same form used for the
	// WEEK_HASH keys.
	myDate.setTime(time);

	return DATEFORMAT_WEEK_DAY.format(myDate).toUpperCase();
    }

    public static synchronized String getWeekDay() {
	return getWeekDay(System.currentTimeMillis());
    }

    /**
     * Synchronized because myDate and DATEFORMAT_WEEK_DAY are shared statics and SimpleDateFormat
     * keeps mutable state. The result is the WEEK_HASH code, e.g. a Monday gives "A2". The weekday
     * follows the formatter's time zone, which is the JVM default.
     */
    public static synchronized String getWeekDay(long time) {
	myDate.setTime(time);

	return WEEK_HASH.get(DATEFORMAT_WEEK_DAY.format(myDate).toUpperCase())
	.toString();
    }
    
    /**
     * UTIL의 시간을 활용하여  mail header의 시간을 구함
     * @return 메일 헤더 시간 문자열
     */
    public static String getHeaderDate() {
	return getHeaderDate(System.currentTimeMillis());
    }
    /**
     * The "+0900" is literal text in the pattern and is printed as written. The clock fields still
     * follow the formatter's time zone, which is the JVM default.
     */
    public static String getHeaderDate(long time) {
        return getStringDateFormat(time, DATEFORMAT_MAIL_HEADER_TIME);
    }  
    

    /**
     * 시간값을 DateFormat 양식에 의해 리턴함
     * 
     * @param date_format
     *                SimpleDateFormat 패턴 문자열
     * @return 문자열
     */
    public final static String getFormatDate(String year, String month,
	    String date, String date_format) throws NumberFormatException {
	// Month is 1-based, as in getFormatDateTime. Non-numeric text throws NumberFormatException. A
	// new formatter is built on every call, using the default locale.
	return getFormatDateTime(Integer.parseInt(year), Integer.parseInt(month),
		Integer.parseInt(date), 0, 0, 0, new SimpleDateFormat(date_format));
    }

    /**
     * 시간값을 DateFormat 양식에 의해 리턴함
     * 
     * @param date_format
     *                SimpleDateFormat
     * @return 문자열
     */
    public final static String getFormatDate(String year, String month, String date, DateFormat date_format)
	    throws NumberFormatException {
	return getFormatDateTime(Integer.parseInt(year),
		Integer.parseInt(month), Integer.parseInt(date), 0, 0, 0,
                date_format);
    }

    /**
     * 입력 받은 날자값을 Date Format에 맞게 변경해주는 루틴
     * 
     * @param year
     *                년 int
     * @param month
     *                월 int
     * @param date
     *                일자 int
     * @param date_format
     *                SimpleDateFormat
     * @return 문자열
     */
    public final static synchronized String getFormatDate(int year, int month,
	    int date, DateFormat date_format) {
	return getFormatDateTime(year, month, date, 0, 0, 0, date_format);
    }
    /**
     * 시간값을 DateFormat 양식에 의해 리턴함
     * 
     * @param date_format
     *                SimpleDateFormat
     * @return 문자열
     */
    public final static String getFormatDateTime(String year, String month,
	    String date, String hour, String minute, String second,
	    DateFormat date_format) throws NumberFormatException {
	return getFormatDateTime(Integer.parseInt(year), Integer
		.parseInt(month), Integer.parseInt(date), Integer.parseInt(hour),
		Integer.parseInt(minute), Integer.parseInt(second),
		date_format);
    }

    /**
     * 입력 받은 날자값을 Date Format에 맞게 변경해주는 루틴
     * 
     * @param year
     *                년 int
     * @param month
     *                월 int
     * @param date
     *                일자 int
     * @param date_format
     *                SimpleDateFormat
     * @return 문자열
     */
    public final static synchronized String getFormatDateTime(int year,
	    int month, int date, int hour, int minute, int second,
	    DateFormat date_format) {

        // 임시 달력의 timeInMillis 는동상태를 가정하고 있음.
        CALENDAR.set(year, month - 1, date, hour, minute, second);

        // Calendar.set leaves MILLISECOND unchanged, and the calendar is lenient, so month 13
        // rolls over to January of the next year instead of failing. The lock keeps set and read
        // of the shared CALENDAR together. The nested call re-enters the same class lock.
        return getStringDateFormat(CALENDAR._getTimeInMillis(), date_format);
    }
    
    /**
     * DateFormat 양식에 의해 리턴함
     * @param date_format SimpleDateFormat
     * @return 문자열
     */
    public static synchronized String getStringDateFormat(
	              											 DateFormat date_format) {
         return getStringDateFormat(System.currentTimeMillis(), date_format);
    }

    /**
     * DateFormat 양식에 의해 리턴함
     * @param date_format SimpleDateFormat
     * @return 문자열
     */
    public static synchronized String getStringDateFormat(long time, 
	                                                     DateFormat date_format) {
         // myDate is shared, so setTime and format must stay inside one synchronized call;
         // otherwise another thread's time could be formatted.
         myDate.setTime(time);
    
         return date_format.format(myDate);
    }

    /**
     * Type 2 gives 14 digits, yyyyMMddHHmmss on a 24-hour clock. Any other value gives 8 digits,
     * yyyyMMdd. Each part below 10 gets one leading zero, so month 3 becomes "03".
     */
    public static String nowdate(int type)//当前日期时间
    {
        java.util.Calendar today = java.util.Calendar.getInstance();
        int year = today.get(java.util.Calendar.YEAR);
        int month = today.get(java.util.Calendar.MONTH) + 1;
        int date = today.get(java.util.Calendar.DAY_OF_MONTH);
        int hour = 0;
        int min = 0;
        int sec = 0;
        String code = "";
        String shour = "";
        String smin = "";
        String ssec = "";
      
        if(type == 2)
        {

            hour = today.get(java.util.Calendar.HOUR_OF_DAY);
            min = today.get(java.util.Calendar.MINUTE);
            sec = today.get(java.util.Calendar.SECOND);
            if(hour < 10)shour = new StringBuffer("0").append(String.valueOf(hour)).toString();
            else
                shour = String.valueOf(hour);
          
            if(min < 10)smin = new StringBuffer("0").append(String.valueOf(min)).toString();
            else
                smin = String.valueOf(min);
          
            if(sec < 10)ssec = new StringBuffer("0").append(String.valueOf(sec)).toString();
            else
                ssec = String.valueOf(sec);
        }
        String smonth = null;
        if(month < 10)smonth = new StringBuffer("0").append(String.valueOf(month)).toString();
        else
            smonth = String.valueOf(month);
      
        String sdate = null;
        if(date < 10)sdate = new StringBuffer("0").append(String.valueOf(date)).toString();
        else
            sdate = String.valueOf(date);
      
        if(type == 2)code = new StringBuffer(String.valueOf(year)).append(smonth).append(sdate).append(shour).append(smin).append(ssec).toString();
        else
            code = new StringBuffer(String.valueOf(year)).append(smonth).append(sdate).toString();
        return code;
      }
}
