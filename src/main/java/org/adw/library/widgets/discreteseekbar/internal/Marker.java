/*
 * Shows a seek bar's value as text in front of a marker shape painted by a MarkerDrawable. The
 * constructor reads the indicator text appearance, color and elevation from the DiscreteSeekBar
 * styled attributes, builds the single text child, and has resetSize fix the square side stored in
 * size. onMeasure and onLayout derive everything from that size plus padding, and the drawable
 * fills the padded area. open and close stop the drawable and then ask it to change state; the
 * drawable reports back through the MarkerListener methods, which show the text and pass the event
 * to a parent that also listens.
 */
package org.adw.library.widgets.discreteseekbar.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.galdaren.medical.terminologies.R;

import org.adw.library.widgets.discreteseekbar.internal.compat.SeekBarCompat;
import org.adw.library.widgets.discreteseekbar.internal.drawable.MarkerDrawable;

/**
 * A view group that draws its marker drawable behind the single text view that shows the value.
 */
public class Marker extends ViewGroup implements MarkerDrawable.MarkerListener {
    /**
     * The only child; its text is what getValue returns, and it stays invisible from close until
     * onOpened.
     */
    private TextView valueView;
    /**
     * Side in pixels of the square given to valueView, set only by resetSize and read by onMeasure
     * and onLayout.
     */
    private int size;
    /**
     * Pixels added to the measured height beyond the square, the padding and the diagonal margin.
     */
    private int extraHeight;
    /**
     * Painted under the text in dispatchDraw and given the padded area as bounds in onLayout.
     */
    MarkerDrawable markerDrawable;

    /**
     * value both sizes the square and becomes the first text; drawableSize goes to the
     * MarkerDrawable, and extraHeight is kept for onMeasure.
     */
    public Marker(Context context, AttributeSet attrs, int defStyleAttr, String value, int drawableSize, int extraHeight) {
        super(context, attrs, defStyleAttr);
        this.setVisibility(VISIBLE);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Values not set in attrs come from the discreteSeekBarStyle theme attribute, and failing
        // that from the Widget_DiscreteSeekBar style.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DiscreteSeekBar, R.attr.discreteSeekBarStyle, R.style.Widget_DiscreteSeekBar);
        // With density 2, basePadding is 8 px and padding is 16 px on every side.
        int basePadding = (int)(4.0F * metrics.density);
        int padding = basePadding * 2;
        // Falls back to Widget_DiscreteIndicatorTextAppearance when the attribute is not set.
        int textAppearance = array.getResourceId(R.styleable.DiscreteSeekBar_dsb_indicatorTextAppearance,
                R.style.Widget_DiscreteIndicatorTextAppearance);
        this.valueView = new TextView(context);
        // Horizontal padding only, so the measured width includes two paddings while the height is
        // the text's own.
        this.valueView.setPadding(padding, 0, padding, 0);
        this.valueView.setTextAppearance(context, textAppearance);
        this.valueView.setGravity(Gravity.CENTER);
        this.valueView.setText(value);
        this.valueView.setMaxLines(1);
        this.valueView.setSingleLine(true);
        // Text direction follows the locale rather than the characters of the value.
        SeekBarCompat.setTextDirection(this.valueView, View.TEXT_DIRECTION_LOCALE);
        // The text stays hidden until onOpened shows it. close hides it again.
        this.valueView.setVisibility(INVISIBLE);
        // The same padding around the square; onMeasure adds it to both sides and onLayout insets
        // by it.
        this.setPadding(padding, padding, padding, padding);
        // This must come after valueView is created because resetSize measures it. It leaves the
        // text as "-" plus value until setValue replaces it.
        this.resetSize(value);
        this.extraHeight = extraHeight;
        ColorStateList colors = array.getColorStateList(R.styleable.DiscreteSeekBar_dsb_indicatorColor);
        this.markerDrawable = new MarkerDrawable(colors, drawableSize);
        this.markerDrawable.setCallback(this);
        // Registers this view so the drawable can call onOpened and onClosed.
        this.markerDrawable.setMarkerListener(this);
        this.markerDrawable.setOffset(padding);
        // Default of 8dp: 16 px at density 2.
        ViewCompat.setElevation(this, array.getDimension(R.styleable.DiscreteSeekBar_dsb_indicatorElevation,
                metrics.density * 8.0F));
        // Outline providers for elevation shadows exist only from API 21, so the drawable's
        // outline is set only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SeekBarCompat.setOutlineProvider(this, this.markerDrawable);
        }

