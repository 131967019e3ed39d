package com.quatkhoi.widget;

/** Stand-in for the indexable list widget library's string helper. */
public class StringUtil {
    /** Case-sensitive; two nulls are equal. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
