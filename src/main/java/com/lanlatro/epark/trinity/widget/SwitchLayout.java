/*
 * Rotates through count data items, using the layout's existing children as recycled slots.
 * position is the data index and childIndex the shown child, and both advance together on each
 * switch. switchTask runs on the view's handler and reposts itself every INTERVAL while running;
 * start, stop, attach and detach add or remove it. Each switch binds the incoming child through
 * OnSwitchViewListener, slides the outgoing child up and out, and slides the incoming one up from
 * below. setCount resets to item 0 on child 0 without starting the timer.
 */
package com.lanlatro.epark.trinity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * 资讯快报滚动条：每隔几秒切到下一条，向上滚动。
 * The item views are this layout's children from the XML (two alike children give a smooth
 * change; one also works). Before a child is shown, OnSwitchViewListener binds it to the data
 * position; a tap reports the shown position.
 */
public class SwitchLayout extends FrameLayout {

    private static final long INTERVAL = 3000;
    private static final long DURATION = 400;

    /**
     * position stays in 0..count-1 and childIndex in 0..childCount-1; setCount resets both to 0.
     */
    private int count;
    private int position;
    private int childIndex;
    private boolean running;
    private OnSwitchViewListener switchViewListener;
    private OnItemClickListener itemClickListener;

    /**
     * One post keeps the loop going, since each run schedules the next. The running check ends it
     * once stop has cleared the flag.
     */
    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            switchToNext();
            postDelayed(this, INTERVAL);
        }
    };

    public SwitchLayout(Context context) {
        this(context, null);
    }

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View current = getChildAt(childIndex);
                // Nothing is reported while count is 0 or the layout has no children.
                if (itemClickListener != null && count > 0 && current != null) {
                    itemClickListener.onItemClick(current, position);
                }
            }
        });
    }

    /**
     * Sets the number of items and goes back to the first one.
     */
    public void setCount(int count) {
        // Negative counts are treated as 0, which hides every child.
        this.count = Math.max(0, count);
        position = 0;
        childIndex = 0;
        showCurrent();
    }

    public void setOnSwitchViewListener(OnSwitchViewListener listener) {
        this.switchViewListener = listener;
        // Binds right away, so an earlier setCount made before the listener existed still gets its
        // first item bound.
        showCurrent();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** 开始自动切换（多于一条时） */
    public void start() {
        // Removing any pending task first leaves only one queued, however often start is called.
        stop();
        running = true;
        // The task is posted even with 0 or 1 items; it keeps reposting while switchToNext returns
        // without changes.
        postDelayed(switchTask, INTERVAL);
    }

    public void stop() {
        running = false;
        removeCallbacks(switchTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the pending task is removed. running stays set, so onAttachedToWindow restarts the
        // loop.
        removeCallbacks(switchTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            // Removing before posting keeps a reattach from queuing a second task.
            removeCallbacks(switchTask);
            postDelayed(switchTask, INTERVAL);
        }
    }

    private void showCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            // Stops any slide in progress, so the visibility set next takes effect at once.
            getChildAt(i).clearAnimation();
            getChildAt(i).setVisibility(i == childIndex && count > 0 ? VISIBLE : INVISIBLE);
        }
        View current = getChildAt(childIndex);
        if (current != null && count > 0 && switchViewListener != null) {
            switchViewListener.onSwitchView(current, position);
        }
    }

    private void switchToNext() {
        if (count <= 1 || getChildCount() == 0) {
            return;
        }
        // Example with count 3 and two children: (position, child) goes (0,0), (1,1), (2,0),
        // (0,1), so the children alternate while the positions wrap.
        position = (position + 1) % count;
        View old = getChildAt(childIndex);
        childIndex = (childIndex + 1) % getChildCount();
        View next = getChildAt(childIndex);
        if (switchViewListener != null) {
            switchViewListener.onSwitchView(next, position);
        }
        // With a single child, old and next are the same view: it is rebound and slides in again
        // without an outgoing animation.
        if (old != next) {
            old.startAnimation(slide(0f, -1f));
            // ViewGroup still draws a child that has a running animation, so the old view stays
            // visible while it slides out and is hidden afterwards.
            old.setVisibility(INVISIBLE);
        }
        next.setVisibility(VISIBLE);
        next.startAnimation(slide(1f, 0f));
    }

    /**
     * Offsets are fractions of the view's own height: 0 to -1 moves it up by its height, and 1 to
     * 0 brings it up from one height below.
     */
    private Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    public interface OnSwitchViewListener {
        /** Binds view to the item at position before it is shown. */
        void onSwitchView(View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
