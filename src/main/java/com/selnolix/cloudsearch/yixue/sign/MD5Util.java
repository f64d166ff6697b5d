/*
 * MD5 digest helpers that return hex strings, or null when hashing fails. Signature uses the
 * charset-aware MD5Encode. byteArrayToHexString gives lower-case hex, while MD5 uses its own
 * upper-case table. getFileMD5 streams a file through a DigestInputStream.
 */
package com.selnolix.cloudsearch.yixue.sign;

import java.io.FileInputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

public class MD5Util {

    /**
     * 转换字节数组为16进制字串
     *
     * @param b 字节数组
     * @return 16进制字串
     */
    private static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (byte aB : b) {
            resultSb.append(byteToHexString(aB));
        }
        return resultSb.toString();
    }

    /**
     * Lower-case digit table indexed by a nibble value from 0 to 15.
     */
    private static final String[] hexDigits = new String[]{"0", "1",
            "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d",
            "e", "f"};

    /**
     * 转换byte到16进制
     *
     * @param b 要转换的byte
     * @return 16进制格式
     */
    private static String byteToHexString(byte b) {
        // A Java byte is signed, so adding 256 maps -86 to 170, which splits into 10 and 10 and
        // gives "aa".
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    /**
     * MD5编码
     *
     * @param origin
     * @param charsetName
     * @return
     */
    public static String MD5Encode(String origin, String charsetName) {
        // A null origin throws inside new String(origin) before any assignment, so null is
        // returned.
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset name hashes the bytes in the platform default charset.
            if (charsetName == null || "".equals(charsetName)) {
                resultString = byteArrayToHexString(md.digest(resultString
                        .getBytes()));
            } else {
                resultString = byteArrayToHexString(md.digest(resultString
                        .getBytes(charsetName)));
            }
        } catch (Exception ignored) {
        }
        return resultString;
    }

    /**
     * Always uses the platform default charset, like the charset-less path above.
     */
    public static String MD5Encode(String str) {
        String resultString = null;
        try {
            resultString = new String(str);
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = byteArrayToHexString(md.digest(resultString
                    .getBytes()));
        } catch (Exception ignored) {
        }
        return resultString;
    }

    /**
     * MD5编码
     *
     * @param source
     * @return
     */
    public static final String MD5(String source) {
        // This local upper-case table shadows the shared lower-case one, so the result is
        // upper-case hex.
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] strTemp = source.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char s[] = new char[j * 2];
            int k = 0;

            for (byte byte0 : md) {
                // byte0 is sign-extended to int before >>>, and the 0xf mask keeps only the high
                // nibble, so 0xAB gives 'A' then 'B'.
                s[k++] = hexDigits[byte0 >>> 4 & 0xf];
                s[k++] = hexDigits[byte0 & 0xf];
            }

            return new String(s);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取指定文件的MD5
     *
     * @param filePath 文件路径
     * @return 文件MD5
     */
    public static String getFileMD5(String filePath) {
        String md5String = null;
        DigestInputStream dis = null;
        FileInputStream fis = null;

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(filePath);
            dis = new DigestInputStream(fis, md5);

            byte[] buffer = new byte[64 * 1024];
            // The DigestInputStream updates the digest as bytes pass through, so reading to the
            // end is all that is needed.
            while (dis.read(buffer) > 0) {
                // "do nothing"
            }
            md5 = dis.getMessageDigest();
            md5String = byteArrayToHexString(md5.digest());

        } catch (Exception e) {
            // Any failure, such as a missing file, returns null, and the finally block still
            // closes both streams.
            return null;

        } finally {
            try {
                if (dis != null) {
                    dis.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
            }
        }

        return md5String;
    }

    public static final String getStr(String str, String s, String enCode) {
        return null;
    }
}
