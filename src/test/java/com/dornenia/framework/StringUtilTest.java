/*
 * Pins the StringUtil rules the input screens rely on. The literal text "null" counts as empty,
 * while blank text is neither empty nor non-empty. Phone, password and digit-only checks follow
 * the cases shown, and formatDate turns a timestamp into a "just now" label or a shortened date,
 * or "" when the text does not parse.
 */
package com.dornenia.framework;

import android.app.Application;

import com.dornenia.framework.support.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The input rules of the login, register and form screens. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilTest {

    @Test
    public void emptinessTreatsNullTextAsEmptyAndBlankOnlyAsNotNonEmpty() {
        assertTrue(StringUtil.isEmpty(null));
        assertTrue(StringUtil.isEmpty("null"));
        // isNotEmpty is therefore not the negation of isEmpty: "  " fails both checks.
        assertFalse(StringUtil.isEmpty("  "));
        assertFalse(StringUtil.isNotEmpty("  "));
        assertFalse(StringUtil.isNotEmpty("null"));
        assertTrue(StringUtil.isNotEmpty("a"));
    }

    @Test
    public void phonePasswordAndNumberRules() {
        assertTrue(StringUtil.isValidPhone("13812345678"));
        // An 86-prefixed 13-digit number passes. A second digit of 2 or a ten-digit number fails.
        assertTrue(StringUtil.isValidPhone("8615912345678"));
        assertFalse(StringUtil.isValidPhone("12812345678"));
        assertFalse(StringUtil.isValidPhone("1381234567"));

        assertTrue(StringUtil.isValidPassword("abc123"));
        assertFalse(StringUtil.isValidPassword("123456"));
        assertFalse(StringUtil.isValidPassword("abcdef"));
        // Letters alone or digits alone fail. A four-character mix also fails while six-character
        // mixes pass, so there is a minimum length somewhere above four.
        assertFalse(StringUtil.isValidPassword("ab12"));

        assertTrue(StringUtil.isNumeric("007"));
        // Leading zeros are accepted, but a sign or an empty string is not.
        assertFalse(StringUtil.isNumeric("-1"));
        assertFalse(StringUtil.isNumeric(""));
    }

    @Test
    public void formatDateShowsJustNowAndFullDateForEarlierYears() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        assertEquals("刚刚", StringUtil.formatDate(new SimpleDateFormat(pattern).format(new Date()), pattern));
        // A time in an earlier year comes back as its full date with hours and minutes and the
        // seconds dropped.
        assertEquals("2001-02-03 04:05", StringUtil.formatDate("2001-02-03 04:05:06", pattern));
        assertEquals("", StringUtil.formatDate("not a date", pattern));
    }
}
