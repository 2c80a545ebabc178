package com.dorlevel.bjshebao.mine.pojo;

/**
 * 提问记录：state 的最后一位为处理状态，answerfile 为逗号分隔的附件地址
 */
public class HistoryPojo {
	private String title;
	private String state;
	private String answer;
	private String answerfile;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAnswerfile() {
		return answerfile;
	}

	public void setAnswerfile(String answerfile) {
		this.answerfile = answerfile;
	}
}
