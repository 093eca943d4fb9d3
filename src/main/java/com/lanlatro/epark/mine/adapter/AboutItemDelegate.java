/*
 * Binds every about-page row except the head, using the exact negation of the head delegate's flag
 * test, so each ItemConfigure row matches one of the two. bindAboutItem sets the dividers, arrow
 * and name, then bindFlagContent resets the right-hand direction text and switches on the row's
 * flag to fill it for application, phone, work time and website rows. The phone row prefers the
 * service number in HomePresenter's shared base info and falls back to the row's remark. Span
 * width uses the same configured-or-full rule as the head delegate.
 */
package com.lanlatro.epark.mine.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.BaseInfoModel;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.main.presenter.HomePresenter;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 功    能：关于页条目
 */

public class AboutItemDelegate extends ItemViewGridDelegate {
    @Override
    public void convert(ViewHolder holder, Object item, final int position) {
        ItemConfigure data = (ItemConfigure) item;

        bindAboutItem(holder, data, position);
    }

    @Override
    public int getSpanSize(int viewType, Object item, int position, int number) {
        return resolveSpanSize(viewType, (ItemConfigure) item, position, number);
    }


    @Override
    public boolean isForViewType(Object item, int position) {
        return isNotHeadItem((ItemConfigure) item, position);
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_about_common;
    }


    /**
     * 不是头部 ,即普通常规条目
     */
    public boolean isNotHeadItem(ItemConfigure data, int position) {
        // A null flag is not equal to the literal, so such rows land here; bindFlagContent then
        // needs a non-null flag, because switching on a null String throws NullPointerException.
        return !("ITEM_ABOUT_HEAD".equals(data.getFlag()));
    }


    /**
     * 设置数行各自布局分区
     */
    public void bindAboutItem(ViewHolder holder, ItemConfigure data, int position) {
        //间隔线
        holder.setVisible(R.id.item_divider_space, data.isSeparateDown() ? View.VISIBLE : View.GONE);
        // The spacer and the thin line are mutually exclusive: a row separated downward gets the
        // wider spacer, any other row gets the line.
        holder.setVisible(R.id.item_divider_line, data.isSeparateDown() ? View.GONE : View.VISIBLE);
        //箭头
        holder.setVisible(R.id.item_about_arrow, View.VISIBLE);

        //名称
        String name = data.getName() != null ? data.getName() : "";
        // A null name binds as empty text, so a reused holder never keeps the previous row's name.
        holder.setText(R.id.item_about_name, name);

        //根据 flag 绑定 direction content
        bindFlagContent(holder, data, position);
    }

    public int resolveSpanSize(int viewType, ItemConfigure data, int position, int number) {
        // Same fallback as the head row: a positive configured span wins, otherwise the row takes
        // all number columns.
        return data.getSpanSize() > 0 ? data.getSpanSize() : number;
    }

    private void bindFlagContent(ViewHolder holder, ItemConfigure data, int position) {

        String flag = data.getFlag();
        TextView tvDirection = holder.getView(R.id.item_about_direction);
        // getDimension already returns pixels, hence COMPLEX_UNIT_PX, so the dimension is not
        // scaled a second time.
        tvDirection.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.getContext().getResources().getDimension(R.dimen.text_14));
        tvDirection.setTextColor(holder.getContext().getResources().getColor(R.color.text_04));

        // Size, color and text are reset on every bind because holders are reused; without this, a
        // phone row's theme color or number could show on a different row bound later.
        tvDirection.setText("");

        // Flags not listed here keep only the reset state: empty direction text, default color and
        // a visible arrow.
        switch (flag) {
            case "ITEM_ABOUT_APPLICATION":
                // Replaces the name set in bindAboutItem with about_application formatted with the
                // app name.
                holder.setText(R.id.item_about_name, holder.getContext().getString(R.string.about_application, holder.getContext().getString(R.string.app_name)));
                break;

            case "ITEM_ABOUT_PHONE":
                // Base info is static state held by HomePresenter and may be null or carry no
                // number, in which case the row's remark is used instead.
                BaseInfoModel model2 = HomePresenter.getBaseInfo();

                String phone;
                if (model2 != null && model2.servicetel != null && !model2.servicetel.isEmpty()) {
                    phone = model2.servicetel;
                } else {
                    phone = data.getRemark();
                }

                // Only when a number is found is the arrow hidden and the number shown in the
                // theme color; otherwise the row keeps its arrow and an empty direction text.
                if (!TextUtils.isEmpty(phone)) {
                    holder.setVisible(R.id.item_about_arrow, View.GONE);
                    tvDirection.setTextColor(holder.getContext().getResources().getColor(R.color.text_theme_01));
                    tvDirection.setText(phone);
                }

                //仅 zhongshan 项目显示区域客服电话列表
                if ("zhongshan".equals("huangdao")) {
                    BaseInfoModel model = HomePresenter.getBaseInfo();
                    if (model != null && model.areaTel != null) {
                        String areaTels = "";
                        if (model != null && model.areaTel != null) {
                            for (int i = 0; i < model.areaTel.size(); i++) {
                                String areas = model.areaTel.get(i);
                                if (i == model.areaTel.size() - 1) {
                                    areaTels += areas;
                                } else {
                                    areaTels += areas + "\n";
                                }
                            }


                            SpannableString spannableString = new SpannableString(areaTels);
                            for (int i = 0; i < model.areaTel.size(); i++) {
                                int startIndex = 0;
                                String entry = model.areaTel.get(i);
                                startIndex = areaTels.indexOf(entry);
                                spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        String[] split = entry.split(":");
                                        BasisActivity basisActivity = (BasisActivity) holder.getContext();
                                        String phone1 = split[1];
                                        basisActivity.showTwoButtonConfirm(phone1, () -> {
                                            if (!TextUtils.isEmpty(phone1)) {
                                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone1));
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                basisActivity.startActivity(intent);
                                            }
                                        }, () -> {
                                        }, false, "拨打", "取消");
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setColor(holder.getContext().getResources().getColor(R.color.text_theme_01));
                                    }
                                }, startIndex, startIndex + entry.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            tvDirection.setText(spannableString);
                            tvDirection.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    } else {
                        holder.setVisible(R.id.item_about_arrow, View.GONE);
                        tvDirection.setTextColor(holder.getContext().getResources().getColor(R.color.text_theme_01));
                        tvDirection.setText("无法获取客服电话");
                    }
                }
                break;

            case "ITEM_ABOUT_WORKTIME":
                // An empty remark leaves the row at its defaults, arrow included.
                if (!TextUtils.isEmpty(data.getRemark())) {
                    holder.setVisible(R.id.item_about_arrow, View.GONE);
                    tvDirection.setText(data.getRemark());
                    // The one-argument setTextSize takes scaled pixels, so this replaces the pixel
                    // size set at the top of the method with 13sp.
                    tvDirection.setTextSize(13);
                }
                break;

            case "ITEM_ABOUT_WEBSITE":
                // The website row shows its remark in the theme color with the arrow hidden; with
                // no remark it keeps the arrow.
                if (!TextUtils.isEmpty(data.getRemark())) {
                    holder.setVisible(R.id.item_about_arrow, View.GONE);
                    tvDirection.setTextColor(holder.getContext().getResources().getColor(R.color.text_theme_01));
                    tvDirection.setText(data.getRemark());
                }
                break;

            // The version row binds nothing beyond the reset defaults.
            case "ITEM_ABOUT_VERSION":

                break;
        }

    }
}
