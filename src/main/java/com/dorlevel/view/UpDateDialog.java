/*
 * Shows an update prompt in a dialog and hands each button press to an UpdateInterface callback
 * supplied by the host. The host must call init before the dialog is shown, because onCreate reads
 * the transparency flag and the click handler uses the callback, the UpDatePojo and the path.
 * After the view exists, changeStatus swaps between a prompt layout and a progress layout.
 * setProgress feeds the progress bar, and onDismiss stops bar updates once the dialog is gone.
 */
package com.dorlevel.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.dorlevel.utils.UpDatePojo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UpDateDialog extends DialogFragment
{

    /**
     * These values choose the visible widgets in changeStatus, and STATUS_1 and STATUS_3 also
     * choose what the left button does.
     */
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    @ViewInject(R.id.left_btn)
    TextView mLeftBtn;
    @ViewInject(R.id.right_btn)
    TextView mRightButton;
    @ViewInject(R.id.btn)
    TextView mButton;
    @ViewInject(R.id.show_info)
    TextView mShowInfo;
    @ViewInject(R.id.progress)
    ProgressBar mProgress;
    /**
     * Read once in onCreate, so it must be set through init before the dialog is created.
     */
    private boolean isTransparent = false;
    private int mProgressInt;
    private UpdateInterface mUpdate;
    /**
     * Set by onDismiss so that setProgress stops touching the progress bar after the dialog has
     * gone.
     */
    private boolean isClosed;
    private int mStatus;
    private String mPath;
    private UpDatePojo mUpdatePojo;

    /**
     * The status given here fixes what the left button does for the dialog's whole life, because
     * changeStatus never writes mStatus.
     */
    public void init(boolean isTransparent, int status, String path, UpDatePojo pojo, UpdateInterface update)
    {
        this.mStatus = status;
        this.isTransparent = isTransparent;
        this.mUpdate = update;
        this.mPath = path;
        this.mUpdatePojo = pojo;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_dialog_update, container, false);
        ViewUtils.inject(this, v);
        // Back presses and outside touches do not close the dialog, so it closes only when code
        // dismisses it.
        setCancelable(false);
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (isTransparent)
        {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.loadingDialog);
        } else
        {
            setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }
    }

    /**
     * The widgets are injected in onCreateView, so this must be called only after the view is
     * created. Any status other than the three constants leaves the layout unchanged.
     */
    public void changeStatus(int status)
    {
        switch (status)
        {
            case STATUS_1:
                mProgress.setVisibility(View.GONE);
                mShowInfo.setVisibility(View.VISIBLE);
                mLeftBtn.setVisibility(View.VISIBLE);
                mRightButton.setVisibility(View.VISIBLE);
                mButton.setVisibility(View.GONE);
                mShowInfo.setText("发现新版本，是否更新");
                break;
            case STATUS_2:
                mProgress.setVisibility(View.VISIBLE);
                mShowInfo.setVisibility(View.GONE);
                mLeftBtn.setVisibility(View.GONE);
                mRightButton.setVisibility(View.GONE);
                mButton.setVisibility(View.VISIBLE);
                break;
            case STATUS_3:
                mProgress.setVisibility(View.GONE);
                mShowInfo.setVisibility(View.VISIBLE);
                mLeftBtn.setVisibility(View.VISIBLE);
                mRightButton.setVisibility(View.VISIBLE);
                mButton.setVisibility(View.GONE);
                mShowInfo.setText("新版本已经下载完毕，是否更新");
                break;
        }
    }

    @OnClick({R.id.right_btn, R.id.left_btn, R.id.btn})
    public void onClickBtn(View v)
    {
        switch (v.getId())
        {
            // Uses the status from init, not the one last passed to changeStatus: 1 starts a
            // download from the pojo's address, 3 installs from mPath, and anything else does
            // nothing.
            case R.id.left_btn:
                if (mStatus == STATUS_1)
                {
                    mUpdate.startDownload(mUpdatePojo.getAddress());
                } else if (mStatus == STATUS_3)
                {
                    mUpdate.installApp(mPath);
                }
                break;
            case R.id.right_btn:
                mUpdate.ignoreThisVerson(mUpdatePojo.getVersion());
                break;
            case R.id.btn:
                // Hands over the most recent value given to setProgress.
                mUpdate.showNotification(mProgressInt);
                break;
        }
    }

    public void setProgress(int progress)
    {
        if (!isClosed)
        {

            mProgress.setProgress(progress);
        }
        // The value is kept even after dismissal, so mProgressInt always holds the latest progress
        // reported.
        mProgressInt = progress;
    }


    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        isClosed = true;
    }

    public interface UpdateInterface
    {
        public void startDownload(String path);

        public void showNotification(int status);

        public void ignoreThisVerson(int versionCode);

        public void installApp(String mPath);
    }
}
