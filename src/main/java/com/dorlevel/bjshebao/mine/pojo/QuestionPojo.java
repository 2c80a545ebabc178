package com.dorlevel.bjshebao.mine.pojo;

import java.util.ArrayList;

/**
 * 问卷中的题目：type 为 "2" 时多选，"6" 时填空，其他为单选
 */
public class QuestionPojo {
	private String id;
	private String questionnaireId;
	private String problem;
	private String type;
	private ArrayList<AnswerPojo> hdsbOaAnswerList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQuestionnaireId() {
		return questionnaireId;
	}

	public void setQuestionnaireId(String questionnaireId) {
		this.questionnaireId = questionnaireId;
	}

	public String getProblem() {
		return problem;
	}

	public void setProblem(String problem) {
		this.problem = problem;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<AnswerPojo> getHdsbOaAnswerList() {
		return hdsbOaAnswerList;
	}

	public void setHdsbOaAnswerList(ArrayList<AnswerPojo> hdsbOaAnswerList) {
		this.hdsbOaAnswerList = hdsbOaAnswerList;
	}
}
