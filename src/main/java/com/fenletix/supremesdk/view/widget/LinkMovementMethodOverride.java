/*
 * Decides for each touch gesture whether a tap belongs to a clickable span. The span pressed on
 * ACTION_DOWN is tracked in mPressedSpan until the matching ACTION_UP or ACTION_CANCEL. spanAt
 * maps a touch point to a character offset in the TextView's layout. One instance holds a single
 * pressed span, so it handles one view's gesture at a time.
 */
package com.fenletix.supremesdk.view.widget;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listener for a TextView with clickable spans: a tap that goes down and up on the same span
 * runs its onClick and is consumed; touches elsewhere are left to the view (scrolling, its own
 * click).
 */
public class LinkMovementMethodOverride implements View.OnTouchListener {
    private ClickableSpan mPressedSpan;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView)) {
            return false;
        }
        TextView widget = (TextView) v;
        if (!(widget.getText() instanceof Spanned)) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL) {
            mPressedSpan = null;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            // Moves and other actions are consumed only while a span is pressed, so a gesture that
            // started on a link is not handed to scrolling halfway through.
            return mPressedSpan != null;
        }
        ClickableSpan span = spanAt(widget, event);
        if (action == MotionEvent.ACTION_DOWN) {
            mPressedSpan = span;
            // Returning false for a down outside any span lets the TextView receive the rest of
            // that gesture.
            return span != null;
        }
        boolean same = span != null && span == mPressedSpan;
        mPressedSpan = null;
        if (same) {
            span.onClick(widget);
        }
        return same;
    }

    private static ClickableSpan spanAt(TextView widget, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Touch coordinates become layout coordinates by removing the padding and adding the
        // scroll offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // Without this check, a tap in the empty space past a line's text would map to that line's
        // last character and open a span ending there.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = ((Spanned) widget.getText()).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
