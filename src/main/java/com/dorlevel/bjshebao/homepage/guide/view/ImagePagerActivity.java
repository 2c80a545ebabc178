package com.dorlevel.bjshebao.homepage.guide.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.utils.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 全屏查看图片：image_urls 中的图片，从 image_index 开始
 */
public class ImagePagerActivity extends BaseActivity {
	@ViewInject(R.id.pager)
	private ViewPager mPager;
	@ViewInject(R.id.indicator)
	private TextView mIndicator;
	private ArrayList<String> mUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		ViewUtils.inject(this);
		super.defaultInit(null);
		mUrls = (ArrayList<String>) getIntent().getSerializableExtra("image_urls");
		mPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return ImageDetailFragment.newInstance(mUrls.get(position));
			}

			@Override
			public int getCount() {
				return mUrls.size();
			}
		});
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		int index = getIntent().getIntExtra("image_index", 0);
		mPager.setCurrentItem(index);
		showIndicator(mPager.getCurrentItem());
	}

	private void showIndicator(int position) {
		mIndicator.setText((position + 1) + "/" + mUrls.size());
	}
}
