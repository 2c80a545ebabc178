package com.dorlevel.bjshebao.homepage.knowledge;

import com.dorlevel.bjshebao.measure.pojo.IndustryItemPojo;

/**
 * 社保常识分类：label 为名称，value 为查询列表时提交的值
 */
public class KnowledgeTypePojo extends IndustryItemPojo {
}
