/*
 * Serializable record of one gallery entry: an id, a name, a file name and three like-related
 * values. All are strings with no defaults, so each stays null until it is set. No
 * serialVersionUID is declared, so Java uses one computed from the class shape.
 */
package com.welvonex.dhl_app.data;

import java.io.Serializable;

public class Selfie implements Serializable {

    public String getSelfie_gallery_id() {
        return selfie_gallery_id;
    }

    public void setSelfie_gallery_id(String selfie_gallery_id) {
        this.selfie_gallery_id = selfie_gallery_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getTotal_likes() {
        return total_likes;
    }

    public void setTotal_likes(String total_likes) {
        this.total_likes = total_likes;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    String selfie_gallery_id;
    String name;
    String file_name;
    /**
     * like, total_likes and like_count are separate fields with no link between them, and setting
     * one leaves the others unchanged.
     */
    String like;
    String total_likes;
    String like_count;
}
