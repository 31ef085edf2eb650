package com.welvonex.dhl_app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Entry from the "all_operations" JSON array; "type" ("pdf", "video" or "image") picks the next
 * screen.
 */
public class Alloperation implements Serializable {
    @SerializedName("operation_id")
    @Expose
    private String operation_id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("cover_img")
    @Expose
    private String cover_img;
    @SerializedName("type")
    @Expose
    private String type;

    public String getOperation_id() { return operation_id; }
    public String getName() { return name; }
    public String getCover_img() { return cover_img; }
    public String getType() { return type; }
}
