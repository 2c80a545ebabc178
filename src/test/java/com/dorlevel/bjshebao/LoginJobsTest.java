package com.dorlevel.bjshebao;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.common.tools.ToolsCommon;
import com.dorlevel.AppTestBase;
import com.dorlevel.bjshebao.login.view.EnterpriseAdministratorInfoActivity;
import com.dorlevel.bjshebao.login.view.EnterpriseBaseInfoActivity;
import com.dorlevel.bjshebao.login.view.LoginActivity;
import com.dorlevel.bjshebao.login.view.SampleActivity;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.ShareData;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, registration, forgotten password and company information. */
public class LoginJobsTest extends AppTestBase {

    /** Opens the login screen from the home button. */
    private static LoginActivity loginScreen() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_login);
        return (LoginActivity) next(main);
    }

    /** Asks for a verification code on a screen with cb_get_number and types the code sent. */
    static void enterCode(Activity screen, String phone) {
        type(screen, R.id.et_phone_number, phone);
        ((CheckBox) screen.findViewById(R.id.cb_get_number)).setChecked(true);
        settle();
        type(screen, R.id.et_verification_coder, server.codeSentTo(phone));
    }

    /** Picks a photo from the album for the image view with the given id. */
    static void pickPhoto(Activity screen, int imageId) throws Exception {
        click(screen, imageId);
        Field popup = screen.getClass().getDeclaredField("mPopupWindow");
        popup.setAccessible(true);
        click(((PopupWindow) popup.get(screen)).getContentView().findViewById(R.id.album));
        Intent request = take();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Intent photo = new Intent().setData(Uri.fromFile(new File("stubs/server/files/sample/front.png").getAbsoluteFile()));
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, photo);
        ImageView image = screen.findViewById(imageId);
        await("photo", () -> image.getDrawable() instanceof BitmapDrawable);
    }

    /** From the login screen through the identity, the protocol and the SMS code to the form. */
    private static Activity registration(int identity, String protocolTitle, String phone) {
        LoginActivity login = loginScreen();
        click(login, R.id.register);
        Activity choose = next(login);
        click(choose, identity);
        Activity protocol = next(choose);
        assertTrue(text(protocol, R.id.protocol_info).contains(protocolTitle));
        click(protocol, R.id.btn);
        Activity code = next(protocol);
        enterCode(code, phone);
        click(code, R.id.btn_register_next);
        return next(code);
    }

    @Test
    public void personalLogin() {
        LoginActivity login = loginScreen();
        type(login, R.id.user_name, "13800000001");
        type(login, R.id.password, PASSWORD);
        click(login, R.id.login);
        assertEquals(MainActivity.class.getName(), nextName(login));
        assertEquals("P1001", ShareData.getShareStringData(Const.SHARE_USER_ID));
        assertEquals(2, ShareData.getShareIntData(Const.SHARE_USER_TYPE));
        assertEquals("13800000001", ShareData.getShareStringData(Const.SHARE_PHONE_NUMBER));
    }

    @Test
    public void approvedCompanyLoginKeepsItsStatus() {
        LoginActivity login = loginScreen();
        click(login, R.id.change);
        type(login, R.id.user_name, "13900000001");
        type(login, R.id.password, PASSWORD);
        click(login, R.id.login);
        assertEquals(MainActivity.class.getName(), nextName(login));
        assertEquals(1, ShareData.getShareIntData(Const.SHARE_USER_TYPE));
        assertEquals("SB1001", ShareData.getShareStringData(Const.SHARE_CARD_NUMBER));
        assertEquals(2, ShareData.getShareIntData(Const.SHARE_STATUS_FLAG));
    }

    @Test
    public void personalRegistration() {
        Activity register = registration(R.id.personal_img, "个人用户注册协议", "13811112222");
        type(register, R.id.et_email, "new@example.com");
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_affirm_password, "abc123");
        click(register, R.id.register);
        assertEquals("账号注册成功，自动登录", toast());
        assertEquals(MainActivity.class.getName(), nextName(register));
        assertEquals(2, ShareData.getShareIntData(Const.SHARE_USER_TYPE));
        assertTrue(ShareData.getShareStringData(Const.SHARE_USER_ID).startsWith("P"));
    }

    @Test
    public void enterpriseRegistration() {
        Activity register = registration(R.id.enterprise_img, "单位用户注册协议", "13922223333");
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_affirm_password, "abc123");
        click(register, R.id.register);
        Activity enterpriseLogin = next(register);
        assertEquals("切换个人用户", text(enterpriseLogin, R.id.change));
        type(enterpriseLogin, R.id.user_name, "13922223333");
        type(enterpriseLogin, R.id.password, "abc123");
        click(enterpriseLogin, R.id.login);
        assertEquals(9, ShareData.getShareIntData(Const.SHARE_STATUS_FLAG));
    }

    @Test
    public void companyInformationIsSubmittedForReview() throws Exception {
        login("13900000005", true);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_index_mine);
        click(main, R.id.rl_arrearage_check);
        assertEquals("未完善相关信息不能进入相应功能，是否去完善？", dialogText());
        dialogClick(R.id.dialog_ok_btn);
        Activity base = next(main);

        type(base, R.id.card_number_input, "SB2001");
        type(base, R.id.organization_number_input, "ORG2001");
        click(base, R.id.btn);
        assertEquals("新登记贸易有限公司", text(base, R.id.unit_name_input));
        assertEquals("下一步", text(base, R.id.btn));
        click(base, R.id.sample);
        Activity sample = next(base);
        assertEquals("/files/sample/front.png", sample.getIntent().getStringExtra("url1"));
        pickPhoto(base, R.id.position_image);
        pickPhoto(base, R.id.back_image);
        click(base, R.id.btn);
        await("upload", () -> nextName(base) != null);
        Activity admin = next(base);

        type(admin, R.id.name_input, "吴九");
        type(admin, R.id.card_number_input, "110105199001014564");
        pickPhoto(admin, R.id.position_image);
        pickPhoto(admin, R.id.back_image);
        click(admin, R.id.btn);
        await("review request", () -> dialogText().startsWith("注册申请待审核中"));
        assertEquals(0, ShareData.getShareIntData(Const.SHARE_STATUS_FLAG));
        JSONObject company = post("getbusinessInfo", "phone", "13900000005").getJSONObject("info");
        assertEquals("SB2001", company.getString("socialSecurityId"));
        assertEquals(0, company.getIntValue("statusFlag"));
        assertTrue(company.getString("cardpathf").startsWith("/shebaoApp/upload/"));
    }

    @Test
    public void rejectedCompanyIsResubmittedWithItsPhotos() throws Exception {
        login("13900000003", true);
        server.review("SB1002", 3, "管理员身份证照片不清晰");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_index_mine);
        click(main, R.id.rl_interaction);
        assertEquals("错误原因:管理员身份证照片不清晰,是否重新修改并提交审核?", dialogText());
        dialogClick(R.id.dialog_ok_btn);
        EnterpriseBaseInfoActivity base = (EnterpriseBaseInfoActivity) next(main);
        assertEquals("审核中商贸有限公司", text(base, R.id.unit_name_input));
        click(base, R.id.btn);
        EnterpriseAdministratorInfoActivity admin = (EnterpriseAdministratorInfoActivity) next(base);
        assertEquals("钱七", text(admin, R.id.name_input));
        click(admin, R.id.btn);
        await("review request", () -> dialogText().startsWith("注册申请待审核中"));
        JSONObject company = post("getbusinessInfo", "phone", "13900000003").getJSONObject("info");
        assertEquals(0, company.getIntValue("statusFlag"));
        assertEquals("/files/sample/front.png", company.getString("cardpathz"));
        assertEquals("/files/sample/back.png", company.getString("cardpathf"));
    }

    /** Goes on from the code to the new password, typed twice. */
    private static Activity reset(Activity forget) {
        click(forget, R.id.btn_next);
        Activity reset = next(forget);
        type(reset, R.id.reset_password_et, "new123");
        type(reset, R.id.reset_password_et2, "new123");
        click(reset, R.id.fab_ok);
        assertEquals("密码修改成功", toast());
        return reset;
    }

    @Test
    public void forgottenPersonalPassword() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.forget_password);
        Activity choose = next(login);
        click(choose, R.id.personal_img);
        Activity forget = next(choose);
        assertEquals(View.GONE, forget.findViewById(R.id.et_card).getVisibility());
        enterCode(forget, "13800000001");
        Activity reset = reset(forget);
        assertEquals(LoginActivity.class.getName(), nextName(reset));
        assertEquals("0", post("oaUserInfo", "logname", "13800000001", "password", ToolsCommon.md5Salt("new123")).getString("errorCode"));
    }

    @Test
    public void forgottenEnterprisePassword() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.forget_password);
        Activity choose = next(login);
        click(choose, R.id.enterprise_img);
        Activity forget = next(choose);
        type(forget, R.id.et_card, "SB1001");
        enterCode(forget, "13900000001");
        reset(forget);
        assertEquals("0", post("enoaUserInfo", "logname", "13900000001", "password", ToolsCommon.md5Salt("new123")).getString("errorCode"));
    }
}
