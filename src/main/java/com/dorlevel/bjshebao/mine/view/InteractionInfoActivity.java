/*
 * Shows one matched question and its answer, passed in as a QAPojo under the "obj" extra. Checking
 * the checkbox opens InteractionDialogActivity for a result. onActivityResult reads the int
 * "number" from that result. Values below 2 submit the user's original keyword as a new question,
 * and values of 2 or more close the screen. The submit reply is handled in handler, which shows a
 * success dialog or an error toast.
 */
package com.dorlevel.bjshebao.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.homepage.questionanswer.QAPojo;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.ShareData;
import com.dorlevel.utils.SheBaoUtils;
import com.dorlevel.view.MyDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class InteractionInfoActivity extends BaseActivity {
	/**
	 * initView reads this object, so the launching intent must supply the "obj" extra.
	 */
	private QAPojo mDetail;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.interaction_info_tv)
	private TextView tv;
	@ViewInject(R.id.interaction_info_cb)
	private CheckBox cb;
	/**
	 * The text the user typed, not the matched question's own text. It is what gets submitted.
	 */
	private String mKeyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interaction_info);
		ViewUtils.inject(this);
		super.defaultInit(null);
		mDetail = (QAPojo) getIntent().getSerializableExtra("obj");
		mKeyword = getIntent().getStringExtra("keyword");
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unchecking the box on every resume lets it be checked again after the dialog returns.
		// The listener ignores unchecked changes, so this does not relaunch the dialog.
		cb.setChecked(false);
	}

	private void initView() {
		title.setText(mDetail.getQuestionsDescription());
		// The answer is wrapped in a paragraph tag and rendered as HTML.
		tv.setText(Html.fromHtml("<p>" + mDetail.getQuestionsAnswer() + "</p>"));
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only a change to checked starts the dialog screen.
				if (isChecked) {
					startActivityForResult(new Intent(InteractionInfoActivity.this, InteractionDialogActivity.class), 0);

				}

			}
		});

	}

	@OnClick(R.id.iv_back)
	public void onClickBack(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without an intent, such as one from a back press, is ignored.
		if (data != null) {
			// The default -1 marks a missing "number" extra, and that case is ignored as well.
			int number = data.getIntExtra("number", -1);
			if (number != -1) {
				// Example: number 0 or 1 sends "submitQuestion", while number 2 or more finishes
				// this screen without submitting.
				if (number < 2) {
					BaseRequest br = new BaseRequest();
					br.request.put("keyword", mKeyword);
					br.request.put("id", ShareData.getShareStringData(Const.SHARE_USER_ID));
					br.request.put("state", 0);
					// The loading indicator started here is ended in handler case 2 before the
					// reply is checked.
					SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在提交中", false);
					new DoNetwork("submitQuestion", br, handler.obtainMessage(2)).execute();
				} else {
					finish();
				}
			}
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				// The loading indicator is ended first, so it closes in every branch below.
				SheBaoUtils.endLoding();
				if (msg.obj != null) {
					BasePojo pojo = (BasePojo) msg.obj;
					// Only error code "0" counts as success. Any other code shows the server's
					// message.
					if (pojo.getErrorCode().equals("0")) {
						MyDialog dialog = SheBaoUtils.createMyDialog(false, false);
						dialog.setTitle("提示").setInfo("问题提交成功，我们将很快予以答复!")
								.show(InteractionInfoActivity.this.getSupportFragmentManager(), "");
						dialog.setOnOkClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// On OK this screen finishes without setting a result, unlike the
								// list screen, which returns "sendinfo".
								finish();
							}
						});
					} else {
						ToolsCommon.showTShort(InteractionInfoActivity.this, pojo.getErrorMsg());
					}
				} else {
					ToolsCommon.showTShort(InteractionInfoActivity.this, "网络请求失败");
				}
				break;
			default:
				break;
			}
		}
	};

}
