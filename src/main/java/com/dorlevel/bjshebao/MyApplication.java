/*
 * Prepares process-wide services before any activity runs. It publishes the Application through a
 * static getter, turns on xUtils info, error and verbose logging under the "SheBao" prefix, and
 * initializes ShareData and Universal Image Loader. It then installs CrashHandler and initializes
 * the Baidu map SDK. The image cache goes under the external storage folder when an SD card is
 * present and in the app's cache directory otherwise.
 */
package com.dorlevel.bjshebao;

import android.app.Application;
import android.os.Environment;

import com.baidu.mapapi.SDKInitializer;
import com.common.tools.ToolsCommon;
import com.dorlevel.utils.CrashHandler;
import com.dorlevel.utils.ShareData;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;

public class MyApplication extends Application {
    //Application 全局MyApplication
    private static MyApplication instance = null;

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        LogUtils.allowI = true;
        LogUtils.allowE = true;
        LogUtils.allowV = true;
        LogUtils.customTagPrefix = "SheBao";

        // ShareData is initialized here, before any activity is created, so the activities can
        // read stored values from their own onCreate.
        ShareData.init(this);
        initImageLoader();
        super.onCreate();
        // 程序崩溃时触发线程
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        //百度地图
        SDKInitializer.initialize(this);
    }

    private void initImageLoader() {
        File cacheDir = getCacheDir();
        boolean hasSD = ToolsCommon.isSDCardExists();
        String savePAth = "";
        // The parent folder is created first because File.mkdir makes only the last path segment.
        // If mkdir fails, cacheDir still points at the external path.
        if (hasSD) {
            savePAth = Environment.getExternalStorageDirectory() + "/HaiDianSheBao";
            File file = new File(savePAth);
            if (!file.exists()) {
                file.mkdir();
            }
            savePAth = Environment.getExternalStorageDirectory() + "/HaiDianSheBao/imageCache";
            cacheDir = new File(savePAth);
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
        }
        // One drawable stands in for empty URIs, for loading and for failures, and loaded images
        // fade in over 500 ms.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(500))
                .showImageForEmptyUri(R.drawable.load_fail)
                .showImageOnLoading(R.drawable.load_fail)
                .showImageOnFail(R.drawable.load_fail).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .diskCacheSize(67108864)
                .memoryCacheSize(2097152)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .build();
        ImageLoader.getInstance().init(config);
    }
}
