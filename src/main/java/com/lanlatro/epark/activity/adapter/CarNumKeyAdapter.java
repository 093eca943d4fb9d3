/*
 * Supplies the cells of a grid keyboard used to enter plate characters. The grid has 40 cells:
 * positions 0–30 show the 31 key labels, positions 31–38 are invisible spacers, and position 39 is
 * a delete key. Clicks on key and delete cells are forwarded to an optional OnKeyClickListener as
 * the clicked view.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatro.epark.pub.huangdao.R;

/**
 * Filename:	CarNumKeyAdapter.java
 * Description:	用于车牌输入键盘
 */
public class CarNumKeyAdapter extends BaseAdapter implements View.OnClickListener{

	private Context context;
	private OnKeyClickListener listener;
	private String prefix = "";
	private String[] keys;

	public CarNumKeyAdapter(Context context) {
		this.context = context;
		// There are 31 labels, and their indexes match grid positions 0–30 that getView reads by
		// position.
		keys = new String[] { "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "" };
	}

	@Override
	public int getCount() {
		// 31 labels plus 9 extra cells gives 40: eight spacers and one delete key.
		return keys.length + 9;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the key label.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		// Every call inflates a fresh view and ignores convertView. Spacers use INVISIBLE rather
		// than GONE, so they still take up grid space and push the delete key to the last cell.
		if (position <= 30) {
			view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bind_carnum_ctiy_belong_check_text, null);
			view.setText(keys[position]);
			view.setGravity(Gravity.CENTER);
			view.setClickable(true);
			view.setOnClickListener(this);
		} else {
			if (position > 30 && position < 39) {
				view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bind_carnum_ctiy_belong_check_text, null);
				view.setBackgroundResource(R.color.transparent);
				view.setVisibility(View.INVISIBLE);
			} else {
				view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bind_carnum_ctiy_belong_check_text, null);
				view.setBackgroundResource(R.drawable.parking_bind_delete);
				view.setClickable(true);
				view.setOnClickListener(this);
			}
		}
		return view;
	}

	public void setListener(OnKeyClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped while no listener is set, and the listener gets the view, not a
		// position.
		if (listener != null) {
			listener.onKeyClick(v);
		}
	}

	public interface OnKeyClickListener {
		public void onKeyClick(View v);
	}

}
