/*
 * Holds the string names of server endpoints and upload folders, plus a few shared mutable values.
 * The static fields are readable without an instance and can be reassigned by any class, so they
 * act as process-wide state. The instance fields need a new Constants() to be read. Most of them
 * are endpoint names meant to follow WEBSERVICE_URL and WEBSERVICE_FOLDER, and those starting with
 * "uploads/" are media folders under the base URL.
 */
package com.welvonex.dhl_app.utility;

import com.welvonex.dhl_app.apiConstant.ApiConstant;

public class Constants {
    /**
     * Public, static and not final, so these start empty and any class may overwrite them. Every
     * reader in the process then sees the new value.
     */
    public static String FIREBASE_TOKEN = "";
    public static String PROJECT_TOKEN = "";
    /**
     * Kept as the string "0", not a number, so it can be joined straight into a request path or
     * parameter.
     */
    public static String pageId = "0";


    /**
     * These names are static, unlike the endpoint names further down, so they can be used without
     * creating an instance.
     */
    public static String PUSH_ANALYTICS = "push_analytics";
    public static String ADD_ATTENDANCE = "add_attendance";

    public static String VIDEO_LIST = "contest_video_list";
    public static String AUDIO_LIST = "contest_audio_list";
    public static String SELFIE_LIKE = "selfie_likes";
    public static String VIDEO_LIKE = "contest_video_likes";
    public static String AUDIO_LIKE = "contest_audio_likes";
    public static String WALL_EDIT_POST = "wall_post_edit";
    public static String LEADERBOARD = "leaderboard_list";
    public static String SELFFIE_LIST1 = "selfie_list_1";
    public static String SELFFIE_LIST = "selfie_list";
    public static String SELFIE_LIKE1 = "selfie_likes_1";
    public static String JIGSAW_PUZZLE_TITLE = "jigsaw_puzzle_title";
    public static String JIGSAW_PUZZLE = "jigsaw_puzzle";
    public static String JIGSAW_LEADER = "jigsaw_puzzle_leader";
    public static String SELFIE_TITLE = "selfie_title_name";
    public static String SEPRATE_EVENT_INFO = "event_info_seprate";
    /**
     * Values ending in "/" are path prefixes, so text joined after them becomes a further URL
     * segment. For example, "agenda_seprate/" followed by "5" gives "agenda_seprate/5".
     */
    public static String SEPRATE_ADENDA_LIST = "agenda_seprate/";
    public static String SEPRATE_ATTENDEE_LIST = "attendee_seprate/";
    public static String SEPRATE_SPEAKER_LIST = "speaker_seprate/";
    public static String SEPATE_LIVE_STREAMING = "live_streaming_seprate";




    /**
     * Copied from ApiConstant.baseUrl when each instance is created. If baseUrl is reassigned
     * later, an existing instance keeps the old value.
     */
    public String WEBSERVICE_URL = ApiConstant.baseUrl;
    /**
     * Joined as WEBSERVICE_URL + WEBSERVICE_FOLDER + MANUAL_LOGIN, these give the base URL
     * followed by "API/event_api_call/login".
     */
    public String WEBSERVICE_FOLDER = "API/event_api_call/";

    public String MANUAL_LOGIN = "login";
    public String VIDEO_URL = "video_list";
    public String DOWNLOAD_LIST_URL = "downloads";
    public String POLL_LIST = "poll_list";
    public String TRAVEL_LIST = "uploads/events/gallery/";
    public String EVENT_LOGIN = "specific_event_login";
    /**
     * Same endpoint name as the static SEPRATE_ADENDA_LIST, but without the trailing slash.
     */
    public String INDEPENDENT_AGENDA = "agenda_seprate";
    public String PASSCODE_UPDATE = "event_login";
    public String NEW_REGISTRATION = "user_register";
    public String SEND_MESSAGE = "send_message";
    /**
     * Media folders like this one are relative to the base URL, not to WEBSERVICE_FOLDER.
     */
    public String EVENT_LOGO_URL = "uploads/events/logo/";
    public String POST_DELETE_URL = "delete_notification";
    public String SAVE_SHARE_SOCIAL = "save_social/";
    public String INDEPENDENT_WALL_NOTIFICATION_URL = "wall_notification_list";
    public String TRAINING_LIST = "getTrainingList";
    public String TRAINING_CONTENT = "getTrainingContent";
    public String TRAINING_ANALYTICS = "add_training_analytics";
    public String OVERALLPDF = "over_all_pdf_android";

