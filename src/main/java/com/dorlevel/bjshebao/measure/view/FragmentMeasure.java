/*
 * Shows the list of social-insurance calculators and opens the screen matching the tapped row.
 * Rows are matched by their displayed text. The seven injury-related calculators share
 * InjuryActivity and are told apart by an "info" number, while each other text starts its own
 * activity.
 */
package com.dorlevel.bjshebao.measure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.measure.adapter.FragmentMeasureAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import de.halfbit.pinnedsection.PinnedSectionListView;

/**
 * 社保自助测算
 */

public class FragmentMeasure extends Fragment implements AdapterView.OnItemClickListener{
	@ViewInject(R.id.rl_back)
	private RelativeLayout rlBack;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.arrow)
	private ImageView mArrow;
	@ViewInject(R.id.measure_list)
	private PinnedSectionListView listView;
	private FragmentMeasureAdapter adapter;
	private Context context;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so item clicks can build intents with it.
		this.context = activity;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View myView = inflater.inflate(R.layout.fragment_measure, container, false);
		// Injects the annotated fields from the inflated view, so initView has to come after this.
		ViewUtils.inject(this,myView);
		initView();
		return myView;
	}

	private void initView() {
		title.setText("辅助测算");
		mArrow.setVisibility(View.GONE);
		listView.setShadowVisible(false);
		adapter = new FragmentMeasureAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows of view type 0 start nothing when tapped.
		if(adapter.getItemViewType(position)==0)return;
		String text = adapter.getItem(position).info;
		int type = 0;//1一次性伤残,2伤残津贴,3一次性医疗,4一次性工亡,5丧葬,6供养亲属抚恤金,7护理费
		if(text.equals("一次性伤残补助金测算")){
			type = 1;
		}else if(text.equals("伤残津贴测算")){
			type =2;
		}else if(text.equals("一次性医疗补助金测算")){
			type =3;
		}else if(text.equals("一次性工亡补助金测算")){
			type =4;
		}else if(text.equals("工亡职工丧葬补助金测算")){
			type = 5;
		}else if(text.equals("供养亲属抚恤金测算")){
			type = 6;
		}else if(text.equals("护理费测算")){
			type = 7;
		}

		// type stays 0 for texts that are not injury calculators, which fall through to the name
		// checks below; text that matches nothing starts nothing.
		if(type!=0){
			Intent intent = new Intent(context,InjuryActivity.class);
			// InjuryActivity reads the number from "info"; for example, "护理费测算" sends 7.
			intent.putExtra("info",type);
			startActivity(intent);
		}else if(text.equals("五险补缴及滞纳金测算")) {
			startActivity(new Intent(context, FiveDangerActivity.class));
		}else if(text.equals("养老金（退休金）测算")) {
			startActivity(new Intent(context, ProvideAgedActivity.class));
		}else if(text.equals("生育津贴测算")) {
			startActivity(new Intent(context, BirthActivity.class));
		}else if(text.equals("失业金（一次性）测算")) {
			startActivity(new Intent(context, LostJobActivity.class));
		}else if(text.equals("社保缴费测算")) {
			startActivity(new Intent(context, JiaoFeiActivity.class));
		}
	}
}
