/*
 * Renders nearby parking lots in item_home_park rows and starts map navigation from a row's GPS
 * button. convert casts each item to NearInfo. bindNearPark sets the name, the free-space count
 * and an address-and-distance line. It then attaches a click listener that reads the user's stored
 * location from UserSession and hands both points to MapNavUtils.
 */
package com.lanlatro.epark.trinity.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.util.MapNavUtils;
import com.lanlatro.epark.util.analytics.event.EventTracker;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NearParkAdapter extends CommonAdapter {


    public NearParkAdapter(Context mContext, List datas) {
        super(mContext, datas);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_home_park;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindNearPark(holder, (NearInfo) o, position);
    }

    protected void bindNearPark(ViewHolder holder, final NearInfo info, int position) {

        holder.setText(R.id.tv_near_park_name, info.getName() != null ? info.getName() : "");
        // getRest is converted with String.valueOf before display, so a count of 0 shows as "0".
        holder.setText(R.id.tv_near_park_empty, String.valueOf(info.getRest()));
        String address = info.getAddress() != null ? info.getAddress() : "";
        String distance = info.getDistanceString();
        // With a null or empty address only the distance is shown. Otherwise the address and
        // distance are joined by four spaces, as in "Main St    1.2km".
        holder.setText(R.id.tv_near_park_address, TextUtils.isEmpty(address) ? distance : address + "    " + distance);

        if ("yinan".equals("huangdao") || "jingzhou".equals("huangdao")) {
            holder.setVisible(R.id.hascharge, "1".equals(info.haschargesta));
        }
        if ("jingdezhen".equals("huangdao")) {
            holder.setVisible(R.id.ziyin, "1".equals(info.mantype));
            holder.setVisible(R.id.daili, "2".equals(info.mantype));
        }

        holder.setOnClickListener(R.id.layout_gps, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs an Activity, so rows built with another Context do nothing on
                // tap. The analytics event is recorded before the finishing check, so it fires
                // even when navigation is then skipped.
                if (mContext instanceof Activity) {
                    EventTracker.onEvent(mContext, "Find_navigate");
                    Activity activity = (Activity) mContext;
                    if (!activity.isFinishing()) {
                        // The stored location is read as latitude at index 0 and longitude at
                        // index 1, the same latitude-then-longitude order used to build the
                        // destination LatLng.
                        String[] userCord = UserSession.getInstance().getLocation();
                        LatLng userLatLng = new LatLng(Double.parseDouble(userCord[0]), Double.parseDouble(userCord[1]));
                        LatLng destLatlng = new LatLng(Double.parseDouble(info.getLatitude()), Double.parseDouble(info.getLongitude()));
                        MapNavUtils.startNavigation(userLatLng, destLatlng, "从这里开始", "到这里结束", activity);
                    }
                }
            }
        });
    }
}
