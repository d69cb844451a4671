/*
 * Builds the list behind an avatar grid adapter, mixing real Favorites_user entries with marker
 * entries whose uid is "##" (a head at index 0), "###" (a trailing "more" cell) or "++".
 * getHeadColumn decides how many cells fit in a row. getScaleList and addNewHead4Me cap the list
 * at two rows, and addMoreHead swaps the trailing marker for newly loaded items. Each method
 * changes the caller's list in place, and the grid repaints only after notifyDataSetChanged.
 */
package com.selvarix.base;

import android.content.Context;
import android.widget.BaseAdapter;

import com.selvarix.model.Avatar;
import com.selvarix.model.Favorites_user;

import java.util.ArrayList;
import java.util.List;

public class HeadUtils {
	public static void getScaleList(Context context,
			List<Favorites_user> listFav, List<Favorites_user> srcList,
			BaseAdapter favAdapter) {
		try {
			// Cells per row come from the screen width: if dpToPx gives 129 for 43 and 60 for 20
			// on a 1080-wide screen, this is 1020 / 129 = 7.
			int rowNo = getHeadColumn(context);
			addListHead(listFav);

			Favorites_user fav_more = new Favorites_user();
			fav_more.setUid("###");

			// src的size大于2行的数量，则加入更多
			if (srcList.size() >= rowNo * 2) {
				for (int i = 0; i < rowNo * 2 - 2; i++) {
					listFav.add(srcList.get(i));
				}

				listFav.add(fav_more);
			} else {
				listFav.addAll(srcList);
			}
		} catch (Exception e) {
		}
		// Runs even when filling failed part way, because the exceptions above are swallowed.
		favAdapter.notifyDataSetChanged();
	}

	private static void addListHead(List<Favorites_user> listFav) {
		Favorites_user fav_head = new Favorites_user();
		fav_head.setUid("##");
		listFav.add(0, fav_head);
	}
	
	private static int getHeadColumn(Context context){
		int columnWidth=SystemUtils.dpToPx(context,43);
		int rowNo=(Tools.getScreenWidth()-SystemUtils.dpToPx(context, 20))/columnWidth;
		return rowNo;
	}

	// 更多显示的只是2行，则不加头
	public static void getScaleListNotHead(List<Favorites_user> listFav) {
		try {

			// 更多标志为标识符
			Favorites_user fav_more = new Favorites_user();
			fav_more.setUid("++");
			listFav.add(fav_more);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void addMoreHead(List<Favorites_user> listFav,
			Favorites_user lastFav, List<Favorites_user> newList, boolean hasMore) {
		try {
			 // Expects the last entry to be the marker added by getScaleListNotHead; on an empty
			 // list remove throws, and the exception is only printed.
			 listFav.remove(listFav.size() - 1);//移除识别符
			
			listFav.add(lastFav);

			if (hasMore)
				newList.remove(newList.size() - 1);//移除识别符
			listFav.addAll(newList);

			if (hasMore)
				HeadUtils.getScaleListNotHead(listFav);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void addNewHead4Me(Context context,
			List<Favorites_user> listFav, BaseAdapter favAdapter) {
		if (listFav != null) {
			List<Favorites_user> srcList = new ArrayList<Favorites_user>();

			UserInfo userInfo = Tools.getUserInfo(context);

			Favorites_user mine = new Favorites_user();
			Avatar myAvatar = new Avatar();
			myAvatar.setU(userInfo.getAvatar());
			mine.setAvatar(myAvatar);
			
			mine.setCertified_type(userInfo.getCertified_type());
			mine.setUid(userInfo.getUid());
			mine.setCertified_id(userInfo.getCertified_id());

			// A null list skips everything, including the adapter refresh; an empty list ends up
			// as the head followed by this user.
			if (listFav.size() == 0) {
				srcList.add(mine);
				getScaleList(context,listFav, srcList, favAdapter);
			} else if (listFav.size() == getHeadColumn(context) * 2 - 1) {
				// 已满
				// 去头的，添加mine，更新省略号
				listFav.remove(0);
				listFav.add(0, mine);
				// The head at index 0 was replaced by this user, and updateHeadList puts a head
				// back in front, so the user sits at index 1. It also turns the last cell into
				// "###", so with 7 per row 13 entries become 14.
				updateHeadList(context,listFav, favAdapter);
			} else if (listFav.size() == getHeadColumn(context) * 2) {
				// 加了省略号了
				listFav.remove(0);
				listFav.add(0, mine);
				listFav.remove(listFav.size() - 1);

				updateHeadList(context,listFav, favAdapter);
			} else {
				// 在头部位置插入
				listFav.add(1, mine);
				// Inserting at index 1 assumes index 0 already holds the head.
				favAdapter.notifyDataSetChanged();
			}

		}
	}

	private static void updateHeadList(Context context,
			List<Favorites_user> listFav, BaseAdapter favAdapter) {
		addListHead(listFav);

		// Replaces the last entry with "###", so the size stays unchanged.
		if (listFav.size() >= getHeadColumn(context)) {
			// 只保留一行，其余的都为点按的更多
			listFav.remove(listFav.size() - 1);

			Favorites_user fav_more = new Favorites_user();
			fav_more.setUid("###");

			listFav.add(fav_more);
		}

		favAdapter.notifyDataSetChanged();
	}
}
