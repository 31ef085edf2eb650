/*
 * Holds one training entry as Strings: id, name, description, cover_img, external_link,
 * multiple_attempts and attended.
 */
package com.welvonex.dhl_app.data;

public class TrainingList {

    /**
     * multiple_attempts and attended are Strings like the rest, so any flag they carry is compared
     * as text and not as a boolean; the fields are package-private.
     */
    String id, name, description, cover_img, external_link, multiple_attempts, attended;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCover_img() { return cover_img; }
    public void setCover_img(String cover_img) { this.cover_img = cover_img; }
    public String getExternal_link() { return external_link; }
    public void setExternal_link(String external_link) { this.external_link = external_link; }
    public String getMultiple_attempts() { return multiple_attempts; }
    public void setMultiple_attempts(String multiple_attempts) { this.multiple_attempts = multiple_attempts; }
    public String getAttended() { return attended; }
    public void setAttended(String attended) { this.attended = attended; }
}
