package com.dorlevel.bjshebao;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dorlevel.AppTestBase;
import com.dorlevel.bjshebao.login.view.EnterpriseAdministratorInfoActivity;
import com.dorlevel.bjshebao.login.view.EnterpriseBaseInfoActivity;
import com.dorlevel.bjshebao.login.view.LoginActivity;
import com.dorlevel.bjshebao.login.view.RegisterActivity;
import com.dorlevel.bjshebao.login.view.VerificationCodeActivity;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.ShareData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The checks and branches that login and registration rest on. */
public class LoginRulesTest extends AppTestBase {

    private static String tryLogin(LoginActivity login, String phone, String password) {
        type(login, R.id.user_name, phone);
        type(login, R.id.password, password);
        click(login, R.id.login);
        return toast();
    }

    @Test
    public void phoneAndPasswordAreCheckedBeforeSending() {
        LoginActivity login = start(LoginActivity.class);
        assertEquals("请输入账号", tryLogin(login, "", PASSWORD));
        assertEquals("请输入11位手机号码", tryLogin(login, "1380000000", PASSWORD));
        assertEquals("请输入密码", tryLogin(login, "13800000001", ""));
        assertEquals("密码应不小于6位，不大于18位", tryLogin(login, "13800000001", "abc12"));
        assertEquals("密码应不小于6位，不大于18位", tryLogin(login, "13800000001", "abcdefghij123456789"));
        assertEquals("账号或密码错误", tryLogin(login, "13800000001", "abc124"));
        assertNull(nextName(login));
    }

    @Test
    public void passwordRuleOnRegistration() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_email, "a@example.com");
        type(register, R.id.et_password, "123456");
        type(register, R.id.et_affirm_password, "123457");
        click(register, R.id.register);
        assertEquals("密码和确认密码不一致", toast());
        type(register, R.id.et_affirm_password, "123456");
        click(register, R.id.register);
        assertEquals("密码格式不正确,必须为6-18位字母数字组合", toast());
        type(register, R.id.et_email, "a@example");
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_affirm_password, "abc123");
        click(register, R.id.register);
        assertEquals("邮箱地址格式不正确", toast());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        VerificationCodeActivity screen = start(VerificationCodeActivity.class);
        click(screen, R.id.btn_register_next);
        assertEquals("还未获取到验证码", toast());
        type(screen, R.id.et_phone_number, "13811112222");
        ((CheckBox) screen.findViewById(R.id.cb_get_number)).setChecked(true);
        settle();
        String code = server.codeSentTo("13811112222");
        type(screen, R.id.et_verification_coder, code.equals("000000") ? "111111" : "000000");
        click(screen, R.id.btn_register_next);
        assertEquals("验证码不正确", toast());
        assertNull(nextName(screen));
    }

    @Test
    public void accountSignedInElsewhereNeedsTheSmsCode() {
        LoginActivity login = start(LoginActivity.class);
        tryLogin(login, "13800000002", PASSWORD);
        assertEquals("此帐号正在其他设备上登录，继续登录需要输入手机验证码", dialogText());
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.input);
        input.setText("000000".equals(server.codeSentTo("13800000002")) ? "111111" : "000000");
        dialogClick(R.id.dialog_ok_btn);
        assertEquals("输入验证码不正确", toast());
        assertNull(nextName(login));

        input.setText(server.codeSentTo("13800000002"));
        dialogClick(R.id.dialog_ok_btn);
        assertEquals(MainActivity.class.getName(), nextName(login));
        assertEquals("P1002", ShareData.getShareStringData(Const.SHARE_USER_ID));
    }

    @Test
    public void refusedCompanyIsOfferedToRegisterAgain() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.change);
        tryLogin(login, "13900000004", PASSWORD);
        assertEquals("您的单位注册信息未通过审核（社会保险登记证照片不清晰），是否重新注册？", dialogText());
        dialogClick(R.id.dialog_ok_btn);
        Activity base = next(login);
        assertEquals("SB1003", text(base, R.id.card_number_input));
        assertFalse(base.findViewById(R.id.card_number_input).isEnabled());
        assertEquals("未通过审核服务有限公司", text(base, R.id.unit_name_input));
        LoginJobsTest.pickPhoto(base, R.id.position_image);
        click(base, R.id.btn);
        await("upload", () -> nextName(base) != null);
        Activity admin = next(base);
        assertEquals("孙八", text(admin, R.id.name_input));
        click(admin, R.id.btn);
        await("review request", () -> dialogText().startsWith("注册申请待审核中"));
        JSONObject company = post("getbusinessInfo", "phone", "13900000004").getJSONObject("info");
        assertEquals(0, company.getIntValue("statusFlag"));
        assertTrue(company.getString("socialfilez").startsWith("/shebaoApp/upload/"));
        assertEquals("/files/sample/back.png", company.getString("socialfilef"));
    }

    @Test
    public void administratorIdCardIsChecked() {
        EnterpriseAdministratorInfoActivity screen = start(EnterpriseAdministratorInfoActivity.class,
                new Intent().putExtra("newphone", "13900000009"));
        type(screen, R.id.name_input, "吴九");
        click(screen, R.id.btn);
        assertEquals("请输入身份证号", toast());
        type(screen, R.id.card_number_input, "110105199001014565");
        click(screen, R.id.btn);
        assertEquals("身份证号格式不正确", toast());
        type(screen, R.id.card_number_input, "110105199001014564");
        click(screen, R.id.btn);
        assertEquals("请上传图片", toast());
    }
}
