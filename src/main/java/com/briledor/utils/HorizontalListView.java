/*
 * Does its own horizontal layout. Each layout pass discards every child and asks the adapter for
 * new views from position 0, skips views scrolled off the left, and stops at the right edge. A
 * drag changes scrollOffset, clamped to 0..maxOffset, and requests a new layout. A tap is
 * hit-tested against the children laid out last. Views are never recycled, because getView always
 * receives null.
 */
package com.briledor.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's views out side by side, scrolls them with a horizontal drag and
 * reports a tap on one of them to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int scrollOffset = 0;
    /**
     * Stays unbounded until a layout pass reaches the adapter's last item and measures how far the
     * content overhangs the view.
     */
    private int maxOffset = Integer.MAX_VALUE;
    /**
     * The adapter position of the leftmost child, so child i is position firstPosition + i; it is
     * -1 after a layout that shows nothing.
     */
    private int firstPosition = 0;
    private final GestureDetector gestureDetector;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // A data set that has been invalidated may be wholly different, so scrolling restarts
            // from the left edge.
            scrollOffset = 0;
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture; otherwise the detector would not report the
                // scroll and tap that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left. For example, offset 100,
                // distance 30 and max 120 give 120.
                scrollOffset = Math.max(0, Math.min(maxOffset, scrollOffset + (int) distanceX));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect bounds = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(bounds);
                    if (bounds.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, firstPosition + i, adapter.getItemId(firstPosition + i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so its changes no longer trigger layouts here.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        scrollOffset = 0;
        // The bound is reset until the next layout reaches the new adapter's last item.
        maxOffset = Integer.MAX_VALUE;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Builds the views that fall inside the visible width, starting from the scroll offset.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int x = 0;
        firstPosition = -1;
        // Every position from 0 is measured until the content passes the right edge, so the cost
        // grows with the scroll offset.
        for (int position = 0; position < adapter.getCount() && x - scrollOffset < width; position++) {
            View child = adapter.getView(position, null, this);
            child.measure(childWidthSpec, childHeightSpec);
            int childLeft = x - scrollOffset;
            x += child.getMeasuredWidth();
            // This runs only when the last item is reached. For example, items of 100, 150 and 120
            // px in a 300 px view end at x = 370, giving maxOffset 70.
            if (position == adapter.getCount() - 1) {
                maxOffset = Math.max(0, x - width);
            }
            // Views entirely left of the visible area count toward x but are not added.
            if (x - scrollOffset <= 0) {
                continue;
            }
            if (firstPosition < 0) {
                firstPosition = position;
            }
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // addViewInLayout adds the child without requesting another layout from inside
            // onLayout.
            addViewInLayout(child, -1, params, true);
            child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), height);
        }
        invalidate();
    }
}
