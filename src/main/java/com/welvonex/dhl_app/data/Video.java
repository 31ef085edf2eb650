/*
 * Holds one video's id, title, URL, thumbnail and folder name as Strings; DBHelper stores all
 * five, with videoTitle under the column video_title.
 */
package com.welvonex.dhl_app.data;

public class Video {

    /**
     * Unlike Gallery, folder_name starts as Java null rather than the text "null".
     */
    String id, videoTitle, video_url, thumb_image, folder_name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getVideoTitle() { return videoTitle; }
    public void setVideoTitle(String videoTitle) { this.videoTitle = videoTitle; }
    public String getVideo_url() { return video_url; }
    public void setVideo_url(String video_url) { this.video_url = video_url; }
    public String getThumb_image() { return thumb_image; }
    public void setThumb_image(String thumb_image) { this.thumb_image = thumb_image; }
    public String getFolder_name() { return folder_name; }
    public void setFolder_name(String folder_name) { this.folder_name = folder_name; }
}
