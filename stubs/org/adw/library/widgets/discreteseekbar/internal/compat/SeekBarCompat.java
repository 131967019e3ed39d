package org.adw.library.widgets.discreteseekbar.internal.compat;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.internal.drawable.MarkerDrawable;

/** Stand-in for the discrete seek bar library's view helpers. */
public class SeekBarCompat {
    /** Sets the text direction, one of View's TEXT_DIRECTION_ values. */
    public static void setTextDirection(TextView textView, int textDirection) {
        // No API-level check here; the real helper skips these calls on older Android versions.
        textView.setTextDirection(textDirection);
    }

    /** Gives the view the drawable's outline, so that its elevation casts the drawable's shadow. */
    public static void setOutlineProvider(View view, final MarkerDrawable drawable) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                drawable.getOutline(outline);
            }
        });
    }
}
