/*
 * Carries one question asked on a session: its asker, event, organisation value, creation time,
 * like state and like total, all as text.
 */
package com.welvonex.dhl_app.data;

public class AgendaQuestions {

    /**
     * Unlike Agenda's fields, these have no initial value, so each getter returns null until its
     * setter has run. like and total_likes stay separate strings, and nothing keeps them in step.
     */
    String id, session_id, attendee_id, event_id, question, created_date, pvt_org_id, like,
            total_likes;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getSession_id() { return session_id; }
    public void setSession_id(String session_id) { this.session_id = session_id; }
    public String getAttendee_id() { return attendee_id; }
    public void setAttendee_id(String attendee_id) { this.attendee_id = attendee_id; }
    public String getEvent_id() { return event_id; }
    public void setEvent_id(String event_id) { this.event_id = event_id; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    public String getCreated_date() { return created_date; }
    public void setCreated_date(String created_date) { this.created_date = created_date; }
    public String getPvt_org_id() { return pvt_org_id; }
    public void setPvt_org_id(String pvt_org_id) { this.pvt_org_id = pvt_org_id; }
    public String getLike() { return like; }
    public void setLike(String like) { this.like = like; }
    public String getTotal_likes() { return total_likes; }
    public void setTotal_likes(String total_likes) { this.total_likes = total_likes; }
}
