package com.selnolix.cloudsearch.yixue.sign;

import com.selnolix.cloudsearch.yixue.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Signature {
    /**
     * 签名算法
     *
     * @param o 要参与签名的数据对象
     * @param key
     * @return 签名
     * @throws BusinessException
     */
    public static String doSign(Map<String, String> o, String key,
                                String encodeCharset) throws BusinessException {

        // Keys are sorted in natural String order, and pairs with a blank key or value are
        // dropped. "&key=" and the key are appended, and the MD5 is upper-cased. For example,
        // {page=1, keyword=AB, userid=""} gives "keyword=AB&page=1&key=K". Any exception gives
        // null.
        try {
            StringBuffer cryStr = new StringBuffer();
            List<String> params = new ArrayList<>(o.keySet());
            Collections.sort(params);
            int index = 0;
            for (int i = 0; i < params.size(); i++) {
                String k = params.get(i);
                String v = o.get(k);
                if (Utils.StringsAreNotEmpty(k, v)) {
                    // index counts only kept pairs, so the first kept pair has no leading "&" even
                    // when earlier keys were skipped.
                    cryStr.append((index == 0 ? "" : "&") + k + "=" + v);
                    index++;
                }
            }
            cryStr.append("&key=" + key);

            return MD5Util.MD5Encode(cryStr.toString(), encodeCharset)
                    .toUpperCase();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 签名检查
     *
     * @param o           要参与签名的数据对象
     * @param key
     * @param encodeCharset
     * @return 签名
     * @throws BusinessException
     */
    public static boolean verifySign(Map<String, String> o, String key,
                                     String encodeCharset) throws BusinessException {

        if (o == null)
            return false;
        // Removes "sign" and "randomnum" from the caller's map and signs the rest with doSign, so
        // both sides follow one rule.
        try {
            String sign = o.get("sign");
            o.remove("sign");
            o.remove("randomnum");
            String computedSign = doSign(o, key, encodeCharset);
            // Gives false when signing failed or the map had no "sign" entry.
            return computedSign != null && computedSign.equals(sign);
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 签名异常类
     */
    public static class BusinessException extends Exception {
    }
}
