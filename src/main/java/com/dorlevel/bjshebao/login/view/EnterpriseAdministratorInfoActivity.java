/*
 * Collects an enterprise administrator's name, ID card number and front and back ID photos, then
 * submits them to the server. Tapping a photo view records which slot, 0 for front and 1 for back,
 * is being filled and opens a camera or album chooser. The chosen file's name and path are stored
 * per slot, and a HandleImageTask callback stores the resized bitmap in mImages. When no "info"
 * extra is passed, both photos are required, uploaded, and UpLoadFinishedListener sends the
 * registration or phone-change request. With "info", only changed photos are uploaded, commit
 * merges the returned paths with the stored ones, and mHandler reports the outcome.
 */
package com.dorlevel.bjshebao.login.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.common.tools.BaseRequest;
import com.common.tools.ToolsCommon;
import com.dorlevel.bjshebao.MainActivity;
import com.dorlevel.bjshebao.R;
import com.dorlevel.bjshebao.login.pojo.EnterpriseRegisterFailure;
import com.dorlevel.net.AsyncTaskForUpLoadBitmap;
import com.dorlevel.net.AsyncTaskForUpLoadBitmap.UploadFinishedListener;
import com.dorlevel.net.DoNetwork;
import com.dorlevel.utils.BaseActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.HandleImageTask;
import com.dorlevel.utils.HandleImageTask.HandleFinished;
import com.dorlevel.utils.ImageUtils;
import com.dorlevel.utils.ShareData;
import com.dorlevel.utils.SheBaoUtils;
import com.dorlevel.view.MyDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EnterpriseAdministratorInfoActivity extends BaseActivity{
	@ViewInject(R.id.position_image)
	ImageView mPositionImage;
	@ViewInject(R.id.back_image)
	ImageView mBackImage;
	@ViewInject(R.id.name_input)
	EditText mNameInput;
	@ViewInject(R.id.card_number_input)
	EditText mCardInput;
	@ViewInject(R.id.main_layout)
	View mMainLayout;
	@ViewInject(R.id.bg)
	View mBg;
	@ViewInject(R.id.tv_title)
	TextView mTitle;
	
	private Context instance;
	private PopupWindow mPopupWindow;
	/**
	 * Slot index, 0 for mPositionImage and 1 for mBackImage, set when a view is tapped and read
	 * when the picker result returns, so it is saved under "flag" across recreation.
	 */
	private int mChoosedImagePosition;
	/**
	 * Request codes that let onActivityResult tell camera results from album results.
	 */
	private static final int USE_CAMERA = 1;
	private static final int USE_ALBUM = 2;
	
	/**
	 * Camera output target, created before the camera launches; for album picks it is replaced by
	 * the resolved file, and it is saved as a Serializable so a recreated activity still knows it.
	 */
	private File mCreatedFile;
	
	/**
	 * Front view size restored from saved state, used as the decode size when the view has not
	 * been measured yet.
	 */
	private int mWidth;
	private int mHeight;
	/**
	 * Decoded bitmaps per slot, the ones actually uploaded on submit.
	 */
	private Bitmap[] mImages;
	/**
	 * File names per slot; an empty entry means no new photo was picked for that slot, and the
	 * names are the keys of the upload map.
	 */
	private String[] mImagesNames = new String[2];
	private String restorePath;
	
	/**管理员注册失败实体类*/
	private EnterpriseRegisterFailure mInfo;
	
	/**
	 * Absolute file paths per slot, kept so photos can be reloaded and redisplayed after
	 * recreation.
	 */
	private String[] mImageFiles = new String[2];
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundle bundle = new Bundle();
		
		bundle.putStringArray("imagenames", mImagesNames);
		bundle.putSerializable("file", mCreatedFile);
		// Width and height are read from the live view here so a restored instance can size
		// decoding before layout.
		bundle.putInt("width", mPositionImage.getWidth());
		bundle.putInt("height", mPositionImage.getHeight());
		bundle.putInt("flag", mChoosedImagePosition);
		//保存整个文件路径
		bundle.putStringArray("imagefiles", mImageFiles);
		outState.putAll(bundle);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Bitmaps are not saved, so the array is rebuilt below from the stored file paths.
		mImages = new Bitmap[2];
		String[] imageNames = savedInstanceState.getStringArray("imagenames");
		File file = (File) savedInstanceState.getSerializable("file");
		// A missing or empty saved array keeps the default two-slot array, so later indexing by
		// slot still works.
		if(imageNames != null && imageNames.length != 0){
			mImagesNames = imageNames;
		}
		if(file != null){
			mCreatedFile = file;
		}
		mChoosedImagePosition = savedInstanceState.getInt("flag");
		mHeight = savedInstanceState.getInt("height");
		mWidth = savedInstanceState.getInt("width");
		// The null guard keeps two slots so the loop below and onActivityResult can index 0 and 1.
		mImageFiles = savedInstanceState.getStringArray("imagefiles");
		if(mImageFiles == null){
			mImageFiles = new String[2];
		}
		for (int i = 0; i < 2; i++) {
			if(mImageFiles[i] != null){
				// Each saved file is loaded synchronously and passed through ImageUtils.comp for
				// upload, and shown separately in the view that matches its index.
				mImages[i] = ImageUtils.comp(ImageLoader.getInstance().loadImageSync("file://" + mImageFiles[i]));
				switch (i) {
				case 0:
					ImageLoader.getInstance().displayImage("file://" + mImageFiles[i], mPositionImage);
					break;
				case 1:
					ImageLoader.getInstance().displayImage("file://" + mImageFiles[i], mBackImage);
					break;

				default:
					break;
				}
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtils.i("configurationChanged");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_administrator_info);
		ViewUtils.inject(this);
		super.defaultInit(null);
		mTitle.setText("管理员信息");
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The chooser popup is inflated once; injecting this activity into popView binds
		// take_picture, album and cancel to the same onClick.
		View popView = LayoutInflater.from(this).inflate(R.layout.pop_choose_get_photo_type, null);
		ViewUtils.inject(this,popView);
		mPopupWindow = new PopupWindow(popView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_backgroud));
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Dismissing the popup hides the dimming background that was shown when it opened.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				mBg.setVisibility(View.GONE);
			}
		});
		initTakePhoto();
		instance = this;
		// An "info" extra marks update mode for a failed registration: fields are prefilled and
		// commit later falls back to its stored values.
		mInfo = (EnterpriseRegisterFailure) getIntent().getSerializableExtra("info");
		initInfo();
		File cacheDir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
		restorePath = cacheDir.getAbsolutePath() + "/compressImage";
		mImages = new Bitmap[2];
	}
	/**
	 * Remote photos are only displayed; mImagesNames stays empty, so they count as unchanged and
	 * are not uploaded again.
	 */
	private void initInfo() {
		if(mInfo != null){
			mNameInput.setText(mInfo.getName());
			mCardInput.setText(mInfo.getIdCard());
			ImageLoader.getInstance().displayImage(Const.IMAGE_URL + mInfo.getCardpathz(), mPositionImage);
			ImageLoader.getInstance().displayImage(Const.IMAGE_URL + mInfo.getCardpathf(), mBackImage);
		}
	}
	/**
	 * Makes sure DCIM/Camera exists when external storage is mounted, since takePhoto writes its
	 * output file there.
	 */
	private void initTakePhoto(){
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			File directryFile = new File(file.getAbsoluteFile()+"/Camera");
			if(!directryFile.exists()){
				directryFile.mkdirs();
			}
			
		}
	}
	
	/**
	 * 统一的点击事件
	 */
	@OnClick({R.id.rl_back,R.id.btn,R.id.position_image,R.id.back_image,
		R.id.take_picture,	R.id.album,	R.id.cancel,R.id.dot})
	void onClick(View v){
		int id = v.getId();
		switch(id){
		/**
		 * 返回
		 */
		case R.id.rl_back:
			finish();
			break;
		case R.id.btn:
			//提交
			if(testing()){
				// New registration: both photos must have been picked in this session before
				// anything is sent.
				if(mInfo == null){
					//正面和反面其中一个没传
					if(TextUtils.isEmpty(mImagesNames[0]) || TextUtils.isEmpty(mImagesNames[1])){
						ToolsCommon.showTShort(this, "请上传图片");
					}else{
						Map<String, String> params= new HashMap<String, String>();
						// Insertion order puts the front photo before the back one in the upload
						// map.
						LinkedHashMap<String, Bitmap> images = new LinkedHashMap<String, Bitmap>();
						params.put("socialid", ShareData.getShareStringData(Const.SHARE_CARD_NUMBER));
						
						// Equal names would collide as map keys, so the back key gets a suffix,
						// e.g. both picked as "a.png" gives "a.png" and "a.png_"; the stored name
						// itself is changed.
						if(mImagesNames[0].equals(mImagesNames[1])){
							mImagesNames[1] = mImagesNames[1] + "_";
						}
						images.put(mImagesNames[0], mImages[0]);
						images.put(mImagesNames[1], mImages[1]);
						AsyncTaskForUpLoadBitmap uploadFiles = new AsyncTaskForUpLoadBitmap(
								Const.SERVER_URL + "/uload/client/fileupload", params, images,
								"files");
						uploadFiles.addUpLoadFinishedListener(new UpLoadFinishedListener());
						uploadFiles.execute();
						SheBaoUtils.startLoading(getSupportFragmentManager(), true, "正在提交中...", false);
					}
				}else{
					//更新操作
					Map<String, String> params= new HashMap<String, String>();
					LinkedHashMap<String, Bitmap> images = new LinkedHashMap<String, Bitmap>();
					params.put("socialid", ShareData.getShareStringData(Const.SHARE_CARD_NUMBER));
					
					//如果正反面不为空，加入到图片组中
					if(!TextUtils.isEmpty(mImagesNames[0])){
						images.put(mImagesNames[0], mImages[0]);
					}
					if(!TextUtils.isEmpty(mImagesNames[1])){
						images.put(mImagesNames[1], mImages[1]);
					}
					
					//正反面都为空
					if(TextUtils.isEmpty(mImagesNames[0]) && TextUtils.isEmpty(mImagesNames[1])){
						commit("");
					}else{
						AsyncTaskForUpLoadBitmap uploadFiles = new AsyncTaskForUpLoadBitmap(
								Const.SERVER_URL + "/uload/client/fileupload", params, images,
								"files");
						uploadFiles.addUpLoadFinishedListener(new UpLoadFinishedListener2());
						uploadFiles.execute();
					}
					// Loading is ended either by Testing on a failed upload or by mHandler when
					// the request returns.
					SheBaoUtils.startLoading(getSupportFragmentManager(), true, "正在提交中...", false);
				}
			}
			break;
		/**
		 * 点击上传身份证正面图片
		 */
		case R.id.position_image:
			// The slot is set before the chooser opens so the later result lands in the right
			// slot.
			mChoosedImagePosition = 0;
			mBg.setVisibility(View.VISIBLE);
			mPopupWindow.showAtLocation(mMainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		/**
		 * 点击上传身份证背面图片
		 */
		case R.id.back_image:
			mChoosedImagePosition = 1;
			mBg.setVisibility(View.VISIBLE);
			mPopupWindow.showAtLocation(mMainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		/**
		 * 点击拍照
		 */
		case R.id.take_picture:
			takePhoto();
			mPopupWindow.dismiss();
			break;
		/**
		 * 点击相册
		 */
		case R.id.album:
			useAlbum();
			mPopupWindow.dismiss();
			break;
		/**
		 * 点击取消
		 */
		case R.id.cancel:
			mPopupWindow.dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Turns an upload callback into a parsed BasePojo, or null on server error, submit error,
	 * unparsable result or a non-"0" error code; each failure shows a toast and ends loading, so
	 * callers only check for null.
	 */
	private BasePojo Testing(int errorCode, String result) {
		BasePojo bp;
		if (errorCode == AsyncTaskForUpLoadBitmap.ERROR_SERVER) {
			// 服务器异常
			ToolsCommon.showTShort(instance, "服务器异常");
			SheBaoUtils.endLoding();
			return null;

		} else if (errorCode == AsyncTaskForUpLoadBitmap.ERROR_SUBMIT) {
			// 提交失败
			ToolsCommon.showTShort(instance, "提交失败");
			SheBaoUtils.endLoding();
			return null;
		}

		bp = ToolsCommon.parseObject(result, BasePojo.class);
		// 数据异常
		if (bp == null) {
			ToolsCommon.showTShort(instance, "服务器异常");
			SheBaoUtils.endLoding();
			return null;
		} else if (!bp.getErrorCode().equals("0")) {
			ToolsCommon.showTShort(instance, bp.getErrorMsg());
			SheBaoUtils.endLoding();
			return null;
		}
		return bp;
	}
	/**
	 * Builds the businessInfo update request; name and ID come from the inputs and the rest from
	 * mInfo, so it is only reached in update mode where mInfo is set.
	 */
	private void commit(String AdministratorImgUrls){
		// 组织注册更新
		BaseRequest br1 = new BaseRequest();
		br1.request.put("name", mNameInput.getText().toString());
		br1.request.put("idcard", mCardInput.getText().toString());
		br1.request.put("socialSecurityId", mInfo.getSocialSecurityId());
		br1.request.put("phone", mInfo.getPhone());
		br1.request.put("organizationId",mInfo.getOrganizationId());
		br1.request.put("enterpriseName", mInfo.getEnterpriseName());
		
		//管理员证件照片
		String[] inArr = TextUtils.isEmpty(AdministratorImgUrls) ? new String[0] : AdministratorImgUrls.split("\\|");
		// With one path, a non-empty front name means the front was the photo uploaded; e.g. only
		// the back changed returns "x.png", giving cardpathf "x.png" and cardpathz from mInfo.
		if (inArr.length == 2) {
			br1.request.put("cardpathz", inArr[0]);
			br1.request.put("cardpathf", inArr[1]);
		} else if (inArr.length == 1) {
			// 只更新一张图片
			if (!TextUtils.isEmpty(mImagesNames[0])) {
				// 更新正面
				br1.request.put("cardpathz", inArr[0]);
				br1.request.put("cardpathf", mInfo.getCardpathf());
			} else {
				// 更新反面
				br1.request.put("cardpathf", inArr[0]);
				br1.request.put("cardpathz", mInfo.getCardpathz());
			}
		} else {
			br1.request.put("cardpathz", mInfo.getCardpathz());
			br1.request.put("cardpathf", mInfo.getCardpathf());
		}
		
		//imageFlag 表示更新了哪张社保证件图片
		String baseURL = getIntent().getStringExtra("imgurls");
		int flag = getIntent().getIntExtra("imageFlag", 0);  
		String[] base = null;
		if (!TextUtils.isEmpty(baseURL)) {
			base = getIntent().getStringExtra("imgurls").split("\\|");
		}
		if (flag == 1) {
			// 更新正面
			br1.request.put("socialfilez", base[0]);
			br1.request.put("socialfilef", mInfo.getSocialfilef());
		} else if (flag == 2) {
			// 更新背面
			br1.request.put("socialfilez", mInfo.getSocialfilez());
			br1.request.put("socialfilef", base[0]);
		} else if (flag == 3) {
			br1.request.put("socialfilez", base[0]);
			br1.request.put("socialfilef", base[1]);
		} else {
			br1.request.put("socialfilez", mInfo.getSocialfilez());
			br1.request.put("socialfilef", mInfo.getSocialfilef());
		}
		// The response arrives at mHandler as a message with what set to 1.
		DoNetwork dn1 = new DoNetwork("businessInfo", br1,
				mHandler.obtainMessage(1));
		dn1.execute();
	}
	/**
	 * Handles both the registration (1) and phone-change (2) responses the same way; a null obj
	 * means the network request failed.
	 */
	@SuppressLint("HandlerLeak") private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SheBaoUtils.endLoding();
			if(msg.obj == null){
				//网络请求失败
				ToolsCommon.showTShort(instance, "网络请求失败");
			} else {
				BasePojo result = (BasePojo) msg.obj;
				if (!result.getErrorCode().equals("0")) {
					ToolsCommon.showTShort(instance, result.getErrorMsg());
				} else {
					// On success a pending-review dialog is shown, and its OK button returns to
					// MainActivity with CLEAR_TOP; the status flag is reset at once, not on OK.
					final MyDialog dialog = SheBaoUtils.createMyDialog(true, false);
					dialog.setTitle("提示");
					dialog.setInfo("注册申请待审核中，审核结果将以短信形式通知，审核通过后方可登录。");
					dialog.setTag(1);
					dialog.setOnOkClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									EnterpriseAdministratorInfoActivity.this,
									MainActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							dialog.dismiss();
						}
					});
					dialog.show(getSupportFragmentManager(), null);
					ShareData.setShareIntData(Const.SHARE_STATUS_FLAG, 0);
				}
			}
		}
	};

	/**
	 * Upload callback for new registration; the returned string must hold two "|"-separated paths,
	 * front then back.
	 */
	private class UpLoadFinishedListener implements UploadFinishedListener {
		@Override
		public void onUploadFinished(int errorCode, String result) {
			BasePojo bp = Testing(errorCode,result);
			if(bp != null){
				String AdministratorImgUrls = bp.getInfo();
				String phone = getIntent().getStringExtra("newphone");
				BaseRequest br = new BaseRequest();
				br.request.put("name", mNameInput.getText().toString());
				br.request.put("idcard", mCardInput.getText().toString());
				String[] inArr = AdministratorImgUrls.split("\\|");
				br.request.put("cardpathz", inArr[0]);
				br.request.put("cardpathf", inArr[1]);
				// A "newphone" extra switches to the phone-change request; otherwise registration
				// data comes from intent extras and shared data.
				if(!TextUtils.isEmpty(phone)){
					//更换手机号操作
					br.request.put("socialSecurityId", ShareData.getShareStringData(Const.SHARE_CARD_NUMBER));
					br.request.put("phone", phone);
					DoNetwork dn = new DoNetwork("changeManagetUser", br,mHandler.obtainMessage(2));
					dn.execute();
				}else{
					//提交注册信息
					br.request.put("socialSecurityId", getIntent().getStringExtra("cardnumber"));
					br.request.put("phone", ShareData.getShareStringData(Const.SHARE_PHONE_NUMBER));
					br.request.put("organizationId", getIntent().getStringExtra("orgnumber"));
					br.request.put("enterpriseName", getIntent().getStringExtra("unitname"));
					String baseURL = getIntent().getStringExtra("imgurls");
					// imgurls must hold two "|"-separated social security photo paths here, unlike
					// commit where one may be enough.
					String[] base = baseURL.split("\\|");
					br.request.put("socialfilez", base[0]);
					br.request.put("socialfilef", base[1]);
					DoNetwork dn = new DoNetwork("businessInfo", br,mHandler.obtainMessage(1));
					dn.execute();
				} 
			}
		}
	}

	/**
	 * Upload callback for update mode; it passes the returned paths to commit, which decides which
	 * photo they replace.
	 */
	private class UpLoadFinishedListener2 implements UploadFinishedListener {
		@Override
		public void onUploadFinished(int errorCode, String result) {
			BasePojo bp = Testing(errorCode, result);
			if (bp != null) {
				String AdministratorImgUrls = bp.getInfo();
				commit(AdministratorImgUrls);
			}
		}
	}

	/**
	 * 检测是否输入的有误
	 * @return 返回真则表示没有错误，返回假则表示有错误
	 */
	private boolean testing(){
		String name = mNameInput.getText().toString();
		String card = mCardInput.getText().toString();
		boolean flag = false;
		if(TextUtils.isEmpty(name)){
			ToolsCommon.showTShort(this,"请输入姓名");
		}else if(TextUtils.isEmpty(card)){
			ToolsCommon.showTShort(this,"请输入身份证号");
		}else if(!ToolsCommon.isIdCardNew(card)){
			ToolsCommon.showTShort(this,"身份证号格式不正确");
		}else{
			flag = true;
		}
		return flag;
	}
	/**
	 * 拍照
	 */
	private void takePhoto(){
		// The camera writes to mCreatedFile through EXTRA_OUTPUT, so the result intent's data is
		// not needed; a timestamp keeps names distinct.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

		String state = Environment.getExternalStorageState();
		String path = "";
		if(state.equals(Environment.MEDIA_MOUNTED)){
			//sd卡挂载
			path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/" + System.currentTimeMillis() + ".png";
		}else{
			//sd卡未挂载
			path = getCacheDir().getAbsolutePath() + "/Camera/" + System.currentTimeMillis() + ".png";
		}
		mCreatedFile = new File(path);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCreatedFile));
		startActivityForResult(intent, USE_CAMERA);
	}
	/**
	 * 从相册选照片
	 */
	private void useAlbum(){
		// The album returns a content Uri, which onActivityResult resolves to a file path.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);    
		intent.setType( "image/*");   
		startActivityForResult(intent, USE_ALBUM);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		//选择照片成功
		if((requestCode == USE_CAMERA || requestCode == USE_ALBUM) && resultCode == RESULT_OK){
			// Only album results carry a Uri; camera results use the mCreatedFile set before
			// launch.
			if(requestCode != USE_CAMERA){
				Uri uri = data.getData();
				String imgPath = ImageUtils.getPhotoPath(this, uri);
				mCreatedFile = new File(imgPath);
			}
			// Name and path are recorded at once, so the slot counts as picked and survives
			// recreation even before decoding ends.
			mImagesNames[mChoosedImagePosition] = mCreatedFile.getName();
			mImageFiles[mChoosedImagePosition] = mCreatedFile.getAbsolutePath();
			HandleImageTask handleImageTask;	
			// A width of 0 means the view has not been measured, e.g. right after recreation, so
			// the saved size is used; height is passed before width.
			if(mPositionImage.getWidth() == 0){
				handleImageTask = new HandleImageTask(mCreatedFile, mHeight, mWidth, mChoosedImagePosition);
			}else{
				handleImageTask = new HandleImageTask(mCreatedFile, mPositionImage.getHeight(), mPositionImage.getWidth() , mChoosedImagePosition);
			}
			handleImageTask.addOnHandlerImageFinishedListener(new HandleFinished() {
				@Override
				public void onHandleImageFinished(Bitmap bitmap, int flag) {
					// The flag is the slot captured when the task was created, so later taps that
					// change mChoosedImagePosition do not misroute the bitmap.
					mImages[flag] = bitmap;
					if(flag == 0){
						mPositionImage.setImageBitmap(bitmap);
					}else{
						mBackImage.setImageBitmap(bitmap);
					}
				}
			});
			handleImageTask.execute();
		}
	}
	
}
