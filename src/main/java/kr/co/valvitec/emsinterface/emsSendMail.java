/*
 * Queues outgoing mails into the EMS_MAILQUEUE table over a JDBC connection. sendList opens a
 * connection and resolves the sender's department from the first entry's FROM_ID, registering that
 * sender in EBCD0050 when no row exists. It then reads one WORKDAY/SEQNO pair for the whole batch.
 * For each Properties entry it takes a new SEQ from the database sequence, inserts the queue row
 * with TARGET_FLAG 'R', then writes the rendered body and sets the flag to 'N'. Failures either
 * return false with getErr() describing the step or rethrow the exception; main runs a two-entry
 * sample batch.
 */
package kr.co.valvitec.emsinterface;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

import kr.co.valvitec.common.util.StringUtil;
import kr.co.valvitec.common.util.convert.MD5;

public class emsSendMail {
        
    private Vector mailList = new Vector();
    
    /**
     * Connection settings used by the no-argument constructor; the four-argument constructor
     * replaces all of them.
     */
    private String dbDrv = "oracle.jdbc.driver.OracleDriver";
    private String dbUrl = "jdbc:oracle:thin:@(DESCRIPTION=(LOAD_BALANCE=on)(ADDRESS=(PROTOCOL=TCP)(HOST=db1.example)(PORT=1561))(ADDRESS=(PROTOCOL=TCP)(HOST=db2.example)(PORT=1561))(CONNECT_DATA=(SERVICE_NAME=EMSDB)(SERVER=DEDICATED)))";
    private String dbUser = "DB_USER";
    private String dbPass = "DB_PASSWORD";
    
    /**
     * Static, so setCharSet on any instance changes the conversion used by every instance.
     */
    private static String charIn = "KSC5601";
    private static String charOut = "KSC5601";
    
    /**
     * Reset to empty at the start of each sendList call and set before any false return or
     * rethrow, so it describes the most recent call only.
     */
    private String err = "";

    /**
     * Every value here, including SEQ, WORKDAY and SEQNO, comes from the row's Properties through
     * StringUtil.parseSQL. TARGET_FLAG starts as 'R' and changes to 'N' only after the body is
     * stored.
     */
    private static String queryInsert = 
    		" INSERT INTO EMS_MAILQUEUE "+
    		" ( SEQ, MAIL_CODE, TO_ID, TO_EMAIL, TO_NAME, FROM_EMAIL, FROM_NAME, SUBJECT, TARGET_FLAG, TARGET_DATE, REG_DATE, MAP1, MAP2, MAP3, MAP4, MAP5, MAP6, MAP7, MAP8, MAP9, SERVICE_NM, PUBLISHER_CD, FROM_ID, DEPT_ID, WORKDAY, SEQNO ) VALUES"+
    		" ( "+
    		" '${SEQ}' ,  '${MAIL_CODE}',  '${TO_ID}',  '${TO_EMAIL}',  '${TO_NAME}',  '${FROM_EMAIL}',  '${FROM_NAME}',  '${SUBJECT}', "+
    		" 'R',  NULL,  SYSDATE,  '${MAP1}',  '${MAP2}',  '${MAP3}',  '${MAP4}',  '${MAP5}',  '${MAP6}',  '${MAP7}',  '${MAP8}',  '${MAP9}',  '${SERVICE_NM}',  '${PUBLISHER_CD}',  '${FROM_ID}',  '${DEPT_ID}',  '${WORKDAY}',  '${SEQNO}' "+
    		" )";
    
    /**
     * Bound per row with the body as a character stream and the SEQ taken from the sequence, so it
     * touches only the row just inserted.
     */
    private static String queryUpdate = "UPDATE EMS_MAILQUEUE SET MAP_BODY = ?, TARGET_FLAG = 'N' WHERE SEQ = ?";
    
    private static String querySelectUpdate = "SELECT MAP_BODY FROM EMS_MAILQUEUE WHERE SEQ = '${SEQ}' FOR UPDATE";
    
    private static String querySelectSeq = "SELECT EMS_MAILQUEUE_SEQ.nextVal SEQ FROM DUAL";
    
