/*
 * A loading dialog fragment that takes its settings from the arguments Bundle set by
 * SheBaoUtils.startLoading. In onCreate, before the view exists, the transparent flag picks the
 * window style. onCreateView then reads the modal flag and the text. Both methods read
 * getArguments() directly, so arguments must be set before the dialog is shown.
 */
package com.dorlevel.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.bjshebao.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LoadingDialog extends DialogFragment{
    @ViewInject(R.id.loading_tv)
    private TextView loadingText;

    private String info;
    private boolean isModel = false;
    private boolean isTransparent = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_loading, container, false);
        ViewUtils.inject(this, v);

        isModel = getArguments().getBoolean("isModel");
        info = getArguments().getString("info");
        isTransparent = getArguments().getBoolean("isTransparent");

        initView();

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isTransparent = getArguments().getBoolean("isTransparent");
        if (isTransparent){
            setStyle(STYLE_NO_TITLE, R.style.loadingDialog);
        } else {
            setStyle(STYLE_NO_TITLE, 0);
        }
    }

    /**
     * A modal loading dialog is made non-cancellable, so back presses and outside touches leave it
     * up until code dismisses it.
     */
    private void initView(){
        if (isModel){
            setCancelable(false);
        }

        loadingText.setText(info);
    }
}
