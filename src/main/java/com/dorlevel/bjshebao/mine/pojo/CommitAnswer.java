package com.dorlevel.bjshebao.mine.pojo;

/**
 * 提交的一题答案
 */
public class CommitAnswer {
	private String questionid;
	private String type;
	private String answer;

	public String getQuestionid() {
		return questionid;
	}

	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
