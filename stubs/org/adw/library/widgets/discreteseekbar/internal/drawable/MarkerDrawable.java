package org.adw.library.widgets.discreteseekbar.internal.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the discrete seek bar library: the marker's drawable, a solid shape in the colour
 * list's colour. Closed it is a dot of the given size at the bottom of its bounds; open it fills
 * its bounds, with corners rounded by the offset.
 */
public class MarkerDrawable extends Drawable {
    /** Told when the marker has opened and closed. */
    public interface MarkerListener {
        void onOpened();

        void onClosed();
    }

    private final ColorStateList colors;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MarkerListener listener;
    private int offset;
    private boolean open;

    public MarkerDrawable(ColorStateList colors, int size) {
        this.colors = colors;
        this.size = size;
    }

    public void setMarkerListener(MarkerListener listener) {
        this.listener = listener;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void open() {
        open = true;
        invalidateSelf();
        // The listener hears at once, inside open and close; the real marker drawable animates and
        // reports when the animation ends.
        if (listener != null) listener.onOpened();
    }

    public void close() {
        open = false;
        invalidateSelf();
        if (listener != null) listener.onClosed();
    }

    /** The shape changes at once, so there is no animation to stop. */
    public void stop() {
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(colors.getColorForState(getState(), colors.getDefaultColor()));
        if (open) {
            canvas.drawRoundRect(new RectF(getBounds()), offset, offset, paint);
        } else {
            canvas.drawCircle(getBounds().centerX(), getBounds().bottom - size / 2f, size / 2f, paint);
        }
    }

    @Override
    public void getOutline(Outline outline) {
        outline.setRoundRect(getBounds(), offset);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
