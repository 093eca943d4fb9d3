/*
 * Draws a single service card (icon, name, red dot) for items whose flag is in a fixed set, both
 * in the home list and in the shortcut menu's nested list. On bind the holder is stored as the
 * card's tag. On click the current adapter position is read from that holder, the adapter is found
 * from the card's parent RecyclerView, and both go to the OnItemClickListener.
 */
package com.lanlatro.epark.trinity.main.adapter.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.trinity.adapter.BaseRecyclerAdapter;
import com.lanlatro.epark.trinity.main.adapter.HomeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 首页服务区的单个功能卡片（图标 + 名称 + 小红点），一个格子一项。
 * 点击时把所在列表的适配器和位置交给 HomeAdapter.OnItemClickListener，由它按标记跳转；
 * 快捷菜单（CardHeaderDelegate）里的卡片也用本类绘制。
 */
public class CardListDelegate extends ItemViewGridDelegate implements View.OnClickListener {

    /**
     * 由卡片绘制的功能项（HomeFragment.onItemClick 处理的标记）
     */
    private static final Set<String> CARD_FLAGS = new HashSet<>(Arrays.asList(
            "ITEM_HOME_PARK_ROAD", "ITEM_HOME_PARK_LOT", "ITEM_HOME_PARK_CHARGE",
            "ITEM_HOME_QUICK_RECHARGE", "ITEM_HOME_PARK_RECORD", "ITEM_HOME_PAYMENT_ARREARS",
            "ITEM_HOME_PAYMENT_OTHERS", "ITEM_HOME_PAYMENT_RECORD", "ITEM_HOME_ARREARS_RECORD",
            "ITEM_HOME_PARK_RESERVED", "ITEM_HOME_MONTH_CARD", "ITEM_HOME_MORROW_RESERVED",
            "ITEM_HOME_MERCHANT_SERVICES", "ITEM_HOME_CAR_SERVICES"));

    /**
     * Set through setOnItemClickListener; while null, clicks are ignored.
     */
    private HomeAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(HomeAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_card;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isCardItem((ItemConfigure) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindCard(holder, (ItemConfigure) item, position);
    }

    @Override
    public int getSpanSize(int viewType, Object item, int position, int spanCount) {
        // 未配置时占一格
        ItemConfigure configure = (ItemConfigure) item;
        // A configured span of 0 gives 1 cell, so a 4-column grid fits four cards per row.
        return configure.getSpanSize() > 0 ? configure.getSpanSize() : 1;
    }

    public boolean isCardItem(ItemConfigure configure, int position) {
        // Only the 14 flags in CARD_FLAGS are drawn as cards; a null flag never matches.
        return configure.getFlag() != null && CARD_FLAGS.contains(configure.getFlag());
    }

    public void bindCard(ViewHolder holder, ItemConfigure configure, int position) {
        holder.setText(R.id.item_home_card_name, configure.getName() == null ? "" : configure.getName());
        // An icon id of 0 falls back to the placeholder drawable.
        int icon = configure.getIcon();
        ((ImageView) holder.getView(R.id.item_home_card_icon))
                .setImageResource(icon != 0 ? icon : R.drawable.placeholder_image);
        // 小红点（如有欠费）
        holder.setVisible(R.id.item_home_card_dot, configure.isShowDot() ? View.VISIBLE : View.GONE);
        // 点击时再取位置，列表变动后也能对上
        holder.setTag(R.id.item_home_card_layout, holder);
        holder.setOnClickListener(R.id.item_home_card_layout, this);
    }

    @Override
    public void onClick(View v) {
        // Views whose tag is not a holder are ignored.
        if (listener == null || !(v.getTag() instanceof ViewHolder)) {
            return;
        }
        ViewHolder holder = (ViewHolder) v.getTag();
        // This is NO_POSITION while the holder is being removed or the data changed before the
        // next layout; the click is then dropped.
        int position = holder.getAdapterPosition();
        // Looking at the parent lets the same delegate report the home adapter or the shortcut
        // adapter, whichever list the card sits in.
        BaseRecyclerAdapter adapter = findAdapter(holder.itemView);
        if (adapter != null && position != RecyclerView.NO_POSITION) {
            listener.onItemClick(v, holder, adapter, position);
        }
    }

    /**
     * 卡片所在列表的适配器（首页列表或快捷菜单列表）
     */
    private BaseRecyclerAdapter findAdapter(View itemView) {
        // A detached card has no parent, and any adapter that is not a BaseRecyclerAdapter also
        // yields null; the click is then dropped.
        ViewParent parent = itemView.getParent();
        if (parent instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) parent).getAdapter();
            if (adapter instanceof BaseRecyclerAdapter) {
                return (BaseRecyclerAdapter) adapter;
            }
        }
        return null;
    }
}
