/*
 * Pairs a speaker_id with a name; DBHelper's getQuestionSpeakerList fills both from the
 * question_speakers table.
 */
package com.welvonex.dhl_app.data;

public class QuestionSpeakerList {

    String speaker_id, name;

    public String getSpeaker_id() { return speaker_id; }
    public void setSpeaker_id(String speaker_id) { this.speaker_id = speaker_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
