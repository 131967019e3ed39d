package org.adw.library.widgets.discreteseekbar.a.d;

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
public class b_2 extends Drawable {
    /** Told when the marker has opened (a) and closed (b). */
    public interface b_3 {
        void a();

        void b();
    }

    private final ColorStateList colors;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private b_3 listener;
    private int offset;
    private boolean open;

    public b_2(ColorStateList colors, int size) {
        this.colors = colors;
        this.size = size;
    }

    public void s(b_3 listener) {
        this.listener = listener;
    }

    public void r(int offset) {
        this.offset = offset;
    }

    public void m() {
        open = true;
        invalidateSelf();
        if (listener != null) listener.a();
    }

    public void l() {
        open = false;
        invalidateSelf();
        if (listener != null) listener.b();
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
