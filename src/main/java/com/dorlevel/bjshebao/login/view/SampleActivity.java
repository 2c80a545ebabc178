/*
 * Shows two sample images whose paths come from the "url1" and "url2" intent extras, each appended
 * to Const.IMAGE_URL and loaded through the shared ImageLoader instance; the back control closes
 * the screen.
 */
package com.dorlevel.bjshebao.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.Const;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SampleActivity extends BaseActivity {


    @ViewInject(R.id.first_image)
    ImageView mFirstImage;
    @ViewInject(R.id.second_image)
    ImageView mSecondImage;
    @ViewInject(R.id.tv_title)
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample);
        ViewUtils.inject(this);
        super.defaultInit(null);
        String url1 = getIntent().getStringExtra("url1");
        String url2 = getIntent().getStringExtra("url2");
        // Java string concatenation turns a missing extra into the text "null", so the loader
        // still receives a URL.
        ImageLoader.getInstance().displayImage(Const.IMAGE_URL+url1,mFirstImage);
        ImageLoader.getInstance().displayImage(Const.IMAGE_URL+url2,mSecondImage);


        mTitle.setText("样例");
    }
    @OnClick(R.id.rl_back)
    void onClick(View v){
        finish();
    }
}
