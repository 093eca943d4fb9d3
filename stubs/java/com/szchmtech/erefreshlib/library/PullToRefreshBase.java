// Stand-in for the erefreshlib pull-to-refresh library: a vertical wrapper around a scrollable view
// (list, recycler or scroll view) with a pull-down header and a pull-up footer, refresh modes and
// refresh listeners. Written from the app's calls; only the members the app uses.
package com.szchmtech.erefreshlib.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 可拉动的方向
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final int STATE_IDLE = 0, STATE_PULL_START = 1, STATE_PULL_END = 2, STATE_REFRESHING = 3;
    /** 刷新结束后提示文字停留的时间 */
    private static final long COMPLETE_DELAY = 400;

    private final T refreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final int touchSlop;
    private final int refreshHeight;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    private int state = STATE_IDLE;
    /** 正在刷新的一端（header 或 footer） */
    private LoadingLayout refreshingLayout;
    private float initialX, initialY;
    private boolean beingDragged;

    private final Runnable collapse = new Runnable() {
        @Override
        public void run() {
            header.setPullHeight(0);
            footer.setPullHeight(0);
        }
    };

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = dp(60);

        header = new LoadingLayout(context, true);
        footer = new LoadingLayout(context, false);
        refreshableView = createRefreshableView(context, attrs);

        super.addView(header, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * 子类创建被包裹的可滚动 View
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    /**
     * 布局中写在本控件里的子 View 交给被包裹的 View（如 ScrollView 的内容）
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.PULL_FROM_START : mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /**
     * 结束刷新；success 决定提示文字（刷新成功 / 刷新失败），随后收起
     */
    public void onRefreshComplete(boolean success) {
        if (state != STATE_REFRESHING) {
            return;
        }
        state = STATE_IDLE;
        if (refreshingLayout != null) {
            refreshingLayout.showComplete(success);
            refreshingLayout = null;
        }
        removeCallbacks(collapse);
        postDelayed(collapse, COMPLETE_DELAY);
    }

    public void setLoadingDrawable(Drawable drawable) {
        header.setLoadingDrawable(drawable);
        footer.setLoadingDrawable(drawable == null ? null : drawable.getConstantState() != null
                ? drawable.getConstantState().newDrawable().mutate() : drawable);
    }

    public void setTextColor(ColorStateList color) {
        header.label.setTextColor(color);
        footer.label.setTextColor(color);
    }

    public void setProgressColor(int color) {
        header.setProgressColor(color);
        footer.setProgressColor(color);
    }

    /* ---------------- 拖动处理 ---------------- */

    protected boolean isReadyForPullStart() {
        return !refreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || state == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || state == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                beingDragged = false;
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(ev);
                }
                if (beingDragged) {
                    int distance = Math.round((ev.getY() - initialY) / FRICTION);
                    if (state == STATE_PULL_START) {
                        header.setPullHeight(Math.max(0, distance));
                        header.showPull(Math.max(0, distance) >= refreshHeight);
                    } else {
                        footer.setPullHeight(Math.max(0, -distance));
                        footer.showPull(Math.max(0, -distance) >= refreshHeight);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    releaseDrag();
                    return true;
                }
                break;
        }
        return false;
    }

    private void startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - initialY;
        float dx = ev.getX() - initialX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
            state = STATE_PULL_START;
        } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            state = STATE_PULL_END;
        } else {
            return;
        }
        removeCallbacks(collapse);
        beingDragged = true;
        initialY = ev.getY();
        initialX = ev.getX();
    }

    private void releaseDrag() {
        boolean fromStart = state == STATE_PULL_START;
        LoadingLayout layout = fromStart ? header : footer;
        if (layout.getPullHeight() >= refreshHeight) {
            state = STATE_REFRESHING;
            refreshingLayout = layout;
            layout.setPullHeight(refreshHeight);
            layout.showRefreshing();
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            } else if (onRefreshListener2 != null) {
                if (fromStart) {
                    onRefreshListener2.onPullDownToRefresh(this);
                } else {
                    onRefreshListener2.onPullUpToRefresh(this);
                }
            }
        } else {
            state = STATE_IDLE;
            layout.setPullHeight(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(collapse);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /**
     * 头部 / 底部的提示条：图标、进度圈和文字
     */
    private class LoadingLayout extends LinearLayout {
        final boolean start;
        final ImageView icon;
        final ProgressBar progress;
        final TextView label;

        LoadingLayout(Context context, boolean start) {
            super(context);
            this.start = start;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            icon = new ImageView(context);
            icon.setVisibility(GONE);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setIndeterminate(true);
            progress.setVisibility(GONE);
            label = new TextView(context);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setPadding(dp(8), 0, 0, 0);
            int size = dp(20);
            addView(icon, new LayoutParams(size, size));
            addView(progress, new LayoutParams(size, size));
            addView(label, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            showPull(false);
        }

        void setPullHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null && lp.height != height) {
                lp.height = height;
                setLayoutParams(lp);
            }
            if (height == 0) {
                showPull(false);
            }
        }

        int getPullHeight() {
            ViewGroup.LayoutParams lp = getLayoutParams();
            return lp == null ? 0 : lp.height;
        }

        void showPull(boolean readyToRelease) {
            progress.setVisibility(GONE);
            icon.setVisibility(icon.getDrawable() != null ? VISIBLE : GONE);
            if (start) {
                label.setText(readyToRelease ? "松开刷新" : "下拉刷新");
            } else {
                label.setText(readyToRelease ? "松开加载更多" : "上拉加载更多");
            }
        }

        void showRefreshing() {
            icon.setVisibility(GONE);
            progress.setVisibility(VISIBLE);
            label.setText(start ? "正在刷新..." : "正在加载...");
        }

        void showComplete(boolean success) {
            icon.setVisibility(GONE);
            progress.setVisibility(GONE);
            label.setText(success ? (start ? "刷新成功" : "加载成功") : (start ? "刷新失败" : "加载失败"));
        }

        void setLoadingDrawable(Drawable drawable) {
            icon.setImageDrawable(drawable);
            icon.setVisibility(drawable != null && progress.getVisibility() != VISIBLE ? VISIBLE : GONE);
        }

        void setProgressColor(int color) {
            Drawable d = progress.getIndeterminateDrawable();
            if (d != null) {
                d.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
