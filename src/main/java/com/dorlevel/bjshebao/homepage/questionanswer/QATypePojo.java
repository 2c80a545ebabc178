package com.dorlevel.bjshebao.homepage.questionanswer;

import com.dorlevel.bjshebao.measure.pojo.IndustryItemPojo;

/**
 * 问题解答分类：label 为名称
 */
public class QATypePojo extends IndustryItemPojo {
}
