package com.selvatro.sample.utils;

public class RegExpUtils {

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean isMobile(String mobile) {
        // matches() checks the whole string, so nothing may come before or after. The second digit
        // must be 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Letters and digits only, with at least one of each.
     */
    public static boolean isPass(String pass) {
        // The lookaheads require at least one digit and one letter. There is no length limit, and
        // an empty string fails.
        return pass != null && pass.matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]+");
    }
}
