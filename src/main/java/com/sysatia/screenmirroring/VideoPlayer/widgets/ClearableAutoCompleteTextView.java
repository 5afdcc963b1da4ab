/*
 * A text field with autocomplete that puts the platform's clear icon at its right end. Touches on
 * that icon become a callback to the listener instead of normal text handling.
 */
package com.sysatia.screenmirroring.VideoPlayer.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

/** An AutoCompleteTextView with a clear mark at its end; a tap on the mark calls onClear(). */
public class ClearableAutoCompleteTextView extends AutoCompleteTextView {

    public interface OnClearListener {
        void onClear();
    }

    public OnClearListener onClearListener;

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.ic_menu_close_clear_cancel, 0);
    }

    public void setOnClearListener(OnClearListener listener) {
        onClearListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of the compound drawables is the right-hand one, set in the constructor.
        Drawable clear = getCompoundDrawables()[2];
        // The hit zone is the strip from the right edge, less padding and icon width; e.g. width
        // 400, padding 10 and icon 48 give x ≥ 342.
        if (clear != null && event.getX() >= getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP && onClearListener != null) {
                onClearListener.onClear();
            }
            // Every event in the zone is consumed, down and move included, so the field never sees
            // it; the callback fires only on the up.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
