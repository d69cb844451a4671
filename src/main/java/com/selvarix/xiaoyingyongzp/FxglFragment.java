/*
 * Shows a pull-down list of posts, with a banner pager as the list header, loaded page by page
 * from a JSON endpoint. getData asks for page index of range items, and its callback parses an
 * FxglModel with Gson, shows or hides the footer from has_more, and appends the posts.
 * Pull-to-refresh resets index to 0 and sets isRef, so the callback empties both lists before
 * appending. Load-more moves to the next page only while hasMore is 1 and sets isMore, so the
 * callback can end the footer's loading state. The adapters are built on postList and bannerList,
 * and the callback changes those same lists and then notifies.
 */
package com.selvarix.xiaoyingyongzp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.selvarix.adapter.BannerAdapter;
import com.selvarix.adapter.FxglAdapter;
import com.selvarix.base.BaseFragment;
import com.selvarix.base.http.MyHttpUtils;
import com.selvarix.model.BannerModel;
import com.selvarix.model.FxglModel;
import com.selvarix.model.FxglPostModel;
import com.selvarix.widget.CustomViewPager;
import com.selvarix.widget.PullDownViewHasHead;

import java.util.ArrayList;
import java.util.List;

import org.taptwo.android.widget.LineFlowIndicator;

public class FxglFragment extends BaseFragment{

	AppMainUI activity;
	
	private CustomViewPager bannerView;
	View view;
	private BannerAdapter bannerAdapter;
	private FxglAdapter mAdapter;
	private PullDownViewHasHead pulldownlist;
	private List<FxglPostModel> postList = new ArrayList<FxglPostModel>();
	private List<BannerModel> bannerList = new ArrayList<BannerModel>();
	/**
	 * Zero-based page number sent as the index parameter, with range fixed at 20 items per page.
	 */
	private int index = 0;
	private int range = 20;
	private boolean isRef = false;
	private boolean isMore = false;
	/**
	 * 1 when the last response reported more pages, and any other value makes onMore do nothing.
	 */
	private int hasMore = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ui_fxgl, null);
		// context must be set before initView, which uses it to inflate the banner and build both
		// adapters.
		context = getActivity();
		if (getActivity() instanceof AppMainUI) {
			activity = (AppMainUI) getActivity();
		}
		initView();
		// The first page is requested only after initView has created the list and the adapters
		// that the callback updates.
		getData(0);
		return view;
	}
	
	/**
	 * The parameter hides the field, so the callback tests the page this request asked for, not
	 * whatever index is when the reply arrives.
	 */
	public void getData(final int index){
		MyHttpUtils.get(context, "http://api.appvendor.example/app/getandroidlist?index=" + index + "&range="
				+ range, new MyHttpUtils.HttpCallBack() {
			@Override
			public void callBack(String obj) {
				Gson gson = new Gson();
				FxglModel fm = gson.fromJson(obj, FxglModel.class);
				hasMore = fm.getResponseData().getHas_more();
				if (hasMore == 1) {
					pulldownlist.setShowFooter();
				}else {
					pulldownlist.setHideFooter();
				}
				// The lists are cleared only once the new data has arrived, so old items stay on
				// screen during a refresh. Example: after three pages (60 posts), a refresh reply
				// for page 0 clears them and then appends 20.
				if (isRef) {
					pulldownlist.RefreshComplete();
					isRef = false;
					postList.clear();
					bannerList.clear();
				}
				if (isMore) {
					pulldownlist.notifyDidMore();
					isMore = false;
				}
				// Banners arrive only with page 0, so later pages add posts without touching
				// bannerList.
				if(index==0){
					bannerList.addAll(fm.getResponseData().getBanner());
					bannerAdapter.notifyDataSetChanged();
				}
				postList.addAll(fm.getResponseData().getPost());
				// Every response sets the adapter's color again, so the last page loaded decides
				// it.
				mAdapter.setColor(fm.getResponseData().getColor());
				mAdapter.notifyDataSetChanged();
			}
		});
	}
	
	public void initDate() {
		
	}

	public void initView() {
		pulldownlist = (PullDownViewHasHead) view.findViewById(R.id.pulldownlist);
		View pullTop = LayoutInflater.from(context).inflate(R.layout.ui_fxgl_banner, null);
		bannerView = (CustomViewPager) pullTop.findViewById(R.id.ads_view);
		LineFlowIndicator indic = (LineFlowIndicator) pullTop.findViewById(R.id.viewflowindic);
		bannerView.setFlowIndicator(indic);
		bannerAdapter = new BannerAdapter(bannerList, context);
		bannerView.setAdapter(bannerAdapter);
		mAdapter = new FxglAdapter(postList, context);
		// The banner is added as the list header before setAdapter is called, which older ListView
		// versions require.
		pulldownlist.getListView().addHeaderView(pullTop);
		pulldownlist.getListView().setAdapter(mAdapter);
		pulldownlist.setOnPullDownListener(new PullDownViewHasHead.OnPullDownListener() {
			
			@Override
			public void onRefresh() {
				isRef = true;
				index = 0;
				getData(index);
			}
			
			@Override
			public void onMore() {
				// Example: with hasMore 1 at index 2, page 3 is requested, the footer is shown and
				// isMore is set so the callback calls notifyDidMore.
				if (hasMore == 1) {
					index += 1;
					getData(index);
					pulldownlist.setShowFooter();
					isMore = true;
				}
			}
		});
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
