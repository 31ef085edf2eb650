/*
 * Holds one question with the asker's details, a speaker reference, a created value and like data,
 * all as Strings. DBHelper's speaker_questions table keeps seven of the twelve fields: id,
 * question, attendee_name, attendee_designation, created, like and total_likes. The other five
 * (attendee_id, attendee_company, attendee_image, speaker_id and speaker_name) come back null from
 * getSpeakerQuestionList.
 */
package com.welvonex.dhl_app.data;

public class Question {

    /**
     * Twelve package-private Strings; classes in this package may read them without the accessors,
     * and any count among them has to be parsed before arithmetic.
     */
    String id, question, attendee_id, attendee_name, attendee_designation, attendee_company,
            attendee_image, speaker_id, speaker_name, created, like, total_likes;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    public String getAttendee_id() { return attendee_id; }
    public void setAttendee_id(String attendee_id) { this.attendee_id = attendee_id; }
    public String getAttendee_name() { return attendee_name; }
    public void setAttendee_name(String attendee_name) { this.attendee_name = attendee_name; }
    public String getAttendee_designation() { return attendee_designation; }
    public void setAttendee_designation(String attendee_designation) { this.attendee_designation = attendee_designation; }
    public String getAttendee_company() { return attendee_company; }
    public void setAttendee_company(String attendee_company) { this.attendee_company = attendee_company; }
    public String getAttendee_image() { return attendee_image; }
    public void setAttendee_image(String attendee_image) { this.attendee_image = attendee_image; }
    public void setSpeaker_id(String speaker_id) { this.speaker_id = speaker_id; }
    public String getSpeaker_name() { return speaker_name; }
    public void setSpeaker_name(String speaker_name) { this.speaker_name = speaker_name; }
    public String getCreated() { return created; }
    public void setCreated(String created) { this.created = created; }
    /**
     * like is written to and read from the speaker_questions column named liked, at reader index
     * 5.
     */
    public String getLike() { return like; }
    public void setLike(String like) { this.like = like; }
    public String getTotal_likes() { return total_likes; }
    public void setTotal_likes(String total_likes) { this.total_likes = total_likes; }
}
