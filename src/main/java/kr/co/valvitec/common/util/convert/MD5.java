package kr.co.valvitec.common.util.convert;

import java.security.MessageDigest;

/**
 * 
 * MD5 암호화 유틸리티
 */
public class MD5 {

    /**
     * 문자열의 MD5 다이제스트를 구한다.
     * @param src 원본 문자열
     * @return 32자리 소문자 16진수 문자열
     */
    public static String encodeS(String src) throws Exception {
	// The digest covers src.getBytes(), which uses the platform default charset; a null src
	// throws.
	byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes());
	StringBuffer sb = new StringBuffer();

	for (int i = 0; i < digest.length; i++) {
	    // OR-ing 0x100 and dropping the first char keeps leading zeros: 0x0a becomes "10a", then
	    // "0a".
	    sb.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
	}
	return sb.toString();
    }
}
