/*
 * One int constant, assigned at class initialization rather than inlined as a literal.
 */
package com.google.android.gms.ads;

public final class q {
    public static final int layout;

    static {
        layout = 2131230945;
    }
}
