/*
 * Collects a wage figure, sends it as "gongzi" to the "shebaojiaofei" measure service through
 * DoMeasure1Network, and opens JiaoFeiResultActivity with the parsed result. The calculate button
 * starts the request and a loading indicator. mHandler gets message 1 back, ends the indicator and
 * branches on the reply's error code: "0" parses the info into a JiaoFeiPojo, "1" reads an error
 * text from an info map, and any other code shows the reply's error message in a dialog.
 */
package com.dorlevel.bjshebao.measure.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.measure.pojo.JiaoFeiPojo;
import com.dorlevel.net.DoMeasure1Network;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.SheBaoUtils;
import com.dorlevel.view.MyDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.Map;

public class JiaoFeiActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView mTitle;

    @ViewInject(R.id.birth_list)
    private PinnedSectionListView mListView;
    @ViewInject(R.id.injury_et)
    EditText mInput;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiao_fei);
        // The annotated view fields stay null until this injection runs, so it must come after
        // setContentView and before mTitle is used.
        ViewUtils.inject(this);
        super.defaultInit(null);
        mTitle.setText("社保缴费测算");
    }

    @OnClick({ R.id.rl_back, R.id.calculate_btn })
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_back:
            finish();
            break;
        case R.id.calculate_btn:
            String number = mInput.getText().toString();
            // An empty field stops the request with a toast; any non-empty text is sent as typed.
            if(TextUtils.isEmpty(number)){
                ToolsCommon.showTShort(this, "请输入个人工资");
                return;
            }
            BaseRequest br = new BaseRequest();
            br.request.put("gongzi", number);
            // The reply comes back through mHandler as message 1, so the loading indicator started
            // next is ended only in handleMessage.
            new DoMeasure1Network("shebaojiaofei", br, mHandler
            .obtainMessage(1)).execute();
            SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在计算中",false);
            
            break;
        default:
            break;
        }
    }
    /**
     * Created as a field on the UI thread, so handleMessage runs there and may touch views and
     * show dialogs.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SheBaoUtils.endLoding();
            // A null obj is treated as a failed request; it ends with a toast and no dialog.
            if (msg.obj == null) {
                ToolsCommon.showTShort(JiaoFeiActivity.this, "网络请求失败");
                return;
            }else{
                BasePojo basePojo = (BasePojo) msg.obj;
                if(basePojo.getErrorCode().equals("0")){
                    JiaoFeiPojo info = ToolsCommon.parseObject(basePojo.getInfo(), JiaoFeiPojo.class);
                    if(info != null){
                        Intent intent = new Intent(JiaoFeiActivity.this, JiaoFeiResultActivity.class);
                        intent.putExtra("info", info);
                        // The salary is read again from the field at reply time and passed as a
                        // string next to the Serializable result.
                        intent.putExtra("salary", mInput.getText().toString());
                        startActivity(intent);
                    }
                }else if(basePojo.getErrorCode().equals("1")){
                    // For code "1" the info is itself JSON of string pairs, and only a non-empty
                    // "erro" entry produces a dialog.
                    Map<String, String> map = JSON.parseObject(basePojo.getInfo(),
                            new TypeReference<Map<String, String>>() {
                            });
                    if (!TextUtils.isEmpty(map.get("erro"))) {
                        MyDialog dialog = SheBaoUtils.createMyDialog(map.get("erro"));
                        dialog.show(getSupportFragmentManager(), "");
                    }
                }else{
                    MyDialog dialog = SheBaoUtils.createMyDialog(basePojo.getErrorMsg());
                    dialog.show(getSupportFragmentManager(), "");
                }
            }
            
        }
    
    };
	
}
