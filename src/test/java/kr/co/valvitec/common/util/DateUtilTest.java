/*
 * Checks DateUtil's weekday codes, pattern formatting, mail header dates and current-date lengths,
 * building instants through the time helper in the JVM default time zone.
 */
package kr.co.valvitec.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

public class DateUtilTest {

    private static long time(int year, int month, int date, int hour, int minute, int second) {
        // GregorianCalendar counts months from zero, so the human month is shifted down by one
        // here.
        return new GregorianCalendar(year, month - 1, date, hour, minute, second).getTimeInMillis();
    }

    @Test
    public void weekDayCodes() {
        assertEquals("A1", DateUtil.getWeekDay(time(2026, 12, 13, 12, 0, 0)));
        // The first instant falls on a Sunday and the second on the Saturday before, so codes run
        // from A1 for Sunday to A7 for Saturday.
        assertEquals("A7", DateUtil.getWeekDay(time(2026, 12, 12, 12, 0, 0)));
    }

    @Test
    public void formatsWithPattern() {
        assertEquals("2026/12/11", DateUtil.getFormatDate("2026", "12", "11", "yyyy/MM/dd"));
        assertEquals("20260102030405", DateUtil.getFormatDateTime("2026", "1", "2", "3", "4", "5",
                new SimpleDateFormat("yyyyMMddHHmmss")));
        // The expected +0900 offset and 15:30 clock time hold only when the default time zone runs
        // nine hours ahead of UTC.
        assertEquals("Fri, 11 Dec 2026 15:30:45 +0900", DateUtil.getHeaderDate(time(2026, 12, 11, 15, 30, 45)));
    }

    @Test
    public void nowdateLength() {
        assertTrue(DateUtil.nowdate(1).matches("\\d{8}"));
        assertTrue(DateUtil.nowdate(2).matches("\\d{14}"));
    }
}
