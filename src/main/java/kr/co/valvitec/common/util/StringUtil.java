package kr.co.valvitec.common.util;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * Static methods for manipulating Strings.
 */
public class StringUtil {

    /**
     * Numer Pattern Formatting 인스턴스
     */
    private static DecimalFormat numberFormatter = new DecimalFormat();

    /**
     * String 중 특정 문자를 변경한다.
     * 
     * @param target
     *                타겟
     * @param from
     *                변경할 문자열
     * @param to
     *                변경 대상 문자열
     * @return 결과
     */
    public static String replace(String target, String from, String to) {
	// Any null argument yields null, not the original target.
	if (target == null || from == null || to == null)
	    return null;

	int index = -1;
	int fromIndex = 0;

	while ((index = target.indexOf(from, fromIndex)) != -1) {
	    target = new StringBuffer(target.substring(0, index))
	    .append(to).append(target.substring(index + from.length()))
	    .toString();

	    // Resuming after the inserted text means it is never rescanned, so replace("a", "a", "aa")
	    // gives "aa" instead of looping.
	    fromIndex = index + to.length();
	}
	return target;
    }

    /**
     * 입력 길이와 같도록 0을 채운다.
     * 
     * @param input
     *                정수 입력값
     * @param len
     *                입력값의 자릿수
     * @return 문자열
     */
    public static String fitLength(int input, int len) {
	String s = String.valueOf(input);
	if (s.length() >= len)
	    return s;

	for (int y = len - s.length(); y > 0; y--)
	    s = new StringBuffer("0").append(s).toString();
	return s;
    }

    /**
     * 두 정수값의 백분율을 계산 후, 소숫점 한자릿수로 잘라 반환한다.
     * @param s 정수 입력값 문자열
     * @param s1 정수 입력값 문자열(0이아닌값)
     * @return 비율값
     */
    public static String getRate(String s, String s1) {
	int i = 0;

	int j = 0;

	// Null or non-numeric input and a zero divisor all return "0.0".
	if (s == null || s1 == null)
	    return "0.0";

	try {
	    i = Integer.parseInt(s);
	    j = Integer.parseInt(s1);
	}

	catch (NumberFormatException nfe) {
	    return "0.0";
	}

	return getRate(i, j);
    }

    /**
     * 두 정수값의 백분율을 계산 후, 소숫점 한자릿수로 잘라 반환한다.
     * @param i 정수 입력값
     * @param j 정수 입력값(0이아닌값)
     * @return 비율값
     */
    public static String getRate(int i, int j) {
	float f = 0.0f;

	if (j != 0) {
	    // The result is truncated, not rounded, to one decimal: 2/3 gives 66.66667 and returns
	    // "66.6". BigDecimal expands float exponent forms, so 100000/1 (1.0E7) returns
	    // "10000000.0" and tiny ratios return "0.0".
	    f = (float) i / j * 100.0f;
	    String ret = new java.math.BigDecimal(String.valueOf(f)).toPlainString();
	    int idx;
	    if((idx = ret.indexOf(".")) != -1)
	        ret = ret.substring(0, idx + 2);
	    else
	        ret = new StringBuffer(ret).append(".0").toString();

	    return ret;
	} else {
	    return "0.0";
	}
    }

    /**
     * 일자를 위한 포멧
     * @param String format 
     * @return current local time String
     * YY/MM/DD/HH24/HH12/MI/SS
     */
    public static String currentTime(String format) {
	java.util.Calendar today = java.util.Calendar.getInstance();
	int year = today.get(java.util.Calendar.YEAR);
	int month = today.get(java.util.Calendar.MONTH) + 1;
	int day = today.get(java.util.Calendar.DAY_OF_MONTH);
	int hour = today.get(java.util.Calendar.HOUR_OF_DAY);
	int minute = today.get(java.util.Calendar.MINUTE);
	int second = today.get(java.util.Calendar.SECOND);

	// Longer tokens must be replaced before their prefixes: YYYY before YY, and HH24 and HH12
	// before HH. Otherwise YYYY would become the two-digit year twice. Matching letters in literal
	// text are replaced too. HH12 maps hour 0 to 12 and 13 to 1.
	format = replace(format, "YYYY", fitLength(year, 4));
	format = replace(format, "YY", fitLength(year % 100, 2));
	format = replace(format, "MM", fitLength(month, 2));
	format = replace(format, "DD", fitLength(day, 2));
	format = replace(format, "HH24", fitLength(hour, 2));
	format = replace(format, "HH12", fitLength((hour + 11) % 12 + 1, 2));
	format = replace(format, "HH", fitLength(hour, 2));
	format = replace(format, "MI", fitLength(minute, 2));
	format = replace(format, "SS", fitLength(second, 2));

	return format;
    }

