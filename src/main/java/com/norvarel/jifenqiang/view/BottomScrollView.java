/*
 * Scroll view that leaves horizontal swipes to its children and reports over-scroll to a listener.
 * The touch-down point is stored so each later move can compare horizontal and vertical travel
 * from it. Over-scroll at a non-zero vertical offset fires the callback with whether the vertical
 * scroll was clamped.
 */
package com.norvarel.jifenqiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class BottomScrollView extends ScrollView
{
    private float mDownPosX = 0;
    private float mDownPosY = 0;

    private OnScrollToBottomListener onScrollToBottom;

    public BottomScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BottomScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        final float x = ev.getX();
        final float y = ev.getY();

        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Stored on down, so later moves measure total travel from the start of the
                // gesture, not the step between events.
                mDownPosX = x;
                mDownPosY = y;
                break;

            case MotionEvent.ACTION_MOVE:
            {
                // Example: down at (10, 10) and a move to (40, 20) give 30 against 10, so the move
                // is not intercepted.
                final float deltaX = Math.abs(x - mDownPosX);
                final float deltaY = Math.abs(y - mDownPosY);

                // Leave mostly horizontal moves to the children.
                if(deltaX > deltaY) {
                    return false;
                }
            }
        }

        // Down events, vertical-dominant moves and all other actions fall through to the
        // ScrollView's own interception.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
                                  boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        // An offset of zero, the top edge, is not reported; clampedY tells the listener whether
        // the scroll hit its limit.
        if (scrollY != 0 && onScrollToBottom != null) {
            onScrollToBottom.onScrollBottomListener(clampedY);
        }
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        onScrollToBottom = listener;
    }

    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom);
    }
}
