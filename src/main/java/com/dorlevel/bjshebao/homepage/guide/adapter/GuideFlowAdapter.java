/*
 * Renders guide rows as an image with a caption, an image alone, or a downloadable document with
 * open and re-download buttons. getView picks the mode from the item's type: null shows the image
 * and name, and "1" shows only the image. Any other value shows the document name, with buttons
 * chosen by whether the file already exists in the download folder. The loadOrOpen and reload
 * listeners call loadFile, which runs DownloadAppendix and redraws the row through mListView, but
 * only while that row is still on screen. downloadFile maps a name to its local path and returns
 * null for names that resolve outside that folder.
 */
package com.dorlevel.bjshebao.homepage.guide.adapter;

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
import com.dorlevel.bjshebao.homepage.guide.pojo.Business;
import com.dorlevel.utils.Const;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GuideFlowAdapter extends BaseAdapter {

    private LayoutInflater inf;
    /**
     * Holder of the row being bound. It is reassigned on every getView call, so it is valid only
     * inside that call.
     */
    private ViewHodler vh;
    public List<Business> list;
    /**
     * Caches a row's child views in the view's tag, so recycled rows skip findViewById.
     */
    class ViewHodler {
        public ImageView iv;
        public TextView tv;
        public Button openFile;
        public Button reload;
        public TextView documentName;
    }
    
    private Context mContext;
    private ListView mListView;
    
    public GuideFlowAdapter(Context con,ListView listView) {
        inf = LayoutInflater.from(con);
        list = new ArrayList<Business>();
        mContext = con;
        mListView = listView;
    }
    
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int postion, View convertView, ViewGroup parent) {
        if(convertView==null){
            vh=new ViewHodler();
            convertView=inf.inflate(R.layout.adapter_report_forms, null);
            vh.iv=(ImageView) convertView.findViewById(R.id.iv_report_form);
            vh.tv=(TextView) convertView.findViewById(R.id.tv_report_form);
            vh.openFile=(Button) convertView.findViewById(R.id.loadoropen);
            vh.reload=(Button) convertView.findViewById(R.id.reload);
            vh.documentName=(TextView) convertView.findViewById(R.id.document_name);
            convertView.setTag(vh);
        }else{
            vh=(ViewHodler) convertView.getTag();
        }
        // A trailing comma is dropped from the link before Const.IMAGE_URL is prefixed, so
        // "img/a.png," becomes "img/a.png".
        String mImageUrl=list.get(postion).getBusinessProlink();
        if(mImageUrl.endsWith(",")){
        	mImageUrl=mImageUrl.substring(0, mImageUrl.length()-1);
        }
        if (list.get(postion).getType()==null) {
        	ImageLoader.getInstance().displayImage(Const.IMAGE_URL+mImageUrl, vh.iv);
            vh.iv.setAdjustViewBounds(true);
            vh.iv.setVisibility(View.VISIBLE);
            vh.tv.setVisibility(View.VISIBLE);
            vh.documentName.setVisibility(View.GONE);
            vh.reload.setVisibility(View.GONE);
            vh.openFile.setVisibility(View.GONE);
            vh.tv.setText(list.get(postion).getBusinessProname());
		}else {
			if(list.get(postion).getType().equals("1")){
	            ImageLoader.getInstance().displayImage(Const.IMAGE_URL+mImageUrl, vh.iv);
	            vh.iv.setAdjustViewBounds(true);
	            vh.iv.setVisibility(View.VISIBLE);
	            vh.tv.setVisibility(View.GONE);
	            vh.reload.setVisibility(View.GONE);
	            vh.openFile.setVisibility(View.GONE);
	            vh.documentName.setVisibility(View.GONE);
	        }
	        else {
	            // Document row: the image and caption are hidden, and the buttons depend on a
	            // local copy existing.
	            vh.tv.setVisibility(View.GONE);
	            vh.iv.setVisibility(View.GONE);
	            vh.documentName.setVisibility(View.VISIBLE);
	            String fileName=list.get(postion).getBusinessProname();
	            File file=downloadFile(fileName);
	            // With a local copy, both "打开文件" and re-download are offered. Without one, only a
	            // "下载文件" button with the other background is shown.
	            if (file != null && file.exists()) {
	                vh.openFile.setVisibility(View.VISIBLE);
	                vh.reload.setVisibility(View.VISIBLE);
	                vh.openFile.setText("打开文件");
	                vh.openFile.setBackgroundResource(R.drawable.selector_register_btn);
	                // Listeners are set again on every bind because a recycled row still holds the
	                // previous item's listeners.
	                vh.openFile.setOnClickListener(new loadOrOpen(list.get(postion), postion));
	                vh.reload.setOnClickListener(new reload(list.get(postion), postion));
	            }
	            else {
	                vh.reload.setVisibility(View.GONE);
	                vh.openFile.setVisibility(View.VISIBLE);
	                vh.openFile.setText("下载文件");
	                vh.openFile.setBackgroundResource(R.drawable.selector_register_next_btn);
	                vh.openFile.setOnClickListener(new loadOrOpen(list.get(postion), postion));
	            }
	        }
	        vh.documentName.setText(list.get(postion).getBusinessProname());
		}
        return convertView;
    }

    /**
     * 下载文件
     * @param name
     * @param url
     * @param postion
     */
    private void loadFile(final String name,String url,final int postion) {
        // A name that resolves outside the download folder gets a failure toast, and no download
        // starts.
        if (downloadFile(name) == null) {
            ToolsCommon.showTShort(mContext, "文件: "+name+"下载失败");
            return;
        }
        DownloadAppendix downloader=new DownloadAppendix(mContext);
        downloader.addLoadListener(new DownloadAppendix.loadFileInterface() {
            
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                ToolsCommon.showTShort(mContext, "文件"+name+"下载成功");
                // ListView children cover only visible rows, so the adapter position is shifted by
                // the first visible position: position 7 with first visible 5 is child 2. A row
                // scrolled off screen gives null and is skipped, and its next getView reads the
                // state from the file on disk.
                View v=mListView.getChildAt(postion - mListView.getFirstVisiblePosition());
                if(v!=null){
                    Button reload=(Button) v.findViewById(R.id.reload);
                    Button loadAndOpen=(Button) v.findViewById(R.id.loadoropen);
                    loadAndOpen.setVisibility(View.VISIBLE);
                    loadAndOpen.setText("打开文件");
                    loadAndOpen.setBackgroundResource(R.drawable.selector_register_btn);
                    loadAndOpen.setOnClickListener(new loadOrOpen(list.get(postion), postion));
                    reload.setVisibility(View.VISIBLE);
                    reload.setOnClickListener(new reload(list.get(postion), postion));
                }
            }
            
            @Override
            public void onLoading(float per) {
                View v=mListView.getChildAt(postion - mListView.getFirstVisiblePosition());
                if(v!=null){
                    Button loadAndOpen=(Button) v.findViewById(R.id.loadoropen);
                    Button reload=(Button) v.findViewById(R.id.reload);
                    reload.setVisibility(View.GONE);
                    loadAndOpen.setVisibility(View.VISIBLE);
                    loadAndOpen.setText("正在下载");
                    loadAndOpen.setBackgroundResource(R.drawable.selector_register_next_btn);
                    // Clearing the click listener during the download keeps further taps from
                    // starting another download of the same file.
                    loadAndOpen.setOnClickListener(null);
                }
            }
            
            @Override
            public void onFailure() {
                ToolsCommon.showTShort(mContext, "文件: "+name+"下载失败");
                // Redraws the rows so getView rebuilds the buttons from whether the file exists.
                notifyDataSetChanged();
            }
        });
         // The request URL is Const.IMAGE_URL plus the item's link, and the result is stored under
         // the item's name.
         downloader.startLoad(Const.IMAGE_URL+url,name);
    }

    /**
     * 下载目录中的文件, 不在下载目录内时返回null
     */
    private static File downloadFile(String fileName) {
        // The folder and file are both built from the external storage root plus the same fixed
        // subpath.
        File dir = new File(Environment.getExternalStorageDirectory()+"/HaiDianSheBao/Download/files");
        File file = new File(Environment.getExternalStorageDirectory()+"/HaiDianSheBao/Download/files/"+fileName);
        try {
            // Both paths are made canonical so ".." parts resolve, and the separator is appended
            // so a sibling such as "files2" fails the prefix test. For example, "a.pdf" stays
            // inside and is returned, while "../x.pdf" resolves to the parent folder and yields
            // null, as does an IOException.
            String base = dir.getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(base)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 重新加载文件
     */
    private class reload implements View.OnClickListener{
        private Business business;
        private int postion;
        
        public reload(Business business,int postion){
            this.business=business;
            this.postion=postion;
        }
        @Override
        public void onClick(View v) {
            String fileName=business.getBusinessProname();
            // Starts a new download even when the file already exists locally.
            loadFile(fileName, business.getBusinessProlink(), postion);
        }
        
    }
    
    /**
     * 点击后如果文件存在就打开 否则就加载
     */
    private class loadOrOpen implements View.OnClickListener{
        private Business business;
        private int postion;
        
        public loadOrOpen(Business business,int postion){
            this.business=business;
            this.postion=postion;
        }
        @Override
        public void onClick(View v) {
            String fileName=business.getBusinessProname();
            File file=downloadFile(fileName);
            // An existing file opens in another app through CallOtherOpeanFile. A missing file
            // goes to loadFile, which itself rejects names outside the folder.
            if(file != null && file.exists()){
                CallOtherOpeanFile.openFile(mContext, file);
            }else{
                loadFile(fileName, business.getBusinessProlink(),postion);
            }
        }
        
    }
    
}
