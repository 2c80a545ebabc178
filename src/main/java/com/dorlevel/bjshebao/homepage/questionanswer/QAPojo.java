/*
 * Serializable bean for one question: an id, the question description and its answer.
 * QuestionAnswerActivity turns the description into a group title and the answer into that group's
 * child text.
 */
package com.dorlevel.bjshebao.homepage.questionanswer;

import java.io.Serializable;

public class QAPojo implements Serializable{
	private String id;
	private String questionsDescription;
	private String questionsAnswer;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQuestionsDescription() {
		return questionsDescription;
	}

	public void setQuestionsDescription(String questionsDescription) {
		this.questionsDescription = questionsDescription;
	}

	public String getQuestionsAnswer() {
		return questionsAnswer;
	}

	public void setQuestionsAnswer(String questionsAnswer) {
		this.questionsAnswer = questionsAnswer;
	}

}
