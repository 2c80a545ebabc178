/*
 * Renders the HTML kbForeignRange of the first PojoList into a TextView with Html.fromHtml. The
 * text comes first from getInfo while the view is built and later from "com.dorlevel.guide"
 * broadcasts. getInfo must be set before onCreateView. The text view is made visible only when the
 * string is non-empty.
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
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.homepage.guide.java.GetInfo;
import com.dorlevel.bjshebao.homepage.guide.pojo.Info;
import com.dorlevel.bjshebao.homepage.guide.pojo.PojoList;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class FragmentHandBook extends Fragment {
	private myBroadcastReceiver mbr;
	@ViewInject(R.id.tv_guide_text_info)
	private TextView textInfo;
	public GetInfo getInfo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View myView = inflater.inflate(R.layout.fragment_text_info, container, false);
		ViewUtils.inject(this, myView);
		InitView();
		// The receiver is registered per view and removed in onDestroyView, so broadcasts reach it
		// only while textInfo exists.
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

	private void InitView() {
		if (getInfo.info() != null && getInfo.info().getList().size() != 0) {
			String str = ((PojoList) getInfo.info().getList().get(0)).getKbForeignRange();
			// A null or empty string leaves the view unchanged, including any earlier text.
			if (!TextUtils.isEmpty(str)) {
				textInfo.setVisibility(View.VISIBLE);
				textInfo.setText(Html.fromHtml(str));
			}
		}
	}

	private class myBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.dorlevel.guide")) {
				Info info = (Info) intent.getSerializableExtra("info");
				// Unlike InitView, this path also checks for a null list before reading the first
				// entry.
				if (info != null && info.getList() != null && info.getList().size() != 0) {
					String str = ((PojoList) info.getList().get(0)).getKbForeignRange();
					if (!TextUtils.isEmpty(str)) {
						textInfo.setVisibility(View.VISIBLE);
						textInfo.setText(Html.fromHtml(str));
					}
				}
			}
		}
	}
}