    /**
     * Returns the next two-digit SEQNO for today's WORKDAY: with a current maximum of 4 it gives
     * "05"; with no rows today MAX is null, NVL yields 1 and LPAD gives "01".
     */
    private static String querySelectWorkdaySeqno = "SELECT LPAD( NVL( MAX( SEQNO )+1, 1 ), 2, '0' ) NEW_SEQNO, TO_CHAR( SYSDATE, 'YYYYMMDD') NEW_WORKDAY  FROM EMS_MAILQUEUE WHERE WORKDAY = TO_CHAR( SYSDATE, 'YYYYMMDD') ";
    
    private static String querySelectBlob = "SELECT MAP_BODY FROM EMS_MAILQUEUE WHERE SEQ = '${SEQ}'";
    
    /**
     * Filled from the first entry's FROM_ID; the resulting USER_DEPT is applied to every row in
     * the batch.
     */
    private static String querySelectDeptId = "SELECT USER_DEPT FROM EBCD0050 WHERE USER_ID = '${FROM_ID}'";
    
    /**
     * Registers an unknown sender with USER_NAME equal to FROM_ID, grade 'Z0', and an END_DATE
     * 1000 days after today.
     */
    private static String queryInsertUser = "INSERT INTO EBCD0050"+
    		" ( USER_ID, USER_NAME, USER_PASSWORD, USER_DEPT, USER_EMAIL, USER_TEL, USER_GRADE1,  "+
    		" START_DATE, END_DATE, REGISTER_D, REGISTER_ID ) VALUES "+
    		" ( '${FROM_ID}', '${FROM_ID}', '${USER_PASSWORD}', '${DEPT_ID}', '${FROM_EMAIL}', '', 'Z0',"+
    		" SYSDATE, SYSDATE+1000, SYSDATE, 'ems' )";
    
    public emsSendMail() {
    }
    
    /**
     * Replaces the driver class, URL, user and password used by later sendList calls on this
     * instance.
     */
    public emsSendMail(String dbdrv, String dburl, String dbuser, String dbpass) {
        
        dbDrv = dbdrv;
        dbUrl = dburl;
        dbUser = dbuser;
        dbPass = dbpass;
        
    }

    public String getErr() {
        return err;
    }
    
    /**
     * Sets the source and target charsets that convertCharSet uses for the insert SQL and the
     * body.
     */
    public void setCharSet(String inChar, String outChar) {
        charIn = inChar;
        charOut = outChar;
    }

    /**
     * Wraps one entry in a single-element Vector so it goes through the same batch path as
     * sendList.
     */
    public boolean sendSingle(Properties prop, String content) throws Exception{
        
        Vector vTmp = new Vector();
        
        vTmp.add(0, prop);
            
        return sendList(vTmp, content);
    }
    
