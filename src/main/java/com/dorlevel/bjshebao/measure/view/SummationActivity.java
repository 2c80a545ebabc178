/*
 * Lets the user edit a list of year and base amount rows and returns them to the caller as one
 * encoded string. The "info" extra is split into rows on ";" and each row into year and amount on
 * ",". Without input, the list starts with one empty row. The OK button sends back the adapter's
 * getFormatTime() result as the "time" extra with RESULT_OK.
 */
package com.dorlevel.bjshebao.measure.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.measure.adapter.SummationAdapter;
import com.dorlevel.utils.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class SummationActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	private TextView mTitle;
	@ViewInject(R.id.add_time_list)
	private ListView mList;
	private SummationAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_five_danger_time_list);
		ViewUtils.inject(this);
		super.defaultInit(null);
		mTitle.setText("基数合计");
		ArrayList<SummationAdapter.SumModel> list = new ArrayList<SummationAdapter.SumModel>();
		String info = getIntent().getStringExtra("info");
		if (!TextUtils.isEmpty(info)) {
			// "2010,3000;2011,3200" gives two rows: 2010 with 3000 and 2011 with 3200. Each part
			// needs a comma, or splits[1] is out of range.
			String[] infos = info.split(";");
			for (String i : infos) {
				if (TextUtils.isEmpty(i)) {
					return;
				}
				String[] splits = i.split(",");
				SummationAdapter.SumModel model = new SummationAdapter.SumModel();
				model.year = splits[0];
				model.summation = splits[1];
				list.add(model);	
			}
		} else {
			SummationAdapter.SumModel model = new SummationAdapter.SumModel();
			list.add(model);
		}

		mAdapter = new SummationAdapter(this, list);
		mList.setAdapter(mAdapter);
	}

	@OnClick({ R.id.rl_back, R.id.add_time, R.id.ok_btn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			this.finish();
			break;
		case R.id.add_time:
			mAdapter.addItem();
			// Posting the scroll lets the list lay out the new row before it scrolls to the last
			// position.
			mList.post(new Runnable() {

				@Override
				public void run() {
					mList.smoothScrollToPosition(mAdapter.getCount() - 1);
				}
			});
			break;
		case R.id.ok_btn:
			Intent data = new Intent();
			// Finishing with RESULT_OK is what makes the caller read the "time" extra.
			data.putExtra("time", mAdapter.getFormatTime());
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}
}
