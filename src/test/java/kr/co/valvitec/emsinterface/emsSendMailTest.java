/*
 * Runs emsSendMail against a fresh H2 in-memory database in Oracle mode for each test, then reads
 * the mail queue and sender tables back to check what was written. The test holds its own
 * connection from setup to teardown, which keeps the named in-memory database alive while the
 * sender connects to the same URL. Tests cover list and single sends, sender registration and
 * numbering, error results and character-set conversion.
 */
package kr.co.valvitec.emsinterface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class emsSendMailTest {

    /**
     * Incremented before each test so each one gets a differently named database and no rows carry
     * over.
     */
    private static int dbCount = 0;

    private Connection db;
    private emsSendMail sender;

    @BeforeEach
    public void createDatabase() throws Exception {
        String url = "jdbc:h2:mem:ems" + (++dbCount) + ";MODE=Oracle";
        // INIT loads the schema when this connection creates the database; the sender's URL omits
        // it and relies on these tables.
        db = DriverManager.getConnection(url + ";INIT=RUNSCRIPT FROM 'classpath:/ems_schema.sql'", "sa", "");
        sender = new emsSendMail("org.h2.Driver", url, "sa", "");
    }

    @AfterEach
    public void dropDatabase() throws Exception {
        // Closing the test's connection lets H2 drop the in-memory database once no other
        // connection holds it.
        db.close();
    }

    private static Properties mail(String subject, String map1, String deptId) {
        Properties mail = new Properties();
        mail.setProperty("MAIL_CODE", "01");
        mail.setProperty("TO_ID", "tester");
        mail.setProperty("TO_EMAIL", "tester@mail.example");
        mail.setProperty("FROM_EMAIL", "ems@mail.example");
        mail.setProperty("SUBJECT", subject);
        mail.setProperty("MAP1", map1);
        mail.setProperty("PUBLISHER_CD", "123456");
        mail.setProperty("FROM_ID", "ems97");
        mail.setProperty("DEPT_ID", deptId);
        return mail;
    }

    private ResultSet queue() throws Exception {
        return db.createStatement().executeQuery(
                "SELECT SEQ, DEPT_ID, WORKDAY, SEQNO, TARGET_FLAG, MAP_BODY FROM EMS_MAILQUEUE ORDER BY SEQ");
    }

    @Test
    public void sendListQueuesMailsAndRegistersSender() throws Exception {
        Vector mails = new Vector();
        mails.add(mail("Invoice for O'Brien", "A", "K11"));
        mails.add(mail("Second", "B", "K11"));

        // ${SUBJECT} and ${MAP1} are filled from each mail's properties, and the apostrophe is
        // stored unchanged.
        assertTrue(sender.sendList(mails, "<p>${SUBJECT}|${MAP1}</p>"));

        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        ResultSet rs = queue();
        assertTrue(rs.next());
        String firstSeq = rs.getString("SEQ");
        assertEquals("K11", rs.getString("DEPT_ID"));
        assertEquals(today, rs.getString("WORKDAY"));
        // Both mails of one list call get SEQNO 01, while SEQ differs per row.
        assertEquals("01", rs.getString("SEQNO"));
        assertEquals("N", rs.getString("TARGET_FLAG"));
        assertEquals("<p>Invoice for O'Brien|A</p>", rs.getString("MAP_BODY"));
        assertTrue(rs.next());
        assertNotEquals(firstSeq, rs.getString("SEQ"));
        assertEquals("01", rs.getString("SEQNO"));
        assertEquals("<p>Second|B</p>", rs.getString("MAP_BODY"));
        assertFalse(rs.next());

        rs = db.createStatement().executeQuery("SELECT USER_PASSWORD, USER_DEPT FROM EBCD0050 WHERE USER_ID = 'ems97'");
        assertTrue(rs.next());
        // The unknown FROM_ID is added to EBCD0050 with a fixed 32-character hex password and the
        // mail's department.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", rs.getString("USER_PASSWORD"));
        assertEquals("K11", rs.getString("USER_DEPT"));
    }

    @Test
    public void knownSenderGetsNextSeqnoAndItsOwnDept() throws Exception {
        assertTrue(sender.sendSingle(mail("First", "A", "K11"), "${SUBJECT}"));
        // A second send by the same sender gets SEQNO 02 and keeps the registered department K11,
        // not X99 from the mail.
        assertTrue(sender.sendSingle(mail("Again", "B", "X99"), "${SUBJECT}"));

        ResultSet rs = queue();
        assertTrue(rs.next());
        assertEquals("01", rs.getString("SEQNO"));
        assertEquals("First", rs.getString("MAP_BODY"));
        assertTrue(rs.next());
        assertEquals("02", rs.getString("SEQNO"));
        assertEquals("K11", rs.getString("DEPT_ID"));
        assertEquals("Again", rs.getString("MAP_BODY"));
        assertFalse(rs.next());
    }

    @Test
    public void errorPaths() throws Exception {
        assertFalse(sender.sendList(new Vector(), "body"));
        // These failures return false and leave a message in getErr; the leading space is part of
        // the text.
        assertEquals(" Vector is Empty", sender.getErr());

        Properties noSender = mail("Subject", "A", "K11");
        noSender.remove("FROM_ID");
        assertFalse(sender.sendSingle(noSender, "body"));
        assertEquals("Error : FROM_ID is Null", sender.getErr());

        emsSendMail unreachable = new emsSendMail("org.h2.Driver", "jdbc:nosuch:ems", "sa", "");
        // A bad JDBC URL makes the call throw instead of returning false.
        assertThrows(Exception.class, () -> unreachable.sendSingle(mail("Subject", "A", "K11"), "body"));
    }

    @Test
    public void convertCharSet() {
        assertEquals("홍길동", sender.convertCharSet("홍길동", "KSC5601", "KSC5601"));
        // An unknown source charset returns the input unchanged, and null becomes an empty string.
        assertEquals("abc", sender.convertCharSet("abc", "NO-SUCH-CHARSET", "KSC5601"));
        assertEquals("", sender.convertCharSet(null, "KSC5601", "KSC5601"));
    }
}
