/*
 * Lists attachment names and lets each row download or open its file. getView and the click
 * listeners call attachmentFile to map a name to a path inside a fixed folder under external
 * storage. An existing file gets an open button plus a re-download button; otherwise the row shows
 * only a download button. loadFile starts DownloadAppendix with Const.IMAGE_URL prepended to the
 * link, and its callbacks change the visible row's buttons directly rather than through getView.
 */
package com.dorlevel.bjshebao.homepage;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.homepage.guide.java.CallOtherOpeanFile;
import com.dorlevel.bjshebao.homepage.guide.java.DownloadAppendix;
import com.dorlevel.utils.Const;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.io.IOException;

public class FileDownloadAdapter extends BaseAdapter{

    private LayoutInflater inf;
    private String[] mNames;
    private String[] mUrls;
    private ViewHodler vh;
    private Context mContext;
    private ListView mListView;

    /**
     * The two arrays are parallel: position n in one pairs with position n in the other. No
     * notifyDataSetChanged is called here.
     */
    public void setNamesAndUrls(String[] name,String[] urls) {
        this.mNames = name;
        this.mUrls = urls;
    }
    public FileDownloadAdapter(Context con,ListView listView) {
        inf = LayoutInflater.from(con);
        mContext = con;
        mListView =  listView;
    }

    @Override
    public int getCount() {
        // The row count comes from the names only, and an unset list shows zero rows.
        return mNames == null ? 0 : mNames.length;
    }
    @Override
    public Object getItem(int position) {
        return mNames[position];
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses row views through the holder in the tag. The vh field is overwritten on every
        // call and only read within that call.
        if (convertView == null) {
            vh = new ViewHodler();
            convertView = inf.inflate(R.layout.adapter_report_forms, null);
            vh.iv = (ImageView) convertView.findViewById(R.id.iv_report_form);
            vh.tv = (TextView) convertView.findViewById(R.id.tv_report_form);
            vh.openFile = (Button) convertView.findViewById(R.id.loadoropen);
            vh.reload = (Button)convertView.findViewById(R.id.reload);
            vh.documentName=(TextView)convertView.findViewById(R.id.document_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHodler) convertView.getTag();
        }
        vh.iv.setVisibility(View.GONE);
         String fileName = mNames[position];
        File file = attachmentFile(fileName);
        vh.documentName.setText(fileName);
        vh.tv.setVisibility(View.GONE);
        // The file check runs on every bind, so after a download or a failed one, rebinding
        // reflects what is on disk.
        if(file != null && file.exists()) {
            vh.openFile.setVisibility(View.VISIBLE);
            vh.reload.setVisibility(View.VISIBLE);
            vh.openFile.setText("打开文件");
            vh.openFile.setBackgroundResource(R.drawable.selector_register_btn);
                vh.openFile.setOnClickListener(new loadOrOpen(position));
                vh.reload.setOnClickListener(new reload(position));
        }else {
            vh.reload.setVisibility(View.GONE);
            vh.openFile.setVisibility(View.VISIBLE);
            vh.openFile.setText("下载文件");
            vh.openFile.setBackgroundResource(R.drawable.selector_register_next_btn);
            vh.openFile.setOnClickListener(new loadOrOpen(position));
        }
        return convertView;
    }
    /**
     * Opens the file if it now exists, otherwise downloads it. The check is repeated at click time
     * because the row may have been bound before a download finished.
     */
    private class loadOrOpen implements View.OnClickListener{
        private int position;

        public loadOrOpen(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {

            String fileName = mNames[position];
            File file = attachmentFile(fileName);
            if(file != null && file.exists()){
               CallOtherOpeanFile.openFile(mContext, file);
            }else {
                loadFile(fileName, mUrls[position], position);
            }

        }
    }
    /**
     * Starts a new download for a file that is already on disk.
     */
    private class reload implements View.OnClickListener{
        private int position;
        public reload(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {

            loadFile(mNames[position], mUrls[position], position);
        }
    }
    /**
     * 加载文件
     */
    private void loadFile(final String name, String urls, final int position) {
        // A name that attachmentFile rejects gets the failure toast, and no request is made.
        if (attachmentFile(name) == null) {
            ToolsCommon.showTShort(mContext, "文件: " + name + "下载失败");
            return;
        }
        DownloadAppendix downloader=new DownloadAppendix(mContext);
        downloader.addLoadListener(new DownloadAppendix.loadFileInterface() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {

                ToolsCommon.showTShort(mContext, "文件" + name + "下载成功");
                // The row view is found as list position minus first visible position: for row 7
                // with first visible 5, child 2 is updated. If the row is off screen, getChildAt
                // returns null and only the toast appears; getView sets the buttons when the row
                // is bound again.
                View v = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
                if(v!=null){
                    Button reload = (Button)v.findViewById(R.id.reload);
                    Button loadAndOpen =(Button)v.findViewById(R.id.loadoropen);
                    loadAndOpen.setVisibility(View.VISIBLE);
                    loadAndOpen.setText("打开文件");
                    loadAndOpen.setBackgroundResource(R.drawable.selector_register_btn);

                    loadAndOpen.setOnClickListener(new loadOrOpen(position));
                    reload.setVisibility(View.VISIBLE);
                    reload.setOnClickListener(new reload(position));
                }
            }

            @Override
            public void onLoading(float per) {
                View v = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
                if(v!=null){
                    Button loadAndOpen =(Button)v.findViewById(R.id.loadoropen);
                    Button reload = (Button)v.findViewById(R.id.reload);
                    reload.setVisibility(View.GONE);
                    loadAndOpen.setVisibility(View.VISIBLE);
                    loadAndOpen.setText("正在下载");
                    loadAndOpen.setBackgroundResource(R.drawable.selector_register_next_btn);
                    // Removing the listener while downloading keeps repeated taps from starting
                    // another download.
                    loadAndOpen.setOnClickListener(null);
                }
            }

            @Override
            public void onFailure() {
                ToolsCommon.showTShort(mContext, "文件: " + name + "下载失败");
                // Rebinding redraws rows from the state on disk, which brings back the buttons
                // that onLoading hid.
                notifyDataSetChanged();
            }
        });
        // The link is relative to Const.IMAGE_URL, the same base the detail page uses for its
        // HTML.
        downloader.startLoad(Const.IMAGE_URL+urls, name);

    }

    /**
     * 返回附件在下载目录中的文件，不在该目录内时返回 null
     */
    private static File attachmentFile(String fileName) {
        // Both paths are made canonical before comparing, so a name such as "../x.pdf" that leaves
        // the folder returns null. Appending the separator stops a sibling folder whose name
        // merely starts with "files" from matching. An IOException also gives null.
        File dir = new File(Environment.getExternalStorageDirectory() + "/HaiDianSheBao/Download/files");
        File file = new File(Environment.getExternalStorageDirectory() + "/HaiDianSheBao/Download/files/" + fileName);
        try {
            if (file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }
    class ViewHodler {

        public ImageView iv;
        public TextView tv;
        public TextView documentName;
        public Button openFile;
        public Button reload;
    }
}
