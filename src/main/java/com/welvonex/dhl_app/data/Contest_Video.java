/*
 * Holds one video contest entry. VideoContest gets a list of these from Video_contest_parser and
 * hands it to VideoAdapter for its grid.
 */
package com.welvonex.dhl_app.data;

public class Contest_Video {

    /**
     * Fields start null. total_likes and like_count are kept apart with no link between them, and
     * event_id, attendee_id, created, modified and like_count have setters but no getters.
     */
    String id, file_name, thumb_name, name, like, total_likes, event_id, attendee_id, created,
            modified, like_count;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getFile_name() { return file_name; }
    public void setFile_name(String file_name) { this.file_name = file_name; }
    public String getThumb_name() { return thumb_name; }
    public void setThumb_name(String thumb_name) { this.thumb_name = thumb_name; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLike() { return like; }
    public void setLike(String like) { this.like = like; }
    public String getTotal_likes() { return total_likes; }
    public void setTotal_likes(String total_likes) { this.total_likes = total_likes; }
    public void setEvent_id(String event_id) { this.event_id = event_id; }
    public void setAttendee_id(String attendee_id) { this.attendee_id = attendee_id; }
    public void setCreated(String created) { this.created = created; }
    public void setModified(String modified) { this.modified = modified; }
    public void setLike_count(String like_count) { this.like_count = like_count; }
}
