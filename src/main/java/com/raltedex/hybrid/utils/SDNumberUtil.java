package com.raltedex.hybrid.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import java.math.BigDecimal;

/**
 * Numbers from the server's strings, and prices as they are shown.
 */
public class SDNumberUtil
{
    /** "¥" and the price with two decimals, e.g. "12.5" → "¥12.50"; text that is no number is kept. */
    public static String getFormattedPrice(String price)
    {
        try
        {
            // BigDecimal(String) throws on null and on text that is no number, so "abc" gives
            // "¥abc". The decimal text is kept exactly, so "1.005" → "¥1.01".
            return "¥" + new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e)
        {
            return "¥" + price;
        }
    }

    /**
     * The price with its whole part in bigSize px and "¥" and the decimals in smallSize px,
     * followed by suffix when given.
     */
    public static CharSequence getFormattedPrice(int bigSize, int smallSize, String price, String suffix)
    {
        String text = getFormattedPrice(price);
        // Index 0 is always "¥". For "¥12.50" the dot is at 3: 0–1 small, 1–3 big, 3–6 small. With
        // no dot, as in "¥abc", all after "¥" is big.
        int dot = text.indexOf('.');
        int end = dot < 0 ? text.length() : dot;
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new AbsoluteSizeSpan(smallSize), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(bigSize), 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(smallSize), end, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(suffix))
        {
            // Appended after the spans: the exclusive end of the last span keeps the suffix out,
            // so it shows at the view's own size.
            builder.append(suffix);
        }
        return builder;
    }

    /** Whether the text is a number above 0. */
    public static boolean isPositive(String number)
    {
        return string2Double(number) > 0;
    }

    /** The text as an int; 0 when it is no number. */
    public static int string2Integer(String number)
    {
        // The cast drops the decimals, so "3.9" → 3 and "-3.9" → -3.
        return (int) string2Double(number);
    }

    /** The text as a float; 0 when it is no number. */
    public static float string2Float(String number)
    {
        return (float) string2Double(number);
    }

    /** The value rounded half up to scale decimals. */
    public static double round(double value, int scale)
    {
        // String.valueOf rounds the double's shortest text, not its binary value: 2.675 at scale 2
        // → 2.68 rather than 2.67.
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static double string2Double(String number)
    {
        try
        {
            // parseDouble throws on null as well as on text that is no number; both give 0.
            return Double.parseDouble(number);
        } catch (Exception e)
        {
            return 0;
        }
    }
}
