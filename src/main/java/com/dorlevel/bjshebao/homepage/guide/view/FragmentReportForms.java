/*
 * Lists the files attached to the first PojoList of the host's Info, one row per file, and opens
 * image rows in ImagePagerActivity. onCreateView reads the Info once through getInfo, then
 * registers a local receiver for the "com.dorlevel.guide" action. Each later broadcast replaces
 * the adapter list. Both paths pass the makings through handleMsg, which turns comma-joined file
 * fields into single-file Making objects. The receiver lives from onCreateView to onDestroyView,
 * so each view lifetime registers and unregisters once.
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
import com.dorlevel.bjshebao.homepage.guide.adapter.ReportFormAdapter;
import com.dorlevel.bjshebao.homepage.guide.java.GetInfo;
import com.dorlevel.bjshebao.homepage.guide.pojo.Info;
import com.dorlevel.bjshebao.homepage.guide.pojo.Making;
import com.dorlevel.bjshebao.homepage.guide.pojo.PojoList;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the attachment list of the first PojoList in the info held by the host; reads it on view
 * creation and replaces it when a "com.dorlevel.guide" broadcast arrives.
 */
public class FragmentReportForms extends Fragment {

	@ViewInject(R.id.lv_report_forms)
	private ListView list;
	/**
	 * The host assigns this. initView calls getInfo.info() without a null check, so it must be set
	 * before onCreateView runs.
	 */
	public GetInfo getInfo = null;
	private ReportFormAdapter adapter;
	private myBroadcastReceiver mbr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View myView = inflater.inflate(R.layout.fragment_report_forms, container, false);
		ViewUtils.inject(this, myView);
		// The adapter outlives the view, so rows loaded earlier stay in place when the view is
		// rebuilt.
		if (adapter == null)
			adapter = new ReportFormAdapter(getActivity(), list);
		list.setAdapter(adapter);
		initView();
		// A fresh receiver is made for every view. onDestroyView unregisters it from the same
		// LocalBroadcastManager.
		mbr = new myBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter("com.dorlevel.guide");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mbr, intentFilter);
		return myView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mbr);
	}

	private void initView() {
		// info() is null until the host's request returns. The list then stays as it is and the
		// broadcast fills it later.
		if (getInfo.info() != null && getInfo.info().getList().size() != 0) {
			adapter.list = handleMsg(((PojoList) getInfo.info().getList().get(0)).getMakings());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 处理Makings中的数据，将附件按逗号分割为多个单个manking对象
	 * 
	 * @param list
	 */
	private List<Making> handleMsg(List<Making> list) {
		List<Making> urlList = new ArrayList<Making>();
		if (list != null) {
			for (Making m : list) {
				// If the path has only one part, the making is kept as it is. With several parts,
				// the names, paths and types split in step. For example, paths "a.jpg,b.pdf",
				// names "A,B" and types "1,2" give two makings. A path made only of commas splits
				// into zero parts and is skipped.
				int length = m.getMakingsFileroad().split(",").length;
				if (length == 1) {
					urlList.add(m);
				} else if (length >= 1) {
					String[] names = m.getMakingsFilename().split(",");
					String[] roads = m.getMakingsFileroad().split(",");
					String[] types = m.getType().split(",");
					// The three fields must split into the same count. Java's split drops trailing
					// empty parts, so "a,b," counts as 2.
					if (names.length == roads.length && roads.length == types.length) {
						for (int i = 0; i < length; i++) {
							Making making = new Making();
							making.setMakingsFileroad(roads[i]);
							making.setMakingsFilename(names[i]);
							making.setType(types[i]);
							urlList.add(making);
						}
					} else {
						// If the counts differ, the whole making is dropped and only a log line
						// records it.
						LogUtils.e("办事流程返回数据异常！！！");
					}
				}

			}
		}
		return urlList;
	}

	@OnItemClick(R.id.lv_report_forms)
	public void OnItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (getInfo != null) {
			List<Making> list = adapter.list;
			// Document rows open through their own buttons, not the image viewer.
			if (list.get(position).getType() != null && !list.get(position).getType().equals("1")) return;
			// The viewer gets a one-URL list and starts at index 0. A row whose type is null also
			// reaches it.
			ArrayList<String> urls = new ArrayList<String>();
			urls.add(list.get(position).getMakingsFileroad());
			Intent itn = new Intent(getActivity(), ImagePagerActivity.class);
			itn.putExtra("image_index", 0);
			itn.putExtra("image_urls", urls);
			getActivity().startActivity(itn);
		}
	}

	private class myBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.dorlevel.guide")) {
				Info info = (Info) intent.getSerializableExtra("info");
				if (info != null && info.getList() != null && info.getList().size() != 0) {
					List<Making> list = handleMsg(((PojoList) info.getList().get(0)).getMakings());
					// An empty result leaves the previous rows shown rather than clearing them.
					if (list.size() != 0) {
						adapter.list = list;
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

}