        // Recycled only after the last read from the styled attributes.
        array.recycle();
    }

    /**
     * Called by the drawable once it has opened; shows the text that close or the constructor hid.
     */
    public void onOpened() {
        this.valueView.setVisibility(VISIBLE);
        // The call is forwarded only when the parent implements the same interface. Otherwise it
        // does nothing.
        if (this.getParent() instanceof MarkerDrawable.MarkerListener) {
            ((MarkerDrawable.MarkerListener)this.getParent()).onOpened();
        }

    }

    /**
     * Passes the closed event on to a listening parent; the text was already hidden by close.
     */
    public void onClosed() {
        if (this.getParent() instanceof MarkerDrawable.MarkerListener) {
            ((MarkerDrawable.MarkerListener)this.getParent()).onClosed();
        }

    }

    /**
     * The text is hidden at once rather than in onClosed, so only the drawable shows while it
     * closes.
     */
    public void close() {
        this.markerDrawable.stop();
        this.valueView.setVisibility(INVISIBLE);
        this.markerDrawable.close();
    }

    /**
     * The text is not shown here; it appears only when the drawable calls onOpened.
     */
    public void open() {
        this.markerDrawable.stop();
        this.markerDrawable.open();
    }

    protected void dispatchDraw(Canvas canvas) {
        // The drawable is drawn before the children, so the text sits on top of it.
        this.markerDrawable.draw(canvas);
        super.dispatchDraw(canvas);
    }

    // sizes the text view to a square large enough for the given value
    public void resetSize(String value) {
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // Measuring with a leading "-" makes the box fit a negative value too. For example, "42"
        // is sized as "-42".
        this.valueView.setText("-" + value);
        // AT_MOST with the display size lets the text take its natural size, capped by the screen.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST);
        this.valueView.measure(widthSpec, heightSpec);
        // The larger of the two sides is used, so the text view gets a square of that size.
        this.size = Math.max(this.valueView.getMeasuredWidth(), this.valueView.getMeasuredHeight());
        // Removing and re-adding applies the new size. On the first call there is nothing to
        // remove.
        this.removeView(this.valueView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.size, this.size, Gravity.TOP | Gravity.LEFT);
        this.addView(this.valueView, params);
    }

    /**
     * Right after construction or resetSize this is the "-"-prefixed sizing text, until setValue
     * replaces it.
     */
    public CharSequence getValue() {
        return this.valueView.getText();
    }

    /**
     * Every attach starts opening the marker, so it opens whenever it enters a window.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.open();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.markerDrawable.stop();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        // Right and bottom edges inside the padding, so the drawable spans the whole padded area
        // while the text gets only the top-left square.
        int boundsRight = this.getWidth() - this.getPaddingRight();
        int boundsBottom = this.getHeight() - this.getPaddingBottom();
        // onLayout places the text view in the top-left square itself, so only the size in the
        // layout params matters.
        this.valueView.layout(paddingLeft, paddingTop, paddingLeft + this.size, paddingTop + this.size);
        this.markerDrawable.setBounds(paddingLeft, paddingTop, boundsRight, boundsBottom);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Square plus left and right padding; a side of 100 with 8 px padding gives 116.
        int width = this.size + this.getPaddingLeft() + this.getPaddingRight();
        int height = this.size + this.getPaddingTop() + this.getPaddingBottom();
        // The diagonal of a square exceeds its side by about 0.41 times the side. The cast happens
        // before the integer halving. For a side of 100 with 8 px padding, the height is
        // 116 + 41/2 = 136, plus extraHeight.
        float diagonalExtra = 1.41F * this.size - (float)this.size;
        this.setMeasuredDimension(width, height + (int)diagonalExtra / 2 + this.extraHeight);
    }

    /**
     * The text is replaced without remeasuring, so the square keeps the size resetSize chose.
     */
    public void setValue(CharSequence value) {
        this.valueView.setText(value);
    }

    protected boolean verifyDrawable(Drawable drawable) {
        // Returning true for the marker drawable lets its invalidations, routed through
        // setCallback(this), redraw this view.
        return drawable == this.markerDrawable || super.verifyDrawable(drawable);
    }
}
