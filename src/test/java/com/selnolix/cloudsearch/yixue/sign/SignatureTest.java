/*
 * Tests request signing. doSign must sort the keys, skip pairs with a blank key or an empty value,
 * and append the key before hashing. verifySign must accept only the exact sign that doSign
 * produced.
 */
package com.selnolix.cloudsearch.yixue.sign;

import org.junit.Test;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SignatureTest {
    @Test
    public void doSignSortsKeysAndDropsBlankPairs() throws Exception {
        // The insertion order is not alphabetical, so a match shows that doSign sorts keys. The
        // pair userid with an empty value and the blank key " " are both left out of the hashed
        // string.
        Map<String, String> data = new LinkedHashMap<>();
        data.put("userid", "");
        data.put("page", "1");
        data.put(" ", "x");
        data.put("keyword", "AB");
        // MD5 of "keyword=AB&page=1&key=K", upper case.
        assertEquals("E9782AF8CF71B657DF54BA2576973074", Signature.doSign(data, "K", "UTF-8"));
    }

    @Test
    public void verifySignAcceptsOnlyTheRightSign() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("keyword", "AB");
        data.put("page", "1");
        data.put("userid", "");
        String sign = Signature.doSign(data, "K", "UTF-8");

        Map<String, String> signed = new HashMap<>(data);
        signed.put("sign", sign);
        assertTrue(Signature.verifySign(signed, "K", "UTF-8"));

        Map<String, String> wrong = new HashMap<>(data);
        // The lower-cased sign is rejected, so the comparison is case-sensitive, and a map with no
        // sign entry fails as well.
        wrong.put("sign", sign.toLowerCase());
        assertFalse(Signature.verifySign(wrong, "K", "UTF-8"));
        assertFalse(Signature.verifySign(new HashMap<>(data), "K", "UTF-8"));
    }
}
