/*
 * Drives the enterprise registration step where a social security card number and organization
 * code are matched against the server before photos of the front and back of a certificate are
 * attached. The first button press sends a "retrieval" request, and mHandler fills the unit
 * fields, reveals mBelowView and turns the button into "下一步". The two photo slots share one popup:
 * the slot index is stored before it opens, and camera or album results come back through
 * onActivityResult into three parallel two-element arrays. A later press validates the fields,
 * uploads the images and opens EnterpriseAdministratorInfoActivity. When started with earlier
 * failure info, the fields are prefilled and only newly chosen photos are uploaded.
 */
package com.dorlevel.bjshebao.login.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.login.pojo.EnterpriseRegisterFailure;
import com.dorlevel.bjshebao.login.pojo.Protocal;
import com.dorlevel.bjshebao.mine.pojo.DanWeiXinXiPojo;
import com.dorlevel.net.AsyncTaskForUpLoadBitmap;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.HandleImageTask;
import com.dorlevel.utils.ImageUtils;
import com.dorlevel.utils.ShareData;
import com.dorlevel.utils.SheBaoUtils;
import com.dorlevel.view.MyDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 企业：输入社保证号码，验证
 */
public class EnterpriseBaseInfoActivity extends BaseActivity {

    /**
     * Root view; the photo popup is shown anchored to the bottom of it.
     */
    @ViewInject(R.id.main_layout)
    View mMainLayout;

    @ViewInject(R.id.btn)
    Button mBtn;
    @ViewInject(R.id.card_number_input)
    EditText mCardNumberInput;

    @ViewInject(R.id.unit_name_input)
    EditText mUnitNameInput;

    @ViewInject(R.id.organization_number_input)
    EditText mOrganizationNumberInput;

    /**
     * Slot the current photo pick goes to: 0 for the front view (position_image), 1 for the back
     * view (back_image). It is set before the popup opens and read in onActivityResult.
     */
    private int mChoosedImagePosition;

    @ViewInject(R.id.back_image)
    ImageView mBackImage;
    @ViewInject(R.id.bg)
    View mBg;
    @ViewInject(R.id.below_view)
    View mBelowView;
    @ViewInject(R.id.tv_title)
    TextView mTitle;
    @ViewInject(R.id.position_image)
    ImageView mPositionImage;
    private PopupWindow mPopupWindow;
    /**
     * File of the latest pick: set before the camera starts, or resolved from the album Uri once
     * the result arrives.
     */
    private File mCreatedFile;
    /**
     * mImagesName, mImages and mImageFiles are indexed by slot (0 front, 1 back); a non-empty name
     * marks a slot as newly chosen on this screen.
     */
    private String[] mImagesName;
    private Bitmap[] mImages;
    private final static int USE_CAMERA = 1;
    private final static int USE_ALBUM = 2;
    /**
     * Size of the front view saved across recreation, used to scale a picked photo when the view
     * has not been laid out yet.
     */
    private int mHeight;
    private int mWidth;
    private String[] mImageFiles;
    /**
     * Earlier failed registration; when non-null the screen runs in resubmit mode.
     */
    private EnterpriseRegisterFailure mInfo;

    private Context instance;
    /**
     * True only after initInfo prefilled from mInfo, so the button takes the resubmit branch
     * instead of matching or commit.
     */
    private boolean isGet;
    private String restorePath;