    /**
     * 포멧팅 날자를 반환 시킨다..
     * YY/MM/DD/HH24/HH12/MI/SS
     * 
     * @param date
     *                14자리 정수
     * @return 포멧팅된 날자, 14자리 미만이면 ""
     */
    public static String dateForm(String date, String format) {
	// date must be in yyyyMMddHHmmss form, as nowdate(2) gives. Positions 8 to 9 are always parsed
	// for HH12, so non-digits there throw NumberFormatException even when the format has no HH12.
	if (date == null || date.length() < 14)
	    return "";

	format = replace(format, "YYYY", date.substring(0, 4));
	format = replace(format, "YY", date.substring(2, 4));
	format = replace(format, "MM", date.substring(4, 6));
	format = replace(format, "DD", date.substring(6, 8));
	format = replace(format, "HH24", date.substring(8, 10));
	format = replace(format, "HH12", fitLength((Integer.parseInt(date
		.substring(8, 10)) + 11) % 12 + 1, 2));
	format = replace(format, "HH", date.substring(8, 10));
	format = replace(format, "MI", date.substring(10, 12));
	format = replace(format, "SS", date.substring(12, 14));

	return format;
    }

    /**
     *  delimit에 의해 input을 분리하여 Array로 변환한다.
     *  EX) String str = "abc@def@ghi";
     *      StringUtil.split(str, "@") -> { "abc" , "def" , "ghi" }로 String[]이 반환된다.
     * @param str 문자열 원본
     * @param delimit 구분 문자열
     * @return 분리 문자배열, delimit가 없거나 빈 문자열이면 원본만 담은 배열
     */
    public static String[] split(String str, String delimit) {
	// A null or empty delimiter returns a one-element array holding str, even when str is null.
	// The delimiter is literal, not a regex, and empty pieces are kept: "a@@b@" gives {"a", "",
	// "b", ""}.
	if (delimit == null || delimit.equals("")) {
	    String[] ret = new String[1];

	    ret[0] = str;

	    return ret;
	}

	int len = delimit.length();

	int next = 0;
	int count = 1;
	while ((next = str.indexOf(delimit, next)) != -1) {
	    next += len;
	    count++;
	}

	String[] ret = new String[count];

	count = 0;
	next = 0;
	int tmpIdx;
	while ((tmpIdx = str.indexOf(delimit, next)) != -1) {
	    ret[count] = str.substring(next, tmpIdx);
	    next = tmpIdx + len;
	    count++;
	}
	ret[count] = str.substring(next);
	return ret;
    }
    /**
     * 메일 ID를 통해 Table 명을 create 한다.
     * @param post_id 메일 UNIQUE ID
     * @return table name
     *         String table = StringUtil.getTable(strPost_id);
     */
    public static String getTable(String post_id) {
	// Uses characters 4 and 5 of the id: "ABCD12xyz" gives "EBAD1260". Ids shorter than 6 give "".
	if (post_id == null || post_id.length() < 6)
	    return "";

	return new StringBuffer("EBAD").append(post_id.substring(4, 6))
	.append("60").toString();
    }

    /**
     * 메일 ID를 통해 SMS Table 명을 create 한다.
     * @param post_id 메일 UNIQUE ID
     * @return table name
     *         String table = StringUtil.getSmsTable(strPost_id);
     */
    public static String getSmsTable(String post_id) {
	if (post_id == null || post_id.length() < 6)
	    return "";

	return new StringBuffer("SBAD").append(post_id.substring(4, 6))
	.append("60").toString();
    }


