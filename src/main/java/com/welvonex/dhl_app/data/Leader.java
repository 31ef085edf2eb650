/*
 * Maps one leaderboard JSON entry through Gson, binding the "name" key to name and the
 * "solved_time" key to solvedTime, both as strings.
 */
package com.welvonex.dhl_app.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Leader {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("solved_time")
    @Expose
    private String solvedTime;

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The solvedTime
     */
    public String getSolvedTime() {
        return solvedTime;
    }

    /**
     * 
     * @param solvedTime
     *     The solved_time
     */
    public void setSolvedTime(String solvedTime) {
        this.solvedTime = solvedTime;
    }

}
