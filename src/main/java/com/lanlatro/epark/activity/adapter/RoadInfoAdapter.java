/*
 * Lists road sections, each with its name and a vacant-berth count normalized by formatBerthCount.
 * The count's text color is changed only when the formatted count is a single character.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.RoadInfo;
import com.lanlatro.epark.pub.huangdao.R;

import java.util.List;

public class RoadInfoAdapter  extends BaseAdapter {

	/**
	 * roads must be non-null, because getCount calls size() on it.
	 */
	Context context=null;
	List<RoadInfo> roads=null;

	public RoadInfoAdapter(Context context, List<RoadInfo> roads) {
		super();
		this.context = context;
		this.roads = roads;
	}

	@Override
	public int getCount() {
		return roads.size();
	}

	@Override
	public Object getItem(int i) {
		return roads.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// A fresh view is inflated on every call and convertView is ignored, so the holder stored
		// as the tag is never read back.
		ViewHolder viewHolder = new ViewHolder();
		view = LayoutInflater.from(context).inflate(R.layout.item_benthsearch,null);
		viewHolder.tv=(TextView)view.findViewById(R.id.benth_text);
		viewHolder.tv1=(TextView)view.findViewById(R.id.benth_counts);
		view.setTag(viewHolder);

		viewHolder.tv.setText(roads.get(i).SectionName);

		// After formatting, 1–9 become two digits, so a single character means a zero count, for
		// example a null input that becomes "0".
		if (formatBerthCount(roads.get(i).BerthVacant).length() == 1) {
			viewHolder.tv1.setTextColor(Color.parseColor(""));
		}

		viewHolder.tv1.setText(formatBerthCount(roads.get(i).BerthVacant));
		return view;
	}

	/**
	 * Null or empty becomes "0", and 1–9 are zero-padded, so 7 becomes "07". Other values, such as
	 * "0" or "12", are returned unchanged, and non-numeric text throws NumberFormatException.
	 */
	public static String formatBerthCount(String berthCount) {
		if (berthCount == null || "".equals(berthCount)) { //为空时，显示0个
			berthCount = "0";
		} else {
			int count = Integer.parseInt(berthCount);
			if (10 > count && count > 0) {
				berthCount = "0" + count;
			}
		}
		return berthCount;
	}

	static class ViewHolder{
		TextView tv;
		TextView tv1;
	}
}