    /**
     * 문자열의 패턴값에 의한 변환
     * @param 숫자 패턴 문자열 ( #,##0 )
     * @return 변환 문자열
     * 
     */
    public final static String toFormatedNumber(String number, String pattern) {
	// Null gives a single space, not "". Text that does not parse as a double returns the input
	// unchanged, and so does a pattern that applyPattern rejects.
	if (number == null)
	    return " ";

	double src = 0;
	try {
	    src = Double.parseDouble(number);
	} catch (Exception e) {
	    return number; // 대입할 값이 숫자가 아닐 가능성
	}

	String returnValue = null;

	// DecimalFormat 이 쓰레드에 안전하지 않음..
	synchronized (numberFormatter) {
	    try {
		// The pattern is applied to the shared formatter on every call. Apply and format must
		// therefore sit under one lock, or another thread could swap the pattern between them.
		numberFormatter.applyPattern(pattern);
		returnValue = numberFormatter.format(src);
	    } catch (Exception e) {
		return number; // 대입할 값이 숫자가 아닐 가능성
	    }
	    return (returnValue != null) ? returnValue : " ";
	}
    }

    /**
     *  Money Pattern 문자 패턴 처리 ( #,##0 )
     */
    public static String moneyForm(String number) {
	// Blank input gives " ". "1234567" gives "1,234,567", and fractions are rounded half-even to
	// whole units.
	return (number == null || number.trim().length() == 0) ? " "
		: toFormatedNumber(number, "#,##0");
    }

    /**
     * SQL 파라메타 매칭
     * @param String src , String mapping , String value 
     * @return String 치환된 SQL
     */
    public static String parseSQL(String source, String mapping, String value, boolean sql) {
        // Replaces every "${mapping}" in source. When sql is true, single quotes are doubled, so
        // O'Brien becomes O''Brien. A null value inserts "".
        if (mapping == null || source == null) {
            return source;
        }

        if (sql) {
            value = StringUtil.replace(value, "'", "''");
        }

        return StringUtil.replace(source, "${" + mapping + "}", validString(value));
    }

    /**
     * SQL 파라메타 매칭
     * @param String src , String mapping , String value  
     * 문자열 값에 의한 문자열 처리시 셜정된 속성값을 찾아 SQL 문에 Injection처리
     * @return String 치환된 SQL
     */
    public static String parseSQL(String source, String mapping, String value) {
    	return parseSQL(source, mapping, value, true);
    }

    /**
     * SQL 파라메타 매칭
     * @return String 치환된 SQL
     */
    public static String parseSQL(String source, Map map, boolean sql) {
        if (map == null) {
            return source;
        }

        Iterator it = map.keySet().iterator();

        // Keys are applied in map iteration order, so a value that contains another key's
        // placeholder may be substituted again by a later key. Keys and values must be Strings, or
        // the casts throw ClassCastException.
        while (it.hasNext()) {
            String key = (String) it.next();
            String value = (String) map.get(key);

            source = parseSQL(source, key, value, sql);
        }

        return source;
    }

    /**
     * SQL 파라메타 매칭
     */
    public static String parseSQL(String source, Map map) {
        return parseSQL(source, map, true);
    }

    /**
     * isNull( String str )
     * String 값에 대한 Null체크
     * @param String
     * @return boolean null true
     * 
     */
    public static boolean isNull(String str) {
        return str == null || str.equals("");
    }
    /**
     * isNull( Object o )
     * Object 값에 대한 Null체크
     * @param Object
     * @return boolean null true
     * 
     */
    public static boolean isNull(Object o) {
        // Overloads resolve by compile-time type, so a String passed as Object uses this version
        // and "" is not counted as null.
        return o == null;
    }
    
    /**
     * trimNull( String str )
     * String 값에 대한 Null체크 후 trim
     * @param String
     * @return null 시 null, 아니면 trim된 문자열
     * 
     */
    public static String trimNull(String str) {
        return str == null ? null : str.trim();
    }

    /**
     *validString( String str )
     * String 값에 대한  Null체크
     * null 시 ""으로 return
     * @param str
     * @return str 또는 ""
     * 
     */      
    public static String validString(String str) {
        return str == null ? "" : str;
    }
    /**
     * Get domain address
     *
     * @return domain
     */
    public static final String getDomain(String str)
    {
       	if (str == null) return "";

        int index = str.indexOf('@');

        return (index < 0) ? str : str.substring(index + 1);
    }

