/*
 * Holds one poll option as Strings: its option_id, the option text, live_poll_id, total_user and
 * correct.
 */
package com.welvonex.dhl_app.data;

public class PollOptionList {

    /**
     * All five values stay Strings, so any arithmetic on total_user needs parsing first; the
     * fields are package-private, so classes in this package may read them directly.
     */
    String option_id, option, live_poll_id, total_user, correct;

    public String getOption_id() { return option_id; }
    public void setOption_id(String option_id) { this.option_id = option_id; }
    public String getOption() { return option; }
    public void setOption(String option) { this.option = option; }
    public String getLive_poll_id() { return live_poll_id; }
    public void setLive_poll_id(String live_poll_id) { this.live_poll_id = live_poll_id; }
    public String getTotal_user() { return total_user; }
    public void setTotal_user(String total_user) { this.total_user = total_user; }
    public void setCorrect(String correct) { this.correct = correct; }
}
