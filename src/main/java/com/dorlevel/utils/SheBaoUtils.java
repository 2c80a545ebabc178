/*
 * Static helpers shared by screens. One loading dialog, held in a static field, is shown by
 * startLoading and closed by endLoding. Both testingAndParse overloads close that dialog, then
 * check a BasePojo reply and either toast an error or parse its info payload. The class also holds
 * a password format check, an HTML wrapper, a device id string and factories that put MyDialog's
 * arguments into a Bundle.
 */
package com.dorlevel.utils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.common.tools.ToolsCommon;
import com.dorlevel.view.LoadingDialog;
import com.dorlevel.view.MyDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SheBaoUtils {
    /**
     * The one loading dialog for all callers; a new startLoading replaces it, so overlapping loads
     * share it and the first endLoding closes it.
     */
    private static LoadingDialog dialog;

    public static void startLoading(FragmentManager fm, boolean IsModal, String loadingInfo, boolean bgTransparency){

        if (dialog != null) dialog.dismiss();
        dialog = new LoadingDialog();

        // 与 LoadingDialog 读取的参数名保持一致
        Bundle bundle = new Bundle();
        bundle.putBoolean("isModel", IsModal);
        bundle.putString("info", loadingInfo);
        bundle.putBoolean("isTransparent", bgTransparency);
        dialog.setArguments(bundle);
        dialog.show(fm, "");
    }

    /**
     * Does nothing if no loading dialog was ever started. The dismissed instance is let go, so
     * it does not keep its screen alive.
     */
    public static void endLoding(){
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 处理单条Json
     */
    public static<T> T testingAndParse(BasePojo basePojo, Context context, Class<T> clazz){

        // Closes the loading dialog before any check, so it goes away on success and failure
        // alike.
        endLoding();

        if (basePojo == null){
            ToolsCommon.showTShort(context, "网络请求失败");

            return null;
        } else if (!basePojo.getErrorCode().equals("0")) {
            ToolsCommon.showTShort(context, basePojo.getErrorMsg());

            return null;
        } else {
            T info = ToolsCommon.parseObject(basePojo.getInfo(), clazz);

            // A null parse result is reported as a bad reply, so all three failure cases come back
            // as null and callers need only a null check.
            if (info == null){
                ToolsCommon.showTShort(context, "返回信息异常");

                return null;
            }

            return info;
        }
    }

    /**
     * 处理分页
     */
    public static PagePojo testingAndParse(BasePojo basePojo, BaseRefreshActivity context){

        //不在刷新状态
        context.refreshComplete();

        // Failures also call loadOver; on success a null parse result is returned with no message
        // and no loadOver.
        if (basePojo == null){
            ToolsCommon.showTShort(context, "网络请求失败");

            context.loadOver();

            return null;

        } else if (!basePojo.getErrorCode().equals("0")) {
            ToolsCommon.showTShort(context, basePojo.getErrorMsg());

            context.loadOver();

            return null;

        } else {
            PagePojo temp = ToolsCommon.parseObject(basePojo.getInfo(), PagePojo.class);

            return temp;
        }
    }

    public static boolean isPasswordOk(String param){
        // The whole string must be 6 to 18 letters and digits, not all digits and not all letters:
        // "abc123" passes, while "123456", "abcdef" and anything with other characters fail.
        String pattern = "^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{6,18}";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(param);
        return m.matches();
    }

    public static String getHtmlData(String bodyHTML){
        // The viewport meta fits the page to the screen width, and the img rule caps images at the
        // container width so wide pictures scale down.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    public static String getUniCode(){
        return  "android-" + Build.SERIAL;
    }

    public static MyDialog createMyDialog(boolean isModel, boolean isTransparent){
        MyDialog dialog = new MyDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isModel", isModel);
        bundle.putBoolean("isTransparent", isTransparent);
        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * Sets no isModel key, so MyDialog falls back to its default of true and the dialog cannot be
     * cancelled; isTransparent likewise falls back to false.
     */
    public static MyDialog createMyDialog(String info) {
        MyDialog dialog = new MyDialog();
        Bundle bundle = new Bundle();
        bundle.putString("info", info);
        dialog.setArguments(bundle);

        return dialog;
    }

}