    /**
     * Returns true only when every entry is inserted and its body updated. It returns false with
     * err set when input or a lookup is missing, and rethrows on exceptions. With JDBC's default
     * auto-commit, rows written before a failure stay in the table.
     */
    public boolean sendList(Vector vct, String content) throws Exception{
        
        err = "";
        Connection oCon = null;
        Statement oSt = null;
        Statement oStSeq = null;
        PreparedStatement oPs = null;
        ResultSet oRs = null;
        
        Properties oMap = new Properties();
        String sContent = "";
        String sSeq = "";
        String sNewWorkday = "";
        String sNewSeqno = "";
        boolean bQuery = false;
        InputStream oIn = null;
        Reader oReader = null;
        
        String sFromId = "";
        String sDeptId = "";
        
        // An empty batch fails before any connection is opened.
        if(vct.size() < 1) {
            err = " Vector is Empty";
            return false;
        }
        
        try {
            
            Class.forName(dbDrv);
            
            oCon = DriverManager.getConnection(dbUrl, dbUser, dbPass);
            
            oSt = oCon.createStatement();
            oStSeq = oCon.createStatement();
            
            // From here on, an exception makes the outer catch replace err with the insert SQL,
            // unless the body update's own handler has cleared this flag.
            bQuery = true;
            Properties oInfo = (Properties)vct.get(0); 
            
            sFromId = oInfo.getProperty("FROM_ID", "");
            
            // Only the first entry's FROM_ID is checked; later entries are not validated here.
            if(sFromId.equals("")) {
                err = "Error : FROM_ID is Null";
                return false;
            }
            
            // Look up the sender's department; register the sender if unknown
            oRs = oSt.executeQuery(StringUtil.parseSQL(querySelectDeptId, oInfo));
            
            if(oRs.next()) {
                sDeptId =  oRs.getString("USER_DEPT");
            } else {
                sDeptId = oInfo.getProperty("DEPT_ID");
                
                // The new sender's USER_PASSWORD is the MD5.encodeS result of the first entry's
                // PUBLISHER_CD.
                oInfo.setProperty("USER_PASSWORD", MD5.encodeS(oInfo.getProperty("PUBLISHER_CD")));
                
                if(oSt.executeUpdate(StringUtil.parseSQL(queryInsertUser, oInfo)) < 1) {
                    err = "Error : Failed to regist FROM_ID : "+ StringUtil.parseSQL(queryInsertUser, oInfo);
                    return false;
                }
                
                // After the insert, oSt is closed and replaced with a new Statement before the
                // workday query runs on it.
                if(oSt != null) {
                    try { oSt.close();} catch (Exception _ig) {}
                    oSt = oCon.createStatement();
                }
            }
            
            // One WORKDAY/SEQNO pair is read once per call, so all rows in this batch share the
            // same SEQNO.
            oRs = oSt.executeQuery(querySelectWorkdaySeqno);
            
            if(oRs.next()) {
                sNewWorkday = oRs.getString("NEW_WORKDAY");
                sNewSeqno = oRs.getString("NEW_SEQNO");
            } else {
                err = "Error : Workday, Seqno is not created";
                return false;
            }    

            oPs = oCon.prepareStatement(queryUpdate);
            
            // Each entry is processed in three steps: take a new SEQ, insert the row, then store
            // the body. The insert must come first because the update finds the row by that SEQ.
            for(int i = 0; i < vct.size(); i++) {
                
                oMap = (Properties)vct.get(i); 
                
                // The body template is rendered per entry, before SEQ, DEPT_ID, WORKDAY and SEQNO
                // are added to that entry's Properties.
                sContent = StringUtil.parseSQL(content, oMap, false);
                
                // A separate statement is used for the sequence so that oSt stays free for the
                // insert.
                oRs = oStSeq.executeQuery(querySelectSeq);
                
                if(oRs.next()) {
                    sSeq = oRs.getString("SEQ");
                    // These keys are written into the caller's own Properties object, so entries
                    // passed in by the caller carry them after the call.
                    oMap.setProperty("SEQ", sSeq);
                    oMap.setProperty("DEPT_ID", sDeptId);
                    oMap.setProperty("WORKDAY", sNewWorkday);
                    oMap.setProperty("SEQNO", sNewSeqno);
                } else {
                    err = "Error : EMS_MAILQUEUE_SEQ Sequence is not found";
                    return false;
                } 
                
                // The rendered insert SQL is charset-converted before execution; if no row is
                // reported, the same converted SQL goes into err.
                if(oSt.executeUpdate(convertCharSet(StringUtil.parseSQL(queryInsert, oMap), charIn, charOut)) < 1) {
                    err = "Error : "+ convertCharSet(StringUtil.parseSQL(queryInsert, oMap), charIn, charOut);
                    return false;
                }

                sContent = convertCharSet(sContent, charIn, charOut);

                // The converted body is turned back into bytes and read with the platform default
                // charset to give the Reader bound to MAP_BODY.
                oIn = new ByteArrayInputStream(sContent.getBytes());

                oReader = new InputStreamReader(oIn);
      
                try {
                	oPs.setCharacterStream(1, oReader, sContent.length());
                    oPs.setString(2, sSeq);
                    
                    if(oPs.executeUpdate() < 1) {
                        err = "Error : "+ convertCharSet(StringUtil.parseSQL(queryUpdate, oMap), charIn, charOut);
                        return false;
                    }
                } catch (Exception ex) {
                    // Clearing bQuery keeps the outer catch from overwriting this update-specific
                    // message before the exception is rethrown.
                    bQuery = false;
                    err = "Error : "+ convertCharSet(StringUtil.parseSQL(queryUpdate, oMap), charIn, charOut);
                    throw ex;
                } finally {
                    // The Reader and stream are closed after each row, whether the update succeeds
                    // or fails.
                    oReader.close();
                    oReader = null;
                    oIn.close();
                    oIn = null;
                }
            }
            
        } catch (Exception ex) {
            if(bQuery) err = "Error : "+ StringUtil.parseSQL(queryInsert, oMap);
            throw ex;
        } finally {
            
            // Resources are closed in reverse order of use, and each close ignores its own
            // exception so the others still run.
            if(oPs != null) {try { oPs.close();} catch (Exception _ig) {}}
            if(oStSeq != null) {try { oStSeq.close();} catch (Exception _ig) {}}
            if(oSt != null) {try { oSt.close();} catch (Exception _ig) {}}
            if(oRs != null) {try { oRs.close();} catch (Exception _ig) {}}
            if(oCon != null) {try { oCon.close();} catch (Exception _ig) {}}
            
        }
        
        return true;
        
    }
      
