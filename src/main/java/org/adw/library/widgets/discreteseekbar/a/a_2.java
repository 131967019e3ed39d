package org.adw.library.widgets.discreteseekbar.a;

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
import com.galdaren.medical.terminologies.Styleables;

import org.adw.library.widgets.discreteseekbar.a.c.c_2;

/**
 * A view group that draws drawable f behind the single text view c.
 */
public class a_2 extends ViewGroup implements org.adw.library.widgets.discreteseekbar.a.d.b_2.b_3 {
    private TextView c;
    private int d;
    private int e;
    org.adw.library.widgets.discreteseekbar.a.d.b_2 f;

    public a_2(Context context, AttributeSet attrs, int defStyleAttr, String value, int drawableSize, int extraHeight) {
        super(context, attrs, defStyleAttr);
        this.setVisibility(VISIBLE);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.DiscreteSeekBar, R.attr.discreteSeekBarStyle, R.style.Widget_DiscreteSeekBar);
        // With density 2, basePadding is 8 px and padding is 16 px on every side.
        int basePadding = (int)(4.0F * metrics.density);
        int padding = basePadding * 2;
        int textAppearance = array.getResourceId(6, R.style.Widget_DiscreteIndicatorTextAppearance);
        this.c = new TextView(context);
        this.c.setPadding(padding, 0, padding, 0);
        this.c.setTextAppearance(context, textAppearance);
        this.c.setGravity(17);
        this.c.setText(value);
        this.c.setMaxLines(1);
        this.c.setSingleLine(true);
        c_2.h(this.c, 5);
        // The text stays hidden until a() shows it. c() hides it again.
        this.c.setVisibility(INVISIBLE);
        this.setPadding(padding, padding, padding, padding);
        // This must come after c is created because e() measures c. It leaves the text as "-" plus
        // value until setValue replaces it.
        this.e(value);
        this.e = extraHeight;
        ColorStateList colors = array.getColorStateList(1);
        this.f = new org.adw.library.widgets.discreteseekbar.a.d.b_2(colors, drawableSize);
        this.f.setCallback(this);
        this.f.s(this);
        this.f.r(padding);
        // Default of 8dp: 16 px at density 2.
        ViewCompat.setElevation(this, array.getDimension(2,  metrics.density * 8.0F));
        if (Build.VERSION.SDK_INT >= 21) {
            c_2.f(this, this.f);
        }

        // Recycled only after the last read from the styled attributes.
        array.recycle();
    }

    public void a() {
        this.c.setVisibility(VISIBLE);
        // The call is forwarded only when the parent implements the same interface. Otherwise it
        // does nothing.
        if (this.getParent() instanceof org.adw.library.widgets.discreteseekbar.a.d.b_2.b_3) {
            ((org.adw.library.widgets.discreteseekbar.a.d.b_2.b_3)this.getParent()).a();
        }

    }

    public void b() {
        if (this.getParent() instanceof org.adw.library.widgets.discreteseekbar.a.d.b_2.b_3) {
            ((org.adw.library.widgets.discreteseekbar.a.d.b_2.b_3)this.getParent()).b();
        }

    }

    public void c() {
        this.f.stop();
        this.c.setVisibility(INVISIBLE);
        this.f.l();
    }

    public void d() {
        this.f.stop();
        this.f.m();
    }

    protected void dispatchDraw(Canvas canvas) {
        // f is drawn before the children, so the text sits on top of it.
        this.f.draw(canvas);
        super.dispatchDraw(canvas);
    }

    // sizes the text view to a square large enough for the given value
    public void e(String value) {
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // Measuring with a leading "-" makes the box fit a negative value too. For example, "42"
        // is sized as "-42".
        this.c.setText("-" + value);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST);
        this.c.measure(widthSpec, heightSpec);
        // The larger of the two sides is used, so c gets a d by d square.
        this.d = Math.max(this.c.getMeasuredWidth(), this.c.getMeasuredHeight());
        // Removing and re-adding applies the new size. On the first call there is nothing to
        // remove.
        this.removeView(this.c);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.d, this.d, Gravity.TOP | Gravity.LEFT);
        this.addView(this.c, params);
    }

    public CharSequence getValue() {
        return this.c.getText();
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.d();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.f.stop();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int boundsRight = this.getWidth() - this.getPaddingRight();
        int boundsBottom = this.getHeight() - this.getPaddingBottom();
        // onLayout places c in the top-left d by d square itself, so only the size in the layout
        // params matters.
        this.c.layout(paddingLeft, paddingTop, paddingLeft + this.d, paddingTop + this.d);
        this.f.setBounds(paddingLeft, paddingTop, boundsRight, boundsBottom);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = this.d + this.getPaddingLeft() + this.getPaddingRight();
        int height = this.d + this.getPaddingTop() + this.getPaddingBottom();
        // The diagonal of a d-sided square exceeds its side by about 0.41d. The cast happens
        // before the integer halving. For d=100 with 8 px padding, the height is 116 + 41/2 = 136,
        // plus e.
        float diagonalExtra = 1.41F * this.d - (float)this.d;
        this.setMeasuredDimension(width, height + (int)diagonalExtra / 2 + this.e);
    }

    public void setValue(CharSequence value) {
        this.c.setText(value);
    }

    protected boolean verifyDrawable(Drawable drawable) {
        // Returning true for f lets its invalidations, routed through setCallback(this), redraw
        // this view.
        return drawable == this.f || super.verifyDrawable(drawable);
    }
}
