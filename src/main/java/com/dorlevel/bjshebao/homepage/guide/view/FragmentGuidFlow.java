/*
 * Shows the business-flow steps of the first PojoList in a ListView. Data comes first from getInfo
 * and later from local "com.dorlevel.guide" broadcasts carrying an "info" extra. Both paths pass
 * through handleMsg, which splits comma-joined entries into one Business per item. Tapping an
 * image-type row opens ImagePagerActivity with that row's link. getInfo must be set before
 * onCreateView, and the receiver lives only between onCreateView and onDestroyView.
 */
package com.dorlevel.bjshebao.homepage.guide.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.homepage.guide.adapter.GuideFlowAdapter;
import com.dorlevel.bjshebao.homepage.guide.java.GetInfo;
import com.dorlevel.bjshebao.homepage.guide.pojo.Business;
import com.dorlevel.bjshebao.homepage.guide.pojo.Info;
import com.dorlevel.bjshebao.homepage.guide.pojo.PojoList;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

public class FragmentGuidFlow extends Fragment {

	private GuideFlowAdapter adapter;
	private myBroadcastReceiver mbr;
	@ViewInject(R.id.lv_guide_flow)
	private ListView listView;
	public GetInfo getInfo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View myView = inflater.inflate(R.layout.fragment_guide_flow, container, false);
		ViewUtils.inject(this, myView);
		// The adapter survives view recreation, so its list is kept when the view is rebuilt.
		if (adapter == null) {
			adapter = new GuideFlowAdapter(getActivity() , listView);
		}
		listView.setAdapter(adapter);	
		initView();
		mbr = new myBroadcastReceiver();
		IntentFilter filter = new IntentFilter("com.dorlevel.guide");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mbr, filter);
		return myView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mbr);
	}

	private void initView() {
		// Requires getInfo to be non-null and, when info() is non-null, a non-null list from it.
		if (getInfo.info() != null && getInfo.info().getList().size() != 0) {
			adapter.list = handleMsg(((PojoList) getInfo.info().getList().get(0)).getBusiness());
			adapter.notifyDataSetChanged();
		}
	}

	@OnItemClick(R.id.lv_guide_flow)
	public void OnItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (getInfo != null) {
			List<Business> list = adapter.list;
			// Only null or "1" types open the image pager; other types ignore the tap.
			if (list.get(position).getType() == null || list.get(position).getType().equals("1")) {
				Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
				// The pager gets a single-URL list, so the starting index is 0.
				intent.putExtra("image_index", 0);
				ArrayList<String> urlList = new ArrayList<>();
				urlList.add(list.get(position).getBusinessProlink());
				intent.putExtra("image_urls", urlList);
				getActivity().startActivity(intent);
			}
		}
	}

	/**
	 * 
	 * @param msgList
	 * @return 将返回的数据统一填充转化
	 */
	private List<Business> handleMsg(List<Business> msgList) {
		List<Business> handledList = new ArrayList<Business>();
		if (msgList != null) {
			for (Business b : msgList) {
				// For example, links "a.png,b.pdf" with names "A,B" and types "1,2" give two
				// Business objects. A single link adds the entry unchanged, and a link made only
				// of commas splits into zero parts and is dropped.
				int size = (b.getBusinessProlink()).split(",").length;
				if (size == 1) {
					handledList.add(b);
				} else if(size >= 1) {
					String[] names = b.getBusinessProname().split(",");
					String[] urls = b.getBusinessProlink().split(",");
					// A null type becomes an array of nulls as long as urls, so the length check
					// passes and each split row has a null type.
					String[] types = b.getType() == null ? new String[urls.length] : b.getType().split(",");
					// Any count mismatch, e.g. names "A,B" against links "a,b,c", logs the error
					// and skips the whole entry.
					if (names.length != urls.length || urls.length != types.length) {
						LogUtils.e("办事流程返回数据异常！！！");
						continue;
					}
					for (int i = 0; i < size; i++) {
						Business bs = new Business();
						bs.setBusinessProlink(urls[i]);
						bs.setBusinessProname(names[i]);
						bs.setType(types[i]);
						handledList.add(bs);
					}
				}
			}
		}
		return handledList;
	}

	private class myBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.dorlevel.guide")) {
				Info info = (Info) intent.getSerializableExtra("info");
				if (info != null && info.getList() != null && info.getList().size() != 0) {
					List<Business> list = handleMsg(((PojoList) info.getList().get(0)).getBusiness());
					// An empty result keeps the list already shown.
					if (list.size() != 0) {
						adapter.list = list;
						adapter.notifyDataSetChanged();
					}
				} 
			}
		}
	}
}
