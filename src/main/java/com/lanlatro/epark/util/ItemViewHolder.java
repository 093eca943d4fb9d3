/*
 * Caches a list row's child views. The holder stores itself as the row's tag, and get returns that
 * holder when a recycled row comes back, or inflates a new row otherwise. getView finds each id
 * once and keeps the result in a SparseArray keyed by id. The setters return the holder for
 * chaining and skip ids the row does not contain.
 */
package com.lanlatro.epark.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ListView 行的控件缓存，挂在行视图的 tag 上复用。
 * 找不到的控件返回 null，设置方法对不存在的控件不做处理。
 */
public class ItemViewHolder {

    private final View convertView;
    /**
     * Only views that were found are stored; missing ids are searched again on each call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    private ItemViewHolder(View convertView) {
        this.convertView = convertView;
        // This tag is how get recognises a recycled row; it replaces any other tag on the row.
        convertView.setTag(this);
    }

    /**
     * 复用 convertView 上的缓存，没有时按 layoutId 新建一行
     */
    public static ItemViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // layoutId is not checked on reuse, so a recycled row keeps the layout it was first
        // inflated with.
        if (convertView != null && convertView.getTag() instanceof ItemViewHolder) {
            return (ItemViewHolder) convertView.getTag();
        }
        // Passing parent with attachToRoot false lets the parent supply layout params while the
        // list adds the row itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ItemViewHolder(view);
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * The cast is unchecked, so the type the caller expects must match the view, or a
     * ClassCastException comes at the call site.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (V) view;
    }

    public ItemViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    public ItemViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
        return this;
    }

    /**
     * 显示文字，并把其中每一处关键字（不区分大小写）标成 color 颜色
     */
    public ItemViewHolder setHighlightText(int viewId, String text, String keyword, int color) {
        if (text == null) {
            return setText(viewId, "");
        }
        if (TextUtils.isEmpty(keyword)) {
            return setText(viewId, text);
        }
        SpannableString span = new SpannableString(text);
        // Both sides are lowercased so matching ignores case, while the spans still use the
        // original text.
        String lowerText = text.toLowerCase();
        String lowerKey = keyword.toLowerCase();
        int start = lowerText.indexOf(lowerKey);
        // Example: "Park A park" with keyword "PARK" marks 0 to 4 and 7 to 11. The search restarts
        // at end, so matches never overlap: "aa" in "aaa" is marked once.
        while (start >= 0) {
            int end = start + lowerKey.length();
            // A new span is made for each match, since setting the same span object again would
            // move it rather than add another.
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerKey, end);
        }
        return setText(viewId, span);
    }

    /**
     * 显示文字并设置点击事件
     */
    public ItemViewHolder setTextWithClick(int viewId, CharSequence text, View.OnClickListener listener) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(text);
            view.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 一组控件同时显示（VISIBLE）或隐藏（GONE）
     */
    public ItemViewHolder setViewsVisible(int[] viewIds, boolean visible) {
        for (int viewId : viewIds) {
            View view = getView(viewId);
            if (view != null) {
                // GONE also removes the view from layout, unlike INVISIBLE.
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
        return this;
    }
}
