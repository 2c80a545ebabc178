package com.dorlevel.bjshebao;

import com.common.tools.ToolsCommon;
import com.dorlevel.AppTestBase;
import com.dorlevel.bjshebao.login.pojo.LoginInfo;
import com.dorlevel.bjshebao.login.view.LoginActivity;
import com.dorlevel.utils.BasePojo;
import com.dorlevel.utils.Const;
import com.dorlevel.utils.ShareData;
import com.dorlevel.utils.SheBaoUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the start and every screen rest on. */
public class CoreRulesTest extends AppTestBase {

    private static BasePojo reply(String code, String msg, String info) {
        BasePojo pojo = new BasePojo();
        pojo.setErrorCode(code);
        pojo.setErrorMsg(msg);
        pojo.setInfo(info);
        return pojo;
    }

    @Test
    public void replyEnvelopeAndErrorCodes() {
        LoginActivity screen = start(LoginActivity.class);
        assertNull(SheBaoUtils.testingAndParse(null, screen, LoginInfo.class));
        assertEquals("网络请求失败", toast());
        assertNull(SheBaoUtils.testingAndParse(reply("2", "账号或密码错误", ""), screen, LoginInfo.class));
        assertEquals("账号或密码错误", toast());
        assertNull(SheBaoUtils.testingAndParse(reply("0", "成功", "not json"), screen, LoginInfo.class));
        assertEquals("返回信息异常", toast());
        assertEquals("P1", SheBaoUtils.testingAndParse(reply("0", "成功", "{\"id\":\"P1\"}"), screen, LoginInfo.class).getId());
    }

    @Test
    public void parsersReturnNothingForBadInput() {
        assertNull(ToolsCommon.parseObject(null, LoginInfo.class));
        assertNull(ToolsCommon.parseObject("", LoginInfo.class));
        assertNull(ToolsCommon.parseObject("{\"id\":", LoginInfo.class));
        assertNull(ToolsCommon.parseObject("[1,2]", LoginInfo.class));
        assertNull(ToolsCommon.parseArray("{}", LoginInfo.class));
        assertTrue(ToolsCommon.parseDictionary("oops").isEmpty());
        assertEquals("x", ToolsCommon.parseDictionary("{\"erro\":\"x\"}").get("erro"));
        // an object sent as info reaches the screens as its JSON text
        BasePojo pojo = ToolsCommon.parseObject("{\"errorCode\":\"0\",\"info\":{\"id\":\"P1\"}}", BasePojo.class);
        assertEquals("P1", ToolsCommon.parseObject(pojo.getInfo(), LoginInfo.class).getId());
    }

    @Test
    public void idCardNumbersAreChecked() {
        assertTrue(ToolsCommon.isIdCardNew("110105199001014564"));
        assertTrue(ToolsCommon.isIdCardNew("11010819850307123x"));
        assertFalse(ToolsCommon.isIdCardNew("110105199001014565"));
        assertFalse(ToolsCommon.isIdCardNew("110105199002304560"));
        assertFalse(ToolsCommon.isIdCardNew("11010519900101456"));
        assertFalse(ToolsCommon.isIdCardNew(null));
    }

    @Test
    public void passwordHashIsStableAndSalted() {
        String hash = ToolsCommon.md5Salt(PASSWORD);
        assertEquals(hash, ToolsCommon.md5Salt(PASSWORD));
        assertTrue(hash.matches("[0-9a-f]{32}"));
        assertNotEquals("e99a18c428cb38d5f260853678922e03", hash);
        assertNotEquals(hash, ToolsCommon.md5Salt("abc124"));
    }

    @Test
    public void logoutKeepsTheIgnoredVersion() {
        ShareData.setShareStringData(Const.SHARE_USER_ID, "P1");
        ShareData.setShareIntData(Const.SHARE_USER_TYPE, 2);
        ShareData.setShareIntData(Const.SHARE_IGNORE_VERSION, 7);
        ShareData.clearWithoutVersionCode();
        assertEquals("", ShareData.getShareStringData(Const.SHARE_USER_ID));
        assertEquals(0, ShareData.getShareIntData(Const.SHARE_USER_TYPE));
        assertEquals(7, ShareData.getShareIntData(Const.SHARE_IGNORE_VERSION));
        ShareData.clear();
        assertEquals(0, ShareData.getShareIntData(Const.SHARE_IGNORE_VERSION));
    }
}
