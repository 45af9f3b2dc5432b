package com.telvetro.seal.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputCheckUtilTest {

    @Test
    public void userNamesTakeChineseLettersDigitsAndUnderscores() {
        assertTrue(InputCheckUtil.IsUseridRight("印章_01"));
        assertFalse(InputCheckUtil.IsUseridRight("seal me"));
        assertFalse(InputCheckUtil.IsUseridRight("a@b"));
        assertFalse(InputCheckUtil.IsUseridRight(""));
    }

    @Test
    public void passwordsAreSixToSixteenVisibleAsciiCharacters() {
        assertTrue(InputCheckUtil.IsUseridPwd("abc123"));
        assertTrue(InputCheckUtil.IsUseridPwd("Abc!23456789012x"));
        assertFalse(InputCheckUtil.IsUseridPwd("abc12"));
        assertFalse(InputCheckUtil.IsUseridPwd("Abc!234567890123x"));
        assertFalse(InputCheckUtil.IsUseridPwd("abc 123"));
        assertFalse(InputCheckUtil.IsUseridPwd("密码密码密码"));
    }

    @Test
    public void phoneNumbersAreElevenDigitsStartingWithOneThreeToNine() {
        assertTrue(InputCheckUtil.isPhoneNum("13800138000"));
        assertFalse(InputCheckUtil.isPhoneNum("12800138000"));
        assertFalse(InputCheckUtil.isPhoneNum("1380013800"));
        assertFalse(InputCheckUtil.isPhoneNum("1380013800a"));
    }
}
