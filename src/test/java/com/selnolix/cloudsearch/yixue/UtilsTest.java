/*
 * Checks three Utils helpers under Robolectric: building a query string from a map, cleaning a
 * search keyword, and testing that several strings are all filled.
 */
package com.selnolix.cloudsearch.yixue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void buildMapKeepsOrderAndEncodesValues() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("keyword", "a b&c");
        map.put("userid", "");
        map.put("page", "1");
        // "a b&c" becomes "a+b%26c", so values are form-encoded; an empty value still gives
        // "userid="; pairs follow the map's insertion order; and an empty map gives an empty
        // string.
        assertEquals("keyword=a+b%26c&userid=&page=1", Utils.buildMap(map));
        assertEquals("", Utils.buildMap(new LinkedHashMap<String, String>()));
    }

    @Test
    public void yiXueInterceptDropsPunctuationAndSpaces() {
        // Letters are upper-cased, and the spaces, comma and exclamation mark are removed, while
        // the digit stays.
        assertEquals("MATHGRADE3", Utils.yiXueIntercept(" Math, Grade 3!"));
    }

    @Test
    public void stringsAreNotEmptyNeedsEveryStringFilled() {
        assertTrue(Utils.StringsAreNotEmpty("a", "b"));
        // A blank string counts as empty, null does too, and a call with no arguments gives false.
        assertFalse(Utils.StringsAreNotEmpty("a", " "));
        assertFalse(Utils.StringsAreNotEmpty("a", null));
        assertFalse(Utils.StringsAreNotEmpty());
    }
}