    public String POST_URL = "wall_status";
    public String LIKE_URL = "likes";
    public String INDEPENDENT_USER_NOTIFICATION_URL = "notification_list/";
    public String SEND_NOTI = "send_notification_god_mode";
    public String AGENDA_RATING = "feedback";
    public String AGENDA_FEEDBACK = "add_session_quetion";
    public String ATTENDEE_IMAGE_URL = "uploads/attendee/";
    public String EXHIBITOR_IMAGE_URL = "uploads/exhibitor/";
    /**
     * Speaker images share the attendee folder, so both names resolve to "uploads/attendee/".
     */
    public String SPEAKER_IMAGE_URL = "uploads/attendee/";
    public String LEADERBOARD_IMAGE_URL = "uploads/leaderboards/";
    public String ORGANIZER_IMAGE_URL = "uploads/organizer/logo/";
    public String STATUS_IMAGE_URL = "uploads/wall_image/";
    public String SPONSOR_IMAGE_URL = "uploads/sponsor/";
    public String BOOKMARK_URL = "get_saved_profile/bookmark/1/";
    /**
     * Starts with "API/" itself, so it goes directly after the base URL instead of under
     * WEBSERVICE_FOLDER.
     */
    public String GCM_UPDATE_URL = "API/gcm/register_gcm";
    public String COMMENT_URL = "comment_data_list/";
    public String POST_COMMENT = "post_comments/";
    public String GET_QUESTIONS = "session_question_list/";
    public String AGENDA_UPDATE_LIKE = "add_session_quetion_like/";
    public String ADD_SPEAKER_QUESTION = "add_speaker_question/";
    public String SPEAKER_QUESTION_LIST = "speaker_question_list/";
    public String SPEAKER_RATING = "speaker_feedback";
    public String QUIZ_SUBMIT = "quiz_reply";
    public String TRAINING_QUIZ_SUBMIT = "training_quiz_reply";
    public String GET_QUIZ_LIST = "quiz_list";
    public String WHO_LIKE_URL = "liked_user";

    public String QUESTION_UPDATE_LIKE = "add_speaker_question_like";
    public String GET_SURVEY_LIST = "survey_seprate";
    public String GET_MENU_LIST = "menu_seprate";
    /**
     * Same folder value as TRAVEL_LIST, "uploads/events/gallery/".
     */
    public String GALLERY_IMAGE = "uploads/events/gallery/";
    public String OPERATION_IMAGE = "uploads/operation/photos/";
    public String CUSTOMER_SERVICE_IMAGE = "uploads/customer_service/photos/";
    public String GALLERY_URL = "gallery_list";
    public String TRAVEL_GALLERY_URL = "travel_gallery";
    public String WALL_DETAIL_NOTIFICATION_LIST = "wall_detail_notification_list";
    public String SEPERATE_EXHIBITOR_LIST = "exhibitor_seprate";
    public String EXHIBITOR_BROCHURE_URL = "uploads/exhibitor/brochure/";
    public String SETUP_MEETING = "set_meeting";
    public String SETUP_MEETING_REPLY = "reply_meeting";
    public String EDIT_PROFILE_SEPRATE = "edit_profile_seprate";
    public String GET_LIVE_LIST = "live_poll_list";
    public String LIVE_SUBMIT = "live_poll_reply";

    /**
     * The first three names are the folders where uploaded media are stored. The three POST_ names
     * are the endpoints that receive uploads.
     */
    public String SELFIE_UPLOAD = "uploads/selfie/";
    public String VIDEO_UPLOAD = "uploads/contest_video/";
    public String AUDIO_UPLOAD = "uploads/contest_audio/";
    public String POST_SELFIE = "upload_selfie";
    public String POST_AUDIO = "upload_contest_audio";
    public String POST_VIDEO = "upload_contest_video";

    /**
     * The folder matches SELFIE_UPLOAD, while POST_SELFIE1 names a separate "_1" upload endpoint.
     */
    public String SELFIE_UPLOAD1 = "uploads/selfie/";
    public String POST_SELFIE1 = "upload_selfie_1";

}
