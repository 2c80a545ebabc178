/*
 * A message dialog with a title, text, an OK button, an optional cancel button and an optional
 * input field. Callers chain setters that store values in fields and then show the dialog.
 * onCreateView reads the arguments Bundle, inflates the layout and applies those fields, so
 * setters take effect only if called before the view is created. Buttons with no listener fall
 * back to closing the dialog.
 */
package com.dorlevel.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MyDialog extends DialogFragment {

    @ViewInject(R.id.dialog_title)
    private TextView mTitle;
    @ViewInject(R.id.dialog_info)
    private TextView mInfo;
    @ViewInject(R.id.dialog_cancel_btn)
    private View mCancleBtn;
    @ViewInject(R.id.dialog_ok_btn)
    private View mOkBtn;
    @ViewInject(R.id.title_line)
    View mTitleLine;
    @ViewInject(R.id.input)
    EditText mInput;

    private View.OnClickListener mOkListener;//确定按钮事件
    private View.OnClickListener mClickDismiss;//Cancel按钮
    private String info;
    private String mTitleInfo;
    private boolean isModel = false;
    private boolean isTransparent = false;
    /**
     * Set by cancelBack; it stops the back-key listener in onCreateView from dismissing.
     */
    private boolean isCancelBack;
    private boolean isShowEdittext;

    //Tag标记的值
    private int mTag = FLAG_MODEL_ONLY_OK;

    @ViewInject(R.id.btn_line)
    private View mLine;

    /**
     * 对话框类型
     * 标记只有确定
     */
    public final static int FLAG_MODEL_ONLY_OK = 0x01;
    /**
     * 标记有确定和取消两个按钮
     */
    public final static int FLAG_MODEL_ALL = 0x02;

    public MyDialog setIsModel(boolean isModel){
        this.isModel = isModel;
        return this;
    }

    public MyDialog setIsTransparent(boolean isTransparent){
        this.isTransparent = isTransparent;
        return this;
    }

    public MyDialog setInfo(String info){
        this.info = info;
        return this;
    }

    public MyDialog setTitle(String title){
        this.mTitleInfo = title;
        return this;
    }

    public MyDialog setOnOkClickListener(View.OnClickListener l){
        this.mOkListener = l;
        return this;
    }

    public MyDialog setOnNoClickListener(View.OnClickListener l){
        this.mClickDismiss = l;
        return this;
    }

    public MyDialog cancelBack(){
        isCancelBack = true;
        return this;
    }

    /**
     * 展示可输入框
     */
    public MyDialog SetInputVisible(final MyDialogOnClickOkListener l){

        // Replaces any OK listener with one that hands the input field to l. The OK button then
        // does not dismiss, so l must do that. A later setOnOkClickListener drops this wrapper.
        isShowEdittext = true;
        setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onClick(mInput);
            }
        });

        return this;
    }

    public static interface MyDialogOnClickOkListener{
        void onClick(EditText input);
    }

    /**
     * @param tag 分别有 FLAG_MODEL_ONLY_OK, FLAG_MODEL_ALL
     */
    public MyDialog setTag(int tag){
        this.mTag = tag;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A missing key means modal, as with the Bundle from createMyDialog(String).
        isModel = bundle.getBoolean("isModel", true);
        isTransparent = bundle.getBoolean("isTransparent", false);

        // Text set through setInfo wins; the "info" argument is used only when that text is empty.
        if (TextUtils.isEmpty(info)){
            info = bundle.getString("info");
        }

        View v = inflater.inflate(R.layout.common_dialog, container, false);
        ViewUtils.inject(this, v);

        // Without a custom cancel listener, both buttons can share one ClickDismiss that just
        // closes the dialog.
        if (mClickDismiss == null){
           mClickDismiss = new ClickDismiss();
        }

        mCancleBtn.setOnClickListener(mClickDismiss);

        if (isModel){
            setCancelable(false);
        }

        if (isShowEdittext){
            mInput.setVisibility(View.VISIBLE);
        }

        //判断显示方式
        if (mOkListener == null){
            // With no OK listener, the OK button closes the dialog just as cancel does.
            mOkBtn.setOnClickListener(mClickDismiss);
        } else{
            mOkBtn.setOnClickListener(mOkListener);
        }
        switch (mTag){
            case FLAG_MODEL_ALL:{
                mCancleBtn.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
                break;
            }
            case FLAG_MODEL_ONLY_OK:{
                mCancleBtn.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
                break;
            }
        }
        //判断是否有Title
        if (TextUtils.isEmpty(mTitleInfo)){
            // An empty or null title hides both the title and its divider line.
            mTitle.setVisibility(View.GONE);
            mTitleLine.setVisibility(View.GONE);
        } else {
            mTitle.setText(mTitleInfo);
        }
        //显示的信息
        if (!TextUtils.isEmpty(info)){
            mInfo.setText(info);
        }

        //物理按键返回事件
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses here unless cancelBack was called; returning false leaves the key
                // to the dialog's normal handling as well.
                if (keyCode == KeyEvent.KEYCODE_BACK && !isCancelBack){
                    dismiss();
                }

                return false;
            }
        });

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set before the dialog window is built; the transparent case uses the
        // loadingDialog style.
        isTransparent = getArguments().getBoolean("isTransparent", false);
        if (isTransparent){
            setStyle(STYLE_NO_TITLE, R.style.loadingDialog);
        } else {
            setStyle(STYLE_NO_TITLE, 0);
        }
    }

    private class ClickDismiss implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
