/*
 * Draws the mine-page header item (flag ITEM_MINE_HEAD) across a full grid row. When logged in it
 * shows the name, masked phone, balance and avatar, and otherwise a login prompt. isForViewType
 * and convert forward to the public isHeadItem and bindHead, so subclasses can extend the binding
 * and keep the same selection. Data is read from UserSession on every bind.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.image.RequestParams;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.trinity.image.ImageLoader2;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 我的页面头部（新版布局）：头像、昵称、手机号与钱包余额；未登录时提示登录。
 * 头像为个人信息中上传的图片（地址不变，上传后要重新取，所以不用缓存）。
 * 数据取自会话（UserPresenter 取到用户信息后写入会话并刷新列表）。
 */
public class MineHeaderDelegate extends ItemViewGridDelegate {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_mine_head;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isHeadItem((ItemConfigure) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindHead(holder, (ItemConfigure) item, position);
    }

    @Override
    public int getSpanSize(int viewType, Object item, int position, int spanCount) {
        // 头部总是占满一行
        return spanCount;
    }

    public boolean isHeadItem(ItemConfigure config, int position) {
        // Comparing from the constant side means an item with a null flag is simply not the
        // header.
        return "ITEM_MINE_HEAD".equals(config.getFlag());
    }

    public void bindHead(ViewHolder holder, ItemConfigure config, int position) {
        // The session is read on each bind, so rebinding the list after the session changes shows
        // the new values.
        UserSession session = UserSession.getInstance();
        if (session.isLogin()) {
            String nickname = session.getNickname();
            holder.setText(R.id.item_mine_head_name, TextUtils.isEmpty(nickname) ? "未设置昵称" : nickname);
            holder.setText(R.id.item_mine_head_phone, session.getMaskedPhone());
            String balance = session.getBalance();
            // 余额在取到用户信息之后才有
            holder.setVisible(R.id.item_mine_head_balance, !TextUtils.isEmpty(balance));
            holder.setText(R.id.item_mine_head_balance, "余额：" + balance + "元");
            ImageView avatar = holder.getView(R.id.item_mine_head_avatar);
            // Memory and disk cache are both skipped, so every bind fetches the image at this URL
            // again. The default drawable shows while loading and on failure.
            ImageLoader2.load(avatar, RequestParams.buildAppIconUrl()).setPlaceholderAndError(R.drawable.mine_head_default)
                    .getRequestBuilder().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(avatar);
        } else {
            // Every field is reset in the logged-out branch, because a recycled holder may still
            // show the previous user's avatar and balance.
            holder.setText(R.id.item_mine_head_name, "登录/注册");
            holder.setText(R.id.item_mine_head_phone, "登录后查看钱包、车辆与记录");
            holder.setVisible(R.id.item_mine_head_balance, View.GONE);
            holder.setImageResource(R.id.item_mine_head_avatar, R.drawable.mine_head_default);
        }
    }
}
