/*
 * Carries one poll question as four Strings (id, question, replied, correct_answer), each filled
 * through a setter. The fields are package-private, so classes in this package can also read them
 * directly.
 */
package com.welvonex.dhl_app.data;

public class LivePollNew {

    String id, question, replied, correct_answer;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    public String getReplied() { return replied; }
    public void setReplied(String replied) { this.replied = replied; }
    public void setCorrect_answer(String correct_answer) { this.correct_answer = correct_answer; }
}
