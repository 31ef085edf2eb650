/*
 * Holds an option_id, option text and quiz_id, all as Strings, each with its own getter and
 * setter.
 */
package com.welvonex.dhl_app.data;

public class QuizOptionList {

    String option_id, option, quiz_id;

    public String getOption_id() { return option_id; }
    public void setOption_id(String option_id) { this.option_id = option_id; }
    public String getOption() { return option; }
    public void setOption(String option) { this.option = option; }
    public String getQuiz_id() { return quiz_id; }
    public void setQuiz_id(String quiz_id) { this.quiz_id = quiz_id; }
}