    /**
     * E-Mail 형식 Validation 체크
     */
    public static final boolean isError(String inemail)
    {
        // Returns true when the address is invalid. Only the domain after the first '@' is
        // checked. A null argument throws NullPointerException.
        String email = inemail.trim();
        // Email must have at least one @
        if (email.indexOf('@') < 0)
        {
            return true;
        }

        // Validate host name
        if (!isValidHost(StringUtil.getDomain(email)))
        {
            return true;
        }

        return false;
    }

    /**
     * 메일 주소에 대한 host valid check
     */
    public static final boolean isValidHost(String host)
    {
        // At least one dot is required, so an empty host fails. A space, '@' or ".." at position 0
        // is still rejected, either by the start-dot test or by the character loop below.
        if ( (host.indexOf("@") > 0) ||
             (host.indexOf(".") < 0) ||
             (host.indexOf(" ") > 0) ||
             (host.startsWith(".")) ||
             (host.endsWith(".")) ||
             (host.indexOf("..") > 0) ||
             (host.startsWith("-"))
            )
        {
            return false;
        }

        for (int i = 0; i < host.length(); i++)
        {
            int ch = host.charAt(i);

            // 0~9, a~z, A~Z, '-','.','_' 이외의 문자 불허용
            if ( !((ch >= '0' && ch <= '9') ||
                   (ch >= 'A' && ch <= 'Z') ||
                   (ch >= 'a' && ch <= 'z') ||
                   (ch == '-') ||
                   (ch == '.') ||
                   (ch == '_')
                  )
                )
            {
                return false;
            }
        }

        return true;
    }
    public static String getAttribute( String src, String pname ) {
        int PROPERTY_DELIM = '"';
        // The search runs on a lower-cased copy with single quotes turned into double quotes. The
        // value is cut from src at the same indexes, so its original case is kept: ("<a
        // HREF='x.htm'>", "href") gives "x.htm".
        String source = src.toLowerCase().replace( '\'', '"' ) ;
        String param = pname.toLowerCase() ;

        int idx_param_start = 0 ;

        int delim = 0 ;
        boolean next = true ;
          // search for param followed by whitespace or '='
          while( next )
          {
                idx_param_start = source.indexOf( param , idx_param_start ) ;
                if( idx_param_start < 0 ) return "" ;

                delim = source.charAt( idx_param_start + param.length() ) ;
                // A match preceded by anything other than whitespace is skipped, so "src" is not
                // found inside "datasrc".
                if( idx_param_start > 0 && !Character.isWhitespace( source.charAt( idx_param_start - 1 ) ) ) delim = 0 ;

                switch( delim )
                {
                          case '\t' :
                          case '\n' :
                          case '\r' :
                          case ' ' :
                          case '=' :
                                  next = false ;
                                  break ;
                          default:
                                  // only a part of a longer name, keep searching after it
                                  idx_param_start ++ ;
                                  break ;
                }
          }

        // check for =
        int idx_param_end = source.indexOf( "=" , idx_param_start ) ;
        if( idx_param_end<0 ) return "" ;

        // check for " . " is assume start of value
        int idx_delim = idx_param_end ;

        next = true ;
          while( true )
          { if( next ) { idx_delim ++ ; delim = source.charAt( idx_delim ) ; } else break ;

                  switch( delim )
                  {   case '\n' :
                            case '\r' :
                            case ' ' :
                            case '\t' :
                                    next = true ;
                                    break ;
                            default:
                                    next = false ;
                                              break ;
                        }
        }

        if( PROPERTY_DELIM==delim ) {
            int idx2 = source.indexOf( "\"" , idx_delim + 1 ) ;
            if( idx2 < 0 ) return "" ;

            return src.substring( idx_delim + 1 , idx2 ) ;
        } else {
            // For an unquoted value, "src=a.gif>" gives "a.gif". If neither a space nor '>'
            // follows, the result is "".
            int idx2 = source.indexOf( " " , idx_delim ) ;
            if( idx2 < 0 )
            { idx2 = source.indexOf( ">" , idx_delim ) ;
                  if( idx2 < 0 ) return "" ;
              }
            // the tag may end before the next space
            int idx3 = source.indexOf( ">" , idx_delim ) ;
            if( idx3 >= 0 && idx3 < idx2 ) idx2 = idx3 ;

              if( idx2 == idx_param_end + 1 ) return "" ;

            return src.substring( idx_delim , idx2 ) ;
        }
    }


}
