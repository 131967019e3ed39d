package org.adw.library.widgets.discreteseekbar.a.c;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.a.d.b_2;

/** Stand-in for the discrete seek bar library's view helpers. */
public class c_2 {
    /** Sets the text direction, one of View's TEXT_DIRECTION_ values. */
    public static void h(TextView textView, int textDirection) {
        textView.setTextDirection(textDirection);
    }

    /** Gives the view the drawable's outline, so that its elevation casts the drawable's shadow. */
    public static void f(View view, final b_2 drawable) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                drawable.getOutline(outline);
            }
        });
    }
}
