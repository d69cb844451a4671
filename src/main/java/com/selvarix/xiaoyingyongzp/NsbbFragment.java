/*
 * Shows the software list as a pull-down list, ten items per request, and appends each page as it
 * arrives. getData reads the "responseData" object from the reply, maps it to NsbbModel with Gson,
 * and updates the footer and the flags that track refresh and load-more. A refresh empties the
 * list at once and asks for page 0 again. Load-more asks for the next page only while the last
 * reply reported has_more as 1. Any exception in the callback is caught and printed, which leaves
 * the list and the flags unchanged.
 */
package com.selvarix.xiaoyingyongzp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.selvarix.adapter.NsbbAdapter;
import com.selvarix.base.BaseFragment;
import com.selvarix.base.http.MyHttpUtils;
import com.selvarix.model.NsbbModel;
import com.selvarix.widget.PullDownViewHasHead;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NsbbFragment extends BaseFragment {
	AppMainUI activity;
	PullDownViewHasHead listView;
	NsbbAdapter adapter;
	View view;
	int clickItem = 0;
	/**
	 * range is 10 items per page, and hasMore holds the has_more value from the last reply that
	 * was handled.
	 */
	int index = 0, range = 10, hasMore = 0;
	boolean isMore = false, isRef = false;
	List<NsbbModel.SoftWare> list = new ArrayList<NsbbModel.SoftWare>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ui_nsbb, null);
        context = getActivity();
		if (getActivity() instanceof AppMainUI) {
			activity = (AppMainUI) getActivity();
		}
		initView();
		return view;
	}

	public void initDate() {

	}

	public void initView() {
		listView = (PullDownViewHasHead) view.findViewById(R.id.pulldownlist);
		listView.setOnPullDownListener(new PullDownViewHasHead.OnPullDownListener() {

			@Override
			public void onRefresh() {
				// Unlike a load-more, a refresh empties the list and redraws before sending the
				// request, so the list is blank until page 0 arrives.
				isRef = true;
				index = 0;
				list.clear();
				adapter.notifyDataSetChanged();
				getData(index);
			}

			@Override
			public void onMore() {
				if (hasMore == 1) {
					index++;
					getData(index);
					listView.setShowFooter();
					isMore = true;
				}
			}
		});
		// The adapter is given list, which onRefresh clears and the callback appends to before
		// each notifyDataSetChanged.
		adapter = new NsbbAdapter(list, context);
		listView.getListView().setAdapter(adapter);
		getData(index);
	}

	/**
	 * Example: pages up to index 2 are loaded and a refresh sets index to 0. A late reply for page
	 * 2 then fails the check against the field and is dropped, so it cannot mix into the new list.
	 */
	private void getData(final int index) {
		MyHttpUtils.get(context, "http://api.appvendor.example/app/software?index=" + index + "&range=" + range,
				new MyHttpUtils.HttpCallBack() {
					@Override
					public void callBack(String obj) {
						// a page asked for before the last refresh
						if (index != NsbbFragment.this.index)
							return;
						Gson gson = new Gson();
						try {
							JSONObject js = new JSONObject(obj);
							// The payload sits under "responseData", which is pulled out as a
							// string and parsed again by Gson.
							String result = js.optString("responseData");
							NsbbModel nsbb = gson.fromJson(result, NsbbModel.class);
							list.addAll(nsbb.getSoftware());
							hasMore = nsbb.getHas_more();
							if (hasMore == 1) {
								listView.setShowFooter();
							} else {
								listView.setHideFooter();
							}
							if (isRef) {
								listView.RefreshComplete();
								isRef = false;
							}
							if (isMore) {
								listView.notifyDidMore();
								isMore = false;
							}
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void setContent(NsbbModel nsbb) {
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
