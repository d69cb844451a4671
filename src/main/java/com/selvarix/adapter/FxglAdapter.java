/*
 * Binds a list of FxglPostModel posts into list rows that show an avatar, a title and a subtitle,
 * and opens a web page or a post screen when a row is tapped. getView reuses recycled rows through
 * the Holder tag, so each row's views are looked up only once, when it is inflated. The color
 * given to setColor tints titles on rows bound after the call; setColor only stores the value, so
 * rows already on screen change once the list is redrawn.
 */
package com.selvarix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvarix.base.Tools;
import com.selvarix.model.FxglPostModel;
import com.selvarix.widget.headwidget.CircularImage;
import com.selvarix.xiaoyingyongzp.BeautyContentNewActivity;
import com.selvarix.xiaoyingyongzp.R;
import com.selvarix.xiaoyingyongzp.WebViewActivity;

import java.util.List;

public class FxglAdapter extends BaseAdapter {
	/**
	 * Held by reference, so changes made to the caller's list show up on the next getCount or
	 * getView.
	 */
	private List<FxglPostModel> list;
	private Context context;
	/**
	 * Color string for Color.parseColor; null or empty leaves the title color from the layout.
	 */
	private String color;
	
	public FxglAdapter(List<FxglPostModel> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}	
	
	public void setColor(String color) {
		this.color = color;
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
	  Holder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.ui_fxgl_adapter, null);
			holder = new Holder();
			holder.rl_main= (LinearLayout) convertView.findViewById(R.id.rl_main);
			holder.head= (CircularImage) convertView.findViewById(R.id.head);
			holder.title= (TextView) convertView.findViewById(R.id.title);
			holder.des= (TextView) convertView.findViewById(R.id.des);
			// The tag lets a recycled row skip the findViewById lookups on later binds.
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		final FxglPostModel model = list.get(position);
		Tools.displayImage(model.getAvatar().getU(), holder.head);
		holder.title.setText(model.getMain_title());
		holder.des.setText(model.getSub_title());
		if (!TextUtils.isEmpty(color)) {
			holder.title.setTextColor(Color.parseColor(color));
		}
		// A new listener replaces the previous one on every bind, so a recycled row opens the post
		// it now shows, not the one it showed before.
		holder.rl_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A url_type of "1", compared ignoring case, opens the url in WebViewActivity; any
				// other value opens BeautyContentNewActivity with the post_id.
				if (model.getUrl_type().equalsIgnoreCase("1")) {
					Intent intent = new Intent(context,WebViewActivity.class);
					intent.putExtra("url",model.getUrl());
					context.startActivity(intent);
				}else{
					Intent intent = new Intent(context,BeautyContentNewActivity.class);
					intent.putExtra("post_id",model.getPost_id());
					context.startActivity(intent);
				}		
			}
		});
		return convertView;
	}
	static class Holder{
		public LinearLayout rl_main;
		public CircularImage head;
		public TextView title;
		public TextView des;
	}
}
