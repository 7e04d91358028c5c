package com.raltedex.hybrid.utils;

import java.util.regex.Pattern;

public class RegexUtil
{
    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Null is no mobile number; matches() needs the whole text to fit, not just a part of it.
     */
    public static boolean isMobileExact(CharSequence input)
    {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }
}
