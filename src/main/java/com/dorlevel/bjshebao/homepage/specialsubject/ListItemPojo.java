package com.dorlevel.bjshebao.homepage.specialsubject;

import com.dorlevel.bjshebao.homepage.aboutour.AboutOurDetaily;

/**
 * 社保专题列表项：organizationName 为标题，remarks 为内容（HTML）
 */
public class ListItemPojo extends AboutOurDetaily {
}
