/*
 * Gson model of a leaderboard reply: BaseResponse's status and msg plus the jigsaw_puzzle_leader
 * list, which stays null when the key is absent.
 */
package com.welvonex.dhl_app.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welvonex.dhl_app.data.Leader;

import java.util.List;

public class LeadersResponse extends BaseResponse {

    @SerializedName("jigsaw_puzzle_leader")
    @Expose
    private List<Leader> leaders;

    public List<Leader> getLeaders() {
        return leaders;
    }
}
