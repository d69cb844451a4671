/*
 * Fills a grid of avatars from a post's favorite users. getView picks each cell's picture by uid:
 * "##" gets the fixed head drawable, "###" or "++" the fixed "more" drawable, and any other uid
 * its avatar URL loaded through Tools.displayImage.
 */
package com.selvarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvarix.base.Tools;
import com.selvarix.model.Favorites_user;
import com.selvarix.widget.headwidget.CircularImage;
import com.selvarix.xiaoyingyongzp.R;

import java.util.List;

/**
 * 喜欢此帖的用户头像格子；HeadUtils加入的"##"为头格，"###"、"++"为更多格
 */
public class FavoritesAdapter extends BaseAdapter {
	private List<Favorites_user> list;
	private Context context;

	public FavoritesAdapter(List<Favorites_user> list, Context context) {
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
		if (convertView == null) {
			// Inflating against the parent with attachToRoot false keeps the cell layout's own
			// size attributes without adding it to the grid twice.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.favorites_adapter, parent, false);
		}
		CircularImage head = (CircularImage) convertView.findViewById(R.id.head);
		Favorites_user user = list.get(position);
		// The literal is compared first, so a null uid matches no placeholder and falls to the
		// avatar branch.
		if ("##".equals(user.getUid())) {
			head.setImageResource(R.drawable.favorite_head);
		} else if ("###".equals(user.getUid()) || "++".equals(user.getUid())) {
			head.setImageResource(R.drawable.favorite_more);
		} else {
			// Real users need a non-null Avatar here, since getU is called on it directly.
			Tools.displayImage(user.getAvatar().getU(), head);
		}
		return convertView;
	}
}
