/*
 * Holds one quiz question as Strings: id, question text, quiz_type, correct_answer, replied, and
 * the selected option's text and id.
 */
package com.welvonex.dhl_app.data;

public class Quiz {

    /**
     * selected_option and selected_option_id are set independently, so nothing here keeps the text
     * and the id describing the same option; callers that change one must set the other as well.
     */
    String id, question, quiz_type, correct_answer, replied, selected_option, selected_option_id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    public String getQuiz_type() { return quiz_type; }
    public void setQuiz_type(String quiz_type) { this.quiz_type = quiz_type; }
    public String getCorrect_answer() { return correct_answer; }
    public void setCorrect_answer(String correct_answer) { this.correct_answer = correct_answer; }
    public String getReplied() { return replied; }
    public void setReplied(String replied) { this.replied = replied; }
    public String getSelected_option() { return selected_option; }
    public void setSelected_option(String selected_option) { this.selected_option = selected_option; }
    public String getSelected_option_id() { return selected_option_id; }
    public void setSelected_option_id(String selected_option_id) { this.selected_option_id = selected_option_id; }
}
