/*
 * Lists a detail record's attachments for download: the "name" and "urls" extras hold comma-joined
 * lists that are split and paired by index, so the n-th name downloads from the n-th link.
 */
package com.dorlevel.bjshebao.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.utils.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class FileDownloadActivity extends BaseActivity{
    @ViewInject(R.id.listview)
    ListView mListView;
    @ViewInject(R.id.tv_title)
    TextView mTitle;
    String[] mNames;
    String[] mUrls;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_download);
        ViewUtils.inject(this);
        super.defaultInit(null);
        mTitle.setText("下载附件");
        String names = getIntent().getStringExtra("name");
        String  urls = getIntent().getStringExtra("urls");
        mNames = names.split(",");
        mUrls = urls.split(",");
        // The adapter gets the list view so its download callbacks can update rows in place.
        FileDownloadAdapter adapter = new FileDownloadAdapter(this,mListView);
        mListView.setAdapter(adapter);
        adapter.setNamesAndUrls(mNames, mUrls);
    }
    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        finish();
    }
}