    /**
     * Encodes src with fromCharSet and decodes the bytes as toCharSet. A null src gives "", and an
     * unsupported charset name returns src unchanged.
     */
    public String convertCharSet(String src, String fromCharSet, String toCharSet) {
        
        if(src == null) { return "";}
        
    	try {
            return (new String(src.getBytes(fromCharSet), toCharSet));
        } catch ( Exception ex ) {
            return src;
        }
        
    }
    
    /**
     * Sends a two-entry sample batch; four arguments supply driver, URL, user and password, and
     * otherwise the default connection settings are used.
     */
    public static void main(String[] args) {
        
        emsSendMail oSend = (args.length == 4) ? new emsSendMail(args[0], args[1], args[2], args[3]) : new emsSendMail();

        String sContent = "<html><head>${SUBJECT}</head><body>${MAP1}<br>78901234567890123456789012345678901234567890123456789012345</body></html>";
        
        // The template is appended to itself, so the sample body holds two copies of the html.
        sContent = new StringBuffer(sContent).append(sContent).toString();
        
        Properties oProp = new Properties();
        
        oProp.setProperty("MAIL_CODE", "01");
        oProp.setProperty("TO_ID", "tester");
        oProp.setProperty("TO_EMAIL", "tester@mail.example");
        oProp.setProperty("TO_NAME", "홍길동");
        oProp.setProperty("FROM_EMAIL", "tester@mail.example");
        oProp.setProperty("FROM_NAME", "보내는사람");
        oProp.setProperty("SUBJECT", "테스트연동발송2");
        oProp.setProperty("MAP1", "TEST");
        oProp.setProperty("MAP2", "TEST");
        oProp.setProperty("MAP3", "TEST");
        oProp.setProperty("MAP5", "TEST");
        oProp.setProperty("MAP6", "TEST");
        oProp.setProperty("MAP7", "TEST");
        oProp.setProperty("MAP8", "TEST");
        oProp.setProperty("MAP9", "TEST");
        oProp.setProperty("SERVICE_NM", "");
        oProp.setProperty("PUBLISHER_CD", "123456");
        oProp.setProperty("FROM_ID", "ems97");
        oProp.setProperty("DEPT_ID", "K11");

        Vector vTmp = new Vector();

        vTmp.add(0, oProp);

        Properties oProp2 = new Properties();
        
        oProp2.setProperty("MAIL_CODE", "01");
        oProp2.setProperty("TO_ID", "tester");
        oProp2.setProperty("TO_EMAIL", "tester@mail.example");
        oProp2.setProperty("TO_NAME", "홍길동");
        oProp2.setProperty("FROM_EMAIL", "tester@mail.example");
        oProp2.setProperty("FROM_NAME", "보내는사람");
        oProp2.setProperty("SUBJECT", "테스트연동발송2");
        oProp2.setProperty("MAP1", "TEST");
        oProp2.setProperty("MAP2", "TEST");
        oProp2.setProperty("MAP3", "TEST");
        oProp2.setProperty("MAP5", "TEST");
        oProp2.setProperty("MAP6", "TEST");
        oProp2.setProperty("MAP7", "TEST");
        oProp2.setProperty("MAP8", "TEST");
        oProp2.setProperty("MAP9", "TEST");
        oProp2.setProperty("SERVICE_NM", "");
        oProp2.setProperty("SERVER_ADDR", "");
        oProp2.setProperty("PUBLISHER_CD", "123456");
        oProp2.setProperty("FROM_ID", "ems96");
        oProp2.setProperty("DEPT_ID", "K11");

        // The second entry has a different FROM_ID, but it still receives the department resolved
        // for the first entry.
        vTmp.add(1, oProp2);

        try {
            
            // A false result prints only err; an exception prints err followed by the exception
            // text.
            if(!oSend.sendList(vTmp, sContent)) {
                System.out.println(oSend.getErr());
            }
       
        } catch (Exception ex) {
            System.out.println(oSend.getErr());
            System.out.println(ex.toString());
        }
        
    }

}
