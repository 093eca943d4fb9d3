/*
 * Shows nearby parking lots and charging stations in a plain BaseAdapter list, reusing rows
 * through a ViewHolder2 stored in each view's tag. getView fills in the name, the address with the
 * distance, a count and a type-specific label and icon. It also wires a GPS button that starts
 * navigation from the session's stored location to the lot. The region checks compare fixed
 * strings, so which extra views are touched is fixed for the build.
 */
package com.lanlatro.epark.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.pub.huangdao.R;
import com.lanlatro.epark.session.UserSession;
import com.lanlatro.epark.util.MapNavUtils;

import java.util.List;

public class NearParkAdapter extends BaseAdapter {
    private Context context;
    private List<NearInfo> nearInfos;


    public NearParkAdapter(Context context, List<NearInfo> nearInfos) {
        this.context = context;
        this.nearInfos = nearInfos;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not asked for rows in that case.
        return null == nearInfos ? 0 : nearInfos.size();
    }

    @Override
    public Object getItem(int i) {
        // An out-of-range index still throws from List.get.
        return null == nearInfos ? null : nearInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just the positions.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder2 viewHolder2 = null;
        // A new row is inflated only when there is no view to recycle, and its child views are
        // looked up once and cached in the holder.
        if (view == null) {
            viewHolder2 = new ViewHolder2();
            view = LayoutInflater.from(context).inflate(R.layout.item_near_park, null);
            viewHolder2.icon = (ImageView) view.findViewById(R.id.iv_near_park_image);
            viewHolder2.nameView = (TextView) view.findViewById(R.id.tv_near_park_name);
            viewHolder2.addressView = (TextView) view.findViewById(R.id.tv_near_park_address);
            viewHolder2.emptyView = (TextView) view.findViewById(R.id.tv_near_park_empty);
            viewHolder2.emptyStateView = (TextView) view.findViewById(R.id.tv_near_park_empty_state);
            view.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) view.getTag();
        }
        final NearInfo near = nearInfos.get(i);

        viewHolder2.nameView.setText(near.getName() != null ? near.getName() : "");
        String address = near.getAddress() != null ? near.getAddress() : "";
        String distance = near.getDistanceString();

        // Example: address "A Rd" with distance "1.2km" gives "A Rd    1.2km" with four spaces
        // between them, and an empty address shows only the distance.
        viewHolder2.addressView.setText(TextUtils.isEmpty(address) ? distance :
                address + "    " + distance);
        fillTypeInfo(viewHolder2, near, i);

        // Shows the remaining count; the zhuzhou check puts the total in its place.
        viewHolder2.emptyView.setText(near.getRest());
        if ("zhuzhou".equals("huangdao")) {
            viewHolder2.emptyView.setText(near.getTotal());
        }
        if ("jingdezhen".equals("huangdao")) {
            // mantype "1" shows the ziyin marker, "2" shows the daili marker, and any other value
            // hides both.
            if ("1".equals(near.mantype)) {
                view.findViewById(R.id.ziyin).setVisibility(View.VISIBLE);
            } else if ("2".equals(near.mantype)) {
                view.findViewById(R.id.daili).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.ziyin).setVisibility(View.GONE);
                view.findViewById(R.id.daili).setVisibility(View.GONE);
            }
        }
        view.findViewById(R.id.layout_gps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs an Activity, so with any other context the click does nothing.
                if(context instanceof Activity){
                    // The session location is read at click time as an array with latitude at
                    // index 0 and longitude at index 1, and a non-numeric entry makes parseDouble
                    // throw NumberFormatException.
                    String[] strings = UserSession.getInstance().getLocation();
                    MapNavUtils.startNavigation(new LatLng(Double.parseDouble(strings[0]), Double.parseDouble(strings[1])),
                            new LatLng(Double.parseDouble(near.getLatitude()), Double.parseDouble(near.getLongitude())),
                            "从这里开始","到这里结束",(Activity) context);
                }

            }
        });
        if ("jingzhou".equals("huangdao")||"yinan".equals("huangdao")) {
            // The charging marker shows only when haschargesta is "1".
            view.findViewById(R.id.hascharge).setVisibility("1".equals(near.haschargesta) ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    /**
     * systype 2, 1 and 3 each set their own icon and count label, with the charging-pile label
     * used for 3. The zhuzhou check switches each label to its total wording.
     */
    protected void fillTypeInfo(ViewHolder2 viewHolder2, NearInfo info, int i) {
        if (info.getSystype() == 2) {
            viewHolder2.emptyStateView.setText("空位数：");
            viewHolder2.icon.setImageResource(R.mipmap.nearby_list_tingchechang_ic);
            if("zhuzhou".equals("huangdao")){
                viewHolder2.emptyStateView.setText("总位数：");
            }
        } else if (info.getSystype() == 1) {
            viewHolder2.emptyStateView.setText("空位数：");
            viewHolder2.icon.setImageResource(R.mipmap.nearby_list_lubian_ic);
            if("zhuzhou".equals("huangdao")){
                viewHolder2.emptyStateView.setText("总位数：");
            }
        } else if (info.getSystype() == 3) {
            viewHolder2.emptyStateView.setText("可用充电桩：");
            viewHolder2.icon.setImageResource(R.mipmap.nearby_list_chongdianzhuang_ic);
            if("zhuzhou".equals("huangdao")){
                viewHolder2.emptyStateView.setText("总充电桩数：");
            }
        }
    }


    /**
     * Caches a row's child views so getView does not repeat findViewById on recycled rows.
     */
    public class ViewHolder2 {
        public ImageView icon;
        public TextView nameView;
        public TextView addressView;
        public TextView emptyView;
        public TextView emptyStateView;
    }

}
