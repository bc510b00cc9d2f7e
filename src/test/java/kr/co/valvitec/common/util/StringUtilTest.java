/*
 * Pins StringUtil's text helpers with fixed inputs and exact expected strings, including edge
 * cases such as empty delimiters, null map values, zero divisors and too-short inputs.
 */
package kr.co.valvitec.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.Test;

public class StringUtilTest {

    @Test
    public void replaceSplitAndFitLength() {
        assertEquals("a+b+c", StringUtil.replace("a-b-c", "-", "+"));
        // Adjacent delimiters yield an empty token between them; an empty delimiter leaves the
        // input as one piece.
        assertArrayEquals(new String[] {"abc", "", "def"}, StringUtil.split("abc@@def", "@"));
        assertArrayEquals(new String[] {"ab", "cd"}, StringUtil.split("ab::cd", "::"));
        assertArrayEquals(new String[] {"abc"}, StringUtil.split("abc", "@"));
        assertArrayEquals(new String[] {"a@b"}, StringUtil.split("a@b", ""));
        assertEquals("007", StringUtil.fitLength(7, 3));
        // Padding only widens, so a number longer than the width is returned whole.
        assertEquals("1234", StringUtil.fitLength(1234, 3));
    }

    @Test
    public void parseSQLBindsKeysAndQuotesOnlyForSql() {
        Properties map = new Properties();
        map.setProperty("NAME", "O'Brien");
        map.setProperty("ID", "7");
        String src = "SELECT '${NAME}' FROM T WHERE ID = ${ID}";

        // The two-argument form doubles the single quote so the value stays inside its SQL
        // literal; passing false inserts it as is.
        assertEquals("SELECT 'O''Brien' FROM T WHERE ID = 7", StringUtil.parseSQL(src, map));
        assertEquals("SELECT 'O'Brien' FROM T WHERE ID = 7", StringUtil.parseSQL(src, map, false));

        java.util.Map nullValue = new java.util.TreeMap();
        nullValue.put("NAME", null);
        nullValue.put("ID", "7");
        // A key mapped to null becomes an empty string, and a plain Map works as well as
        // Properties.
        assertEquals("SELECT '' FROM T WHERE ID = 7", StringUtil.parseSQL(src, nullValue));
    }

    @Test
    public void getRateCutsToOneDecimal() {
        // The rate is a percentage with one decimal: 1 of 3 gives 33.3, while a zero or
        // non-numeric operand gives 0.0.
        assertEquals("33.3", StringUtil.getRate("1", "3"));
        assertEquals("0.0", StringUtil.getRate("1", "0"));
        assertEquals("0.0", StringUtil.getRate("x", "3"));
    }

    @Test
    public void numberAndMoneyForm() {
        assertEquals("1,234,567", StringUtil.toFormatedNumber("1234567", "#,##0"));
        assertEquals("1,000", StringUtil.moneyForm("1000"));
        assertEquals("abc", StringUtil.moneyForm("abc"));
        // Text that is not a number, even a single space, comes back unchanged.
        assertEquals(" ", StringUtil.moneyForm(" "));
    }

    @Test
    public void dateFormOnFourteenDigitsOnly() {
        // HH12 turns hour 15 into 03; an 8-digit input gives an empty string.
        assertEquals("2026-12-11 03:30", StringUtil.dateForm("20261211153045", "YYYY-MM-DD HH12:MI"));
        assertEquals("", StringUtil.dateForm("20261211", "YYYY"));
    }

    @Test
    public void tableNamesFromMailId() {
        assertEquals("EBAD0760", StringUtil.getTable("ABCD07XYZ"));
        assertEquals("SBAD0760", StringUtil.getSmsTable("ABCD07XYZ"));
        // The two names differ only in the leading E or S; a too-short id yields an empty string.
        assertEquals("", StringUtil.getTable("ABCD0"));
    }

    @Test
    public void isErrorChecksAddress() {
        assertTrue(StringUtil.isError("nobody.example"));
        assertTrue(StringUtil.isError("user@ma!l.example"));
        assertTrue(StringUtil.isError("user@mail..example"));
        assertFalse(StringUtil.isError(" user@mail.example "));
    }

    @Test
    public void getAttributeReadsTagValues() {
        assertEquals("http://Host/A", StringUtil.getAttribute("<a HREF=\"http://Host/A\">", "href"));
        // Names match without regard to case but only as whole attributes, so srcset is skipped
        // when src is asked for.
        assertEquals("y.gif", StringUtil.getAttribute("<img srcset='x.gif' src='y.gif'>", "src"));
        assertEquals("100", StringUtil.getAttribute("<td width=100>", "width"));
        assertEquals("", StringUtil.getAttribute("<td width=100>", "height"));
    }
}
