package com.telvetro.seal.util;

import java.util.regex.Pattern;

/**
 * The rules for what a user types when registering and changing passwords.
 */
public class InputCheckUtil {
    private static final Pattern USER_ID = Pattern.compile("[\\u4e00-\\u9fa5A-Za-z0-9_]+");
    private static final Pattern PASSWORD = Pattern.compile("[\\x21-\\x7e]{6,16}");
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    /** A user name holds only Chinese characters, letters, digits and underscores. */
    public static boolean IsUseridRight(String userid) {
        return userid != null && USER_ID.matcher(userid).matches();
    }

    /** A password is 6 to 16 letters, digits or ASCII symbols, without spaces. */
    public static boolean IsUseridPwd(String pwd) {
        return pwd != null && PASSWORD.matcher(pwd).matches();
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
