/*
 * Shows a full-screen pager of images from the "simple_list" string list extra and opens it at the
 * "index" extra. Each page is a fresh ImageView filled through Tools.displayImage and removed
 * again when the pager drops it.
 */
package com.selvarix.widget.showpic;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvarix.base.Tools;
import com.selvarix.xiaoyingyongzp.R;

import java.util.List;

/**
 * 看大图：翻看simple_list中的图片，从index开始
 */
public class ImageShoweActivity extends Activity {
	ViewPager pager;
	List<String> images;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageshower);
		// The extra must be present, because the adapter calls size() and get() on this list
		// without checks.
		images = getIntent().getStringArrayListExtra("simple_list");
		pager = (ViewPager) findViewById(R.id.view_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its own ImageView, so the view and the key are
				// compared by identity.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ImageShoweActivity.this);
				// The view is added to the container before the image load starts, so the pager
				// owns it from the start.
				container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				Tools.displayImage(images.get(position), image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// A missing index starts at page 0. ViewPager clamps an index that is out of range.
		pager.setCurrentItem(getIntent().getIntExtra("index", 0));
	}
}