    // 匹配单位信息的返回结果
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SheBaoUtils.endLoding();
            if (msg.obj == null) {
                ToolsCommon.showTShort(instance, "网络请求失败");
            } else {
                BasePojo basePojo = (BasePojo) msg.obj;
                // Error code "0" is success. Only then is the lower section revealed, so the next
                // button press goes to validation rather than matching again.
                if (basePojo.getErrorCode().equals("0")) {
                    DanWeiXinXiPojo info = ToolsCommon.parseObject(basePojo.getInfo(), DanWeiXinXiPojo.class);
                    if (info != null) {
                        mOrganizationNumberInput.setText(info.getOrganizationId());
                        mUnitNameInput.setText(info.getEnterpriseName());
                    }
                    mBelowView.setVisibility(View.VISIBLE);
                    mBtn.setText("下一步");
                } else {
                    MyDialog dialog = SheBaoUtils.createMyDialog(basePojo.getErrorMsg());
                    dialog.show(getSupportFragmentManager(), "");
                }
            }
        }
    };

    /**
     * Receives the protocol reply for user type 1; testingAndParse yields null on failure, and
     * then no sample screen is opened.
     */
    Handler mSampleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Protocal info = SheBaoUtils.testingAndParse((BasePojo) msg.obj, instance, Protocal.class);
            if (info != null) {
                Intent intent = new Intent(instance, SampleActivity.class);
                intent.putExtra("url1", info.getImageFile());
                intent.putExtra("url2", info.getImageFiles());
                startActivity(intent);
            }
        }
    };

    /**
     * Arrays are sized two up front so indexes 0 and 1 are valid before any pick or restore.
     */
    public EnterpriseBaseInfoActivity() {
        mImagesName = new String[2];
        mImages = new Bitmap[2];
        mImageFiles = new String[2];
    }

    /**
     * Bitmaps are not saved; only names, paths, the pending camera file and the front view's size
     * are kept, and onRestoreInstanceState rebuilds images from the paths. Saving mCreatedFile
     * lets a camera result still be handled after the activity was recreated while the camera ran.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = new Bundle();
        bundle.putStringArray("imagenames", mImagesName);
        bundle.putSerializable("file", mCreatedFile);
        bundle.putInt("width", mPositionImage.getWidth());
        bundle.putInt("height", mPositionImage.getHeight());
        bundle.putInt("flag", mChoosedImagePosition);
        bundle.putStringArray("imagefiles", mImageFiles);
        outState.putAll(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bitmaps are dropped on recreation and are reloaded below from the saved file paths.
        mImages = new Bitmap[2];
        mImagesName = savedInstanceState.getStringArray("imagenames");
        File file = (File) savedInstanceState.getSerializable("file");
        if (null != file) mCreatedFile = file;
        mChoosedImagePosition = savedInstanceState.getInt("flag");
        mHeight = savedInstanceState.getInt("height");
        mWidth = savedInstanceState.getInt("width");
        // A saved state is only reachable after the lower section existed, so it is shown
        // unconditionally, matching the "下一步" text set in onCreate.
        mBelowView.setVisibility(View.VISIBLE);
        mImageFiles = savedInstanceState.getStringArray("imagefiles");
        // Guards the loop below against a bundle without paths.
        if (null == mImageFiles) mImageFiles = new String[2];
        for (int i = 0; i < 2; i++) {
            if (mImageFiles[i] == null) continue;
            // Loads each saved local path synchronously so mImages is filled again for a later
            // upload; slot 0 goes to the front view and slot 1 to the back view.
            mImages[i] = ImageUtils.comp(ImageLoader.getInstance().loadImageSync("file://" + mImageFiles[i]));
            switch (i) {
                case 0:
                    ImageLoader.getInstance().displayImage("file://" + mImageFiles[i], mPositionImage);
                    break;
                case 1:
                    ImageLoader.getInstance().displayImage("file://" + mImageFiles[i], mBackImage);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_base_info);
        // Views must be injected before defaultInit and before any field is touched.
        ViewUtils.inject(this);
        super.defaultInit(null);
        mTitle.setText("基本信息");
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_choose_get_photo_type, null);
        // Injecting the popup layout binds its take_picture, album and cancel buttons to this
        // activity's onClick.
        ViewUtils.inject(this, popView);
        mPopupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_backgroud));
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // mBg is the dim layer shown when a slot is tapped; dismissing the popup in any way hides
        // it again.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mBg.setVisibility(View.GONE);
            }
        });
        initTakePhoto();
        // Handlers and upload listeners use instance as their Context; it is set here before any
        // request can start.
        instance = this;
        mInfo = (EnterpriseRegisterFailure) getIntent().getSerializableExtra("info");
        // A rejected registration ignores the "info" extra and parses the failure saved as JSON in
        // shared data instead.
        boolean isReject = getIntent().getBooleanExtra("isReject", false);
        if (isReject) {
            String json = ShareData.getShareStringData("share_fail_json_info");
            mInfo = JSON.parseObject(json, EnterpriseRegisterFailure.class);
        }
        File cacheDir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        restorePath = cacheDir.getAbsolutePath() +"/compressImage";
        // A fresh start begins at the matching step; a recreated screen is already past it.
        if(savedInstanceState == null){
            mBtn.setText("匹配单位信息");
        }else{
            mBtn.setText("下一步");
        }

        initInfo();
    }

    /**
     * Prefills the form from the earlier failure. The card number is locked, and the server images
     * are shown from Const.IMAGE_URL plus the stored names. mImagesName stays empty, so unchanged
     * photos are not uploaded again.
     */
    private void initInfo() {
        if (null != mInfo) {
            mBelowView.setVisibility(View.VISIBLE);
            mCardNumberInput.setText(mInfo.getSocialSecurityId());
            mOrganizationNumberInput.setText(mInfo.getOrganizationId());
            mUnitNameInput.setText(mInfo.getEnterpriseName());
            mCardNumberInput.setEnabled(false);
            ImageLoader.getInstance().displayImage(Const.IMAGE_URL + mInfo.getSocialfilez(), mPositionImage);
            ImageLoader.getInstance().displayImage(Const.IMAGE_URL + mInfo.getSocialfilef(), mBackImage);
            mBtn.setText("下一步");
            isGet = true;
        }
    }

    /**
     * Makes sure DCIM/Camera exists when external storage is mounted, since takePhoto writes
     * there.
     */
    private void initTakePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File directryFile = new File(file.getAbsoluteFile() + "/Camera");
            if (!directryFile.exists()) directryFile.mkdirs();
        }
    }

    @OnClick({R.id.rl_back, R.id.btn, R.id.position_image,
            R.id.back_image, R.id.take_picture, R.id.sample,
            R.id.album, R.id.cancel})
    void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn:
                // First stage: not resubmitting and unit info not yet matched.
                if (!isGet && mBelowView.getVisibility() == View.GONE) {// 再匹配单位信息
                    // 再将单位信息，传给后台
                    String mCardNumber = mCardNumberInput.getText().toString();
                    String mOrganizationNumber = mOrganizationNumberInput.getText().toString();
                    BaseRequest br = new BaseRequest();
                    br.request.put("socialSecurityId", mCardNumber);
                    br.request.put("organizationId", mOrganizationNumber);
                    // The card number is stored here because commit later reads it back as the
                    // upload's socialid.
                    ShareData.setShareStringData(Const.SHARE_CARD_NUMBER, mCardNumber);
                    new DoNetwork("retrieval", br, mHandler.obtainMessage(1)).execute();
                    SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在加载中...", false);
                } else {
                    if (testing()) {
                        // A new registration whose unit info has been matched; commit requires
                        // both photos. The else branch is reached only when isGet is true, so
                        // mInfo is non-null there.
                        if (!isGet && mBelowView.getVisibility() == View.VISIBLE) {
                            commit();
                        } else {
                            Map<String, String> params = new HashMap<>();
                            LinkedHashMap<String, Bitmap> images = new LinkedHashMap<>();
                            params.put("socialid", mInfo.getSocialSecurityId());
                            if (!TextUtils.isEmpty(mImagesName[0])) {// z面
                                images.put(mImagesName[0], mImages[0]);
                            }
                            if (!TextUtils.isEmpty(mImagesName[1])) {// f面
                                images.put(mImagesName[1], mImages[1]);
                            }
                            // No photo was replaced, so the screen moves on with mInfo and uploads
                            // nothing.
                            if (TextUtils.isEmpty(mImagesName[0]) && TextUtils.isEmpty(mImagesName[1])) {
                                Intent intent = new Intent(instance, EnterpriseAdministratorInfoActivity.class);
                                intent.putExtra("info", mInfo);
                                startActivity(intent);
                            } else {
                                AsyncTaskForUpLoadBitmap uploadFiles = new AsyncTaskForUpLoadBitmap(Const.SERVER_URL + "/uload/client/fileupload", params, images, "files");
                                uploadFiles.addUpLoadFinishedListener(new UpLoadFinishedListener2());
                                uploadFiles.execute();
                                SheBaoUtils.startLoading(getSupportFragmentManager(), true, "正在提交中...", false);
                            }
                            ShareData.setShareStringData(Const.SHARE_CARD_NUMBER, mInfo.getSocialSecurityId());
                        }
                    }
                }
                break;
            case R.id.position_image:
                mBg.setVisibility(View.VISIBLE);
                // Slot index is set before the popup opens, because the picked result is stored
                // under it.
                mChoosedImagePosition = 0;
                mPopupWindow.showAtLocation(mMainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.back_image:
                mBg.setVisibility(View.VISIBLE);
                mChoosedImagePosition = 1;
                mPopupWindow.showAtLocation(mMainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.sample:
                // 样例图片的地址在单位用户的协议信息中
                BaseRequest protocol = new BaseRequest();
                protocol.request.put("usertype", 1);
                new DoNetwork("getagreenment", protocol, mSampleHandler.obtainMessage(1)).execute();
                SheBaoUtils.startLoading(getSupportFragmentManager(), false, "正在加载中...", false);
                break;
            case R.id.take_picture:
                // Dismissing the popup also hides mBg through the dismiss listener.
                takePhoto();
                mPopupWindow.dismiss();
                break;
            case R.id.album:
                useAlbum();
                mPopupWindow.dismiss();
                break;
            case R.id.cancel:
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * Ends the loading dialog, then returns the parsed reply only on success. Server error, submit
     * error, unparsable JSON or a non-"0" code each show a toast and give null. Both upload
     * listeners rely on this.
     */
    private BasePojo Testing(int errorCode, String resultJson) {
        SheBaoUtils.endLoding();
        if (errorCode == AsyncTaskForUpLoadBitmap.ERROR_SERVER) {
            ToolsCommon.showTShort(instance, "服务器异常");
            return null;
        } else if (errorCode == AsyncTaskForUpLoadBitmap.ERROR_SUBMIT) {
            ToolsCommon.showTShort(instance, "提交失败");
            return null;
        } else {
            BasePojo basePojo = ToolsCommon.parseObject(resultJson, BasePojo.class);
            if (basePojo == null) {
                ToolsCommon.showTShort(instance, "服务器异常");
                return null;
            } else if (!basePojo.getErrorCode().equals("0")) {
                ToolsCommon.showTShort(instance, basePojo.getErrorMsg());
                return null;
            }
            return basePojo;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == USE_CAMERA || requestCode == USE_ALBUM) && resultCode == RESULT_OK) {
            // A camera result reuses the file chosen in takePhoto, while an album result resolves
            // the returned Uri to a file path.
            if (requestCode != USE_CAMERA) {
                Uri uri = data.getData();
                String path = ImageUtils.getPhotoPath(this, uri);
                mCreatedFile = new File(path);
            }
            mImagesName[mChoosedImagePosition] = mCreatedFile.getName();
            mImageFiles[mChoosedImagePosition] = mCreatedFile.getAbsolutePath();
            HandleImageTask task;
            // A width of 0 means the front view is not laid out yet, for example just after
            // recreation, so the saved size is used. Both slots are scaled to the front view's
            // size.
            if (mPositionImage.getWidth() == 0) {
                task = new HandleImageTask(mCreatedFile, mHeight, mWidth, mChoosedImagePosition);
            } else {
                task = new HandleImageTask(mCreatedFile, mPositionImage.getHeight(), mPositionImage.getWidth(), mChoosedImagePosition);
            }
            task.addOnHandlerImageFinishedListener(new HandleImageTask.HandleFinished() {
                @Override
                public void onHandleImageFinished(Bitmap bitmap, int flag) {
                    // The task hands back its slot as flag, so the bitmap lands in the slot it was
                    // started for even if mChoosedImagePosition changes meanwhile.
                    mImages[flag] = bitmap;
                    if (flag == 0) {
                        mPositionImage.setImageBitmap(bitmap);
                    } else {
                        mBackImage.setImageBitmap(bitmap);
                    }
                }
            });
            task.execute();
        }
    }

    /**
     * Checks card number, organization code and unit name in that order. A toast appears only for
     * the first empty one, and the result is true only when all three are filled.
     */
    private boolean testing() {
        boolean isLege = false;
        String carNumber = mCardNumberInput.getText().toString();
        String orgNumber = mOrganizationNumberInput.getText().toString();
        String unitName = mUnitNameInput.getText().toString();
        if (TextUtils.isEmpty(carNumber)) ToolsCommon.showTShort(this, "请输入社保证号");
        else if (TextUtils.isEmpty(orgNumber)) ToolsCommon.showTShort(this, "请输入组织机构代码");
        else if (TextUtils.isEmpty(unitName)) ToolsCommon.showTShort(this, "请输入单位名称");
        else isLege = true;
        return isLege;
    }

    private void commit() {
        // A new registration must have both photos chosen on this screen.
        if (!TextUtils.isEmpty(mImagesName[0]) && !TextUtils.isEmpty(mImagesName[1])) {
            Map<String, String> params = new HashMap<>();
            LinkedHashMap<String, Bitmap> images = new LinkedHashMap<>();
            params.put("socialid", ShareData.getShareStringData(Const.SHARE_CARD_NUMBER));
            // Equal names would make one LinkedHashMap key replace the other. Appending "_" keeps
            // two entries, for example "a.png" and "a.png_", and the change stays in
            // mImagesName[1].
            if (mImagesName[0].equals(mImagesName[1])) mImagesName[1] = mImagesName[1] + "_";
            // Insertion order sends the front image before the back image.
            images.put(mImagesName[0], mImages[0]);
            images.put(mImagesName[1], mImages[1]);
            AsyncTaskForUpLoadBitmap uploadFiles = new AsyncTaskForUpLoadBitmap(Const.SERVER_URL + "/uload/client/fileupload", params, images, "files");
            uploadFiles.addUpLoadFinishedListener(new UpLoadFinishedListener());
            uploadFiles.execute();
            SheBaoUtils.startLoading(getSupportFragmentManager(), true, "正在提交中...", false);
        } else {
            ToolsCommon.showTShort(this, "请上传图片");
        }
    }

    /**
     * Picks a timestamped .png path, in DCIM/Camera when external storage is mounted and otherwise
     * under the cache dir. The path is saved in mCreatedFile before the camera starts, because
     * onActivityResult reads it from there.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String state = Environment.getExternalStorageState();
        String path;
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/" + System.currentTimeMillis() + ".png";
        } else {
            path = getCacheDir().getAbsolutePath() + "/Camera/" + System.currentTimeMillis() + ".png";
        }
        mCreatedFile = new File(path);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCreatedFile));
        startActivityForResult(intent, USE_CAMERA);
    }

    // 从相册选择图片
    private void useAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, USE_ALBUM);
    }

    /**
     * 上传图片完毕回调
     */
    private class UpLoadFinishedListener implements AsyncTaskForUpLoadBitmap.UploadFinishedListener {

        @Override
        public void onUploadFinished(int errorCode, String resultJson) {
            BasePojo basePojo = Testing(errorCode, resultJson);
            if (null != basePojo) {
                ToolsCommon.showTShort(instance, "提交成功！");
                String baseImgUrls = basePojo.getInfo();
                Intent intent = new Intent(instance, EnterpriseAdministratorInfoActivity.class);
                intent.putExtra("cardnumber", mCardNumberInput.getText().toString());
                intent.putExtra("orgnumber", mOrganizationNumberInput.getText().toString());
                intent.putExtra("unitname", mUnitNameInput.getText().toString());
                intent.putExtra("imgurls", baseImgUrls);
                startActivity(intent);
            }
        }

    }

    /**
     * Handles the resubmit upload and forwards mInfo together with a flag telling which photos
     * were replaced.
     */
    private class UpLoadFinishedListener2 implements AsyncTaskForUpLoadBitmap.UploadFinishedListener {

        @Override
        public void onUploadFinished(int errorCode, String resultJson) {
            BasePojo basePojo = Testing(errorCode, resultJson);
            if (null != basePojo) {
                ToolsCommon.showTShort(instance, "提交成功！");
                String baseImgUrls = basePojo.getInfo();
                Intent intent = new Intent(instance, EnterpriseAdministratorInfoActivity.class);
                int flag = 0;
                // Adds 1 when the front photo was replaced and 2 for the back, so the flag is 1
                // for front only, 2 for back only and 3 for both.
                for (int i = 1; i < 3; i++) {
                    if (!TextUtils.isEmpty(mImagesName[i - 1])) {
                        flag += i;
                    }
                }
                intent.putExtra("imgurls", baseImgUrls);
                intent.putExtra("imageFlag", flag);
                intent.putExtra("info", mInfo);
                startActivity(intent);
            }
        }

    }

}
