/*
 * Holds values that one screen sets and a later screen reads, such as the speaker whose detail
 * tabs are open and the poll and quiz option lists. They live in plain fields of the single
 * Application object, so they last only as long as the process. onCreate initialises
 * SharedPrefsManager before any activity starts.
 */
package com.welvonex.dhl_app.global;

import android.app.Application;

import com.welvonex.dhl_app.data.PollOptionList;
import com.welvonex.dhl_app.data.QuizOptionList;
import com.welvonex.dhl_app.utility.SharedPrefsManager;

import java.util.ArrayList;

/**
 * App-wide state shared between screens.
 */
public class MyApplication extends Application {

    private String attendeeId, editImage, speakerId, speakerName;
    /**
     * Starts as "" so a reader gets an empty comment, not null, before anything is set.
     */
    private String feedbackComment = "";
    private int totalStar;
    /**
     * null until setPollOptionList runs; the same holds for the quiz list.
     */
    private ArrayList<PollOptionList> pollOptionList;
    private ArrayList<QuizOptionList> quizOptionList;
    private ArrayList<Integer> likeList;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPrefsManager.init(this);
    }

    public String getAttendeeId() {
        return attendeeId;
    }

    public void setEditImage(String editImage) {
        this.editImage = editImage;
    }

    public String getFeedbackComment() {
        return feedbackComment;
    }

    public void setFeedbackComment(String feedbackComment) {
        this.feedbackComment = feedbackComment;
    }

    public int getTotalStar() {
        return totalStar;
    }

    /**
     * SpeakerAboutFragment matches this id against each stored speaker, ignoring case. It must be
     * set before that tab builds its view, or no description is shown.
     */
    public String getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public ArrayList<PollOptionList> getPollOptionList() {
        return pollOptionList;
    }

    public void setPollOptionList(ArrayList<PollOptionList> pollOptionList) {
        this.pollOptionList = pollOptionList;
    }

    public ArrayList<QuizOptionList> getQuizOptionList() {
        return quizOptionList;
    }

    public void setQuizOptionList(ArrayList<QuizOptionList> quizOptionList) {
        this.quizOptionList = quizOptionList;
    }

    public void setLikeList(ArrayList<Integer> likeList) {
        this.likeList = likeList;
    }
}
