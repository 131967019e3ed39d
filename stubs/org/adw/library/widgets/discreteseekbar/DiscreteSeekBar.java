package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.galdaren.medical.terminologies.R;

import org.adw.library.widgets.discreteseekbar.internal.Marker;

/**
 * Stand-in for the discrete seek bar library: a SeekBar that, while the thumb is held, shows the
 * transformed progress in the marker view, in a popup above the thumb.
 */
public class DiscreteSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    /** Turns a progress into the number that the marker shows. */
    public abstract static class NumericTransformer {
        public abstract int transform(int value);
    }

    private final AttributeSet attrs;
    private NumericTransformer transformer;
    private Marker marker;
    private PopupWindow popup;

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        // The bar takes the SeekBar's single change-listener slot, so a caller's own
        // setOnSeekBarChangeListener would stop the marker from showing; the real library bar
        // extends View and has its own listener type.
        setOnSeekBarChangeListener(this);
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        this.transformer = transformer;
    }

    private String markerText(int progress) {
        return String.valueOf(transformer == null ? progress : transformer.transform(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (marker == null) {
            int thumbSize = getThumb() == null ? 0 : getThumb().getIntrinsicWidth();
            marker = new Marker(getContext(), attrs, R.attr.discreteSeekBarStyle, String.valueOf(getMax()), thumbSize, 0);
            popup = new PopupWindow(marker, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        marker.setValue(markerText(getProgress()));
        marker.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popup.showAsDropDown(this, markerX(), -getHeight() - marker.getMeasuredHeight());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser || marker == null || !popup.isShowing()) return;
        marker.setValue(markerText(progress));
        popup.update(this, markerX(), -getHeight() - marker.getMeasuredHeight(), -1, -1);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (marker == null) return;
        marker.close();
        popup.dismiss();
    }

    /** The marker's left edge, centred over the thumb. */
    private int markerX() {
        int thumbX = getThumb() == null ? 0 : getThumb().getBounds().centerX();
        return getPaddingLeft() + thumbX - marker.getMeasuredWidth() / 2;
    }
}
