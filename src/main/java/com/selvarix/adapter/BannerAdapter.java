/*
 * Feeds a list-style view one banner image per item. getView inflates the banner layout only when
 * no recycled view is passed, then loads that item's img string into the layout's ImageView
 * through Tools.displayImage.
 */
package com.selvarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvarix.base.Tools;
import com.selvarix.model.BannerModel;
import com.selvarix.xiaoyingyongzp.R;

import java.util.List;

/**
 * 广告图适配器，每项一张图
 */
public class BannerAdapter extends BaseAdapter {
	/**
	 * Kept by reference and read live: getCount and getView see the list's current contents.
	 */
	private List<BannerModel> list;
	private Context context;

	public BannerAdapter(List<BannerModel> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old ImageView, so the image is reloaded for the new position
		// instead of rebuilding the row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ui_fxgl_banner_adapter, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.ads_img);
		BannerModel model = list.get(position);
		Tools.displayImage(model.getImg(), img);
		return convertView;
	}
}
