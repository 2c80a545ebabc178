/*
 * Holds one question's text plus its expand and animation flags for one expandable-list group.
 */
package com.dorlevel.bjshebao.homepage.questionanswer;

public class GroupItem {
	/**
	 * 问题名称
	 */
	public String questions_name;
	/**
	 * 是否在进行动画
	 */
	public boolean anim = false;
	public GroupItem(String name) {
		questions_name = name;
	}

	/**
	 * 是否还张开
	 */
	public boolean isExpand = false;

}
