/*
 * Shows car-life service entries in the item_car_life layout. A numeric service code picks the
 * icon, and a state flag marks the row as enabled or greyed out. isForViewType always returns true
 * through isForInfo, so this delegate takes every item unless a subclass overrides it. A disabled
 * row gets a disabled TextView and an icon painted in the small_title colour at reduced alpha. An
 * enabled row keeps the icon's own colours.
 */
package com.lanlatro.epark.parking.adapter.rv.carlife;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Description  : 车生活适配类
 */
public class CarLifeDelegate implements ItemViewDelegate<ResCarLifeListInfo> {
    @Override public void convert(ViewHolder holder, ResCarLifeListInfo info, int position) {
        convertInfo(holder,info,position);
    }

    @Override public boolean isForViewType(ResCarLifeListInfo info, int position) {
        return isForInfo(info,position);
    }

    @Override public int getItemViewLayoutId() {
        return R.layout.item_car_life;
    }

    /**默认支持*/
    public boolean isForInfo(ResCarLifeListInfo info,int position){
        return true;
    }

    public void convertInfo(ViewHolder holder, ResCarLifeListInfo info, int position){
        // Codes 1 to 8 each map to their own icon. Any other value, including 0 or a negative
        // code, falls back to the car wash icon, which is the same icon as code 1.
        int imgRid;
        if(info.paravalue==1){
            imgRid= R.drawable.home_carlifeservice_ic_carwash;
        }else if(info.paravalue==2){
            imgRid= R.drawable.home_carlifeservice_ic_service;
        }else if(info.paravalue==3){
            imgRid= R.drawable.home_carlifeservice_ic_oil;
        }else if(info.paravalue==4){
            imgRid= R.drawable.home_carlifeservice_ic_insurance;
        }else if(info.paravalue==5){
            imgRid= R.drawable.home_carlifeservice_ic_carrental;
        }else if(info.paravalue==6){
            imgRid= R.drawable.home_carlifeservice_ic_chargingstation;
        }else if(info.paravalue==7){
            imgRid = R.drawable.home_carlifeservice_ic_rent;
        }else if(info.paravalue==8){
            imgRid = R.drawable.home_carlifeservice_ic_chejian;
        }else{
            imgRid= R.drawable.home_carlifeservice_ic_carwash;
        }
        boolean isEnable;
        // Only a parastate of exactly 1 counts as enabled. Every other value, such as 0 or 2,
        // shows the row as disabled.
        if(info.parastate==1){
            isEnable=true;
        }else{
            isEnable=false;
        }
        TextView textView =holder.getView(R.id.tx_car_life_content);
        textView.setText(info.paraname);
        textView.setEnabled(isEnable);
        ImageView img=  holder.getView(R.id.img_car_life_item);
        Drawable dw=img.getResources().getDrawable(imgRid);
        int color=img.getResources().getColor(R.color.small_title);
        // DST keeps the drawable's own pixels and ignores the filter colour, so an enabled icon
        // looks unchanged. SRC_IN paints every visible pixel in small_title but keeps the icon's
        // shape.
        PorterDuff.Mode mode= isEnable?PorterDuff.Mode.DST: PorterDuff.Mode.SRC_IN;
        // mutate() gives this drawable its own state, so the alpha and colour filter set next do
        // not spread to other users of the same icon resource.
        dw.mutate();
        // A disabled icon is drawn at 200 out of 255, which is about 78 percent opacity. An
        // enabled icon is fully opaque.
        dw.setAlpha( isEnable?255:(200));
        dw.setColorFilter(color,mode);
        img.setImageDrawable(dw);


    }
}
