/*
 * Tests of NumberFixUtil's two shorteners of numeric strings. Each keeps short values as they are
 * and switches to a unit suffix with two decimals once the string reaches a given length, with a
 * second suffix for nine characters or more.
 */
package com.bratetix.onetwo.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberFixUtilTest {

    @Test
    public void fixWanSwitchesUnitsAtFiveAndNineCharacters() {
        assertEquals("9999", NumberFixUtil.fixWan("9999"));
        assertEquals("1.23万", NumberFixUtil.fixWan("12300"));
        assertEquals("9999.99万", NumberFixUtil.fixWan("99999900"));
        assertEquals("1.50亿", NumberFixUtil.fixWan("150000000"));
        // Empty and null both give "0". A string that has a unit's length but isn't a number comes
        // back unchanged.
        assertEquals("0", NumberFixUtil.fixWan(""));
        assertEquals("0", NumberFixUtil.fixWan(null));
        assertEquals("12a45", NumberFixUtil.fixWan("12a45"));
    }

    @Test
    public void fixBaiwanSwitchesUnitsAtSevenAndNineCharacters() {
        assertEquals("999999", NumberFixUtil.fixBaiwan("999999"));
        assertEquals("2.50百万", NumberFixUtil.fixBaiwan("2500000"));
        assertEquals("99.99百万", NumberFixUtil.fixBaiwan("99990000"));
        assertEquals("1.50亿", NumberFixUtil.fixBaiwan("150000000"));
        assertEquals("0", NumberFixUtil.fixBaiwan(""));
        assertEquals("abcdefghij", NumberFixUtil.fixBaiwan("abcdefghij"));
    }
}
