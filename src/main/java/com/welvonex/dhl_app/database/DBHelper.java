/*
 * Keeps a local SQLite copy of the data the app fetches, one table per String array. The first
 * entry of each array names a table and the rest name its TEXT columns. onCreate turns every array
 * in TABLES into a CREATE TABLE statement; insert maps a method's values onto those columns by
 * position; rows queries them back in the same order, so each reader pulls values by index. Most
 * insert methods write through the SQLiteDatabase the caller passes in, while clears and reads go
 * through the helper's own database. Tables have no keys, so refilling one without clearing it
 * first stores duplicate rows.
 */
package com.welvonex.dhl_app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvonex.dhl_app.data.Agenda;
import com.welvonex.dhl_app.data.AgendaQuestions;
import com.welvonex.dhl_app.data.Attendees;
import com.welvonex.dhl_app.data.Bookmarked;
import com.welvonex.dhl_app.data.EventList;
import com.welvonex.dhl_app.data.Events;
import com.welvonex.dhl_app.data.Exhibitors;
import com.welvonex.dhl_app.data.Gallery;
import com.welvonex.dhl_app.data.Leaderboard_model;
import com.welvonex.dhl_app.data.LivePoll;
import com.welvonex.dhl_app.data.MenuList;
import com.welvonex.dhl_app.data.Question;
import com.welvonex.dhl_app.data.QuestionSpeakerList;
import com.welvonex.dhl_app.data.Selfie;
import com.welvonex.dhl_app.data.Speaker;
import com.welvonex.dhl_app.data.Survey;
import com.welvonex.dhl_app.data.UserNotifications;
import com.welvonex.dhl_app.data.UserProfile;
import com.welvonex.dhl_app.data.Video;
import com.welvonex.dhl_app.data.WallCommentNotifications;
import com.welvonex.dhl_app.data.WallNotifications;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Local cache of what the screens fetch. Each table is its name followed by its TEXT columns;
 * rows come back in insert order and every column is read by position.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * This is the file SQLiteOpenHelper opens or creates in the app's database directory. Changing
     * the name starts a fresh, empty cache rather than carrying over the old file.
     */
    private static final String DATABASE_NAME = "welvonex.db";
    /**
     * onCreate runs only when the file is first made, and onUpgrade only when this number rises
     * above the stored one. A change to any column array therefore reaches existing installs only
     * after this number is raised, and raising it drops every table along with its rows.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Reader indexes are array position minus one: getUserProfile reads attendee_id at 0, city at
     * 8 and edit_profile at 13.
     */
    private static final String[] PROFILE = {"user_profile", "attendee_id", "api_access_token",
            "email", "first_name", "last_name", "company_name", "designation", "photo", "city",
            "attendee_mobile", "attendee_passcode", "attendee_active_status", "top_management",
            "edit_profile"};
    /**
     * event_latitude and event_longitude are TEXT like every column, so any SQL comparison on them
     * is a string comparison: '10.5' sorts before '9.1'.
     */
    private static final String[] EVENTS = {"events", "event_id", "event_name",
            "event_description", "event_start", "event_end", "event_location", "event_city",
            "event_latitude", "event_longitude", "event_logo", "website", "contact_email", "xtra1"};
    /**
     * getSearchEventListDetails filters on name, the second entry, which eventList reads at index
     * 1.
     */
    private static final String[] EVENT_LIST = {"event_list", "event_id", "name", "event_start",
            "location", "logo"};
    /**
     * SPEAKERS repeats these columns up to attendee_phone, so attendees() and speakers() read the
     * shared fields at the same indexes, 0 to 16. ar_number, at index 17, exists only here.
     */
    private static final String[] ATTENDEES = {"attendees", "attendee_id", "passcode",
            "attendee_image", "attendee_status", "attendee_location", "attendee_city",
            "attendee_country", "attendee_description", "attendee_type", "first_name", "last_name",
            "gcm_reg_id", "mobile_os", "attendee_email", "attendee_company", "attendee_designation",
            "attendee_phone", "ar_number"};
    /**
     * The four columns after attendee_phone are read at indexes 17 to 20 in speakers().
     */
    private static final String[] SPEAKERS = {"speakers", "attendee_id", "passcode",
            "attendee_image", "attendee_status", "attendee_location", "attendee_city",
            "attendee_country", "attendee_description", "attendee_type", "first_name", "last_name",
            "gcm_reg_id", "mobile_os", "attendee_email", "attendee_company", "attendee_designation",
            "attendee_phone", "spk_session_id", "total_rating", "average_rating", "specific_rating"};
    /**
     * This table has no passcode column, so every shared field sits one index lower than in
     * ATTENDEES: first_name is index 8 here but 9 there. Code copied between exhibitors() and
     * attendees() has to shift by one.
     */
    private static final String[] EXHIBITORS = {"exhibitors", "attendee_id", "attendee_image",
            "attendee_status", "attendee_location", "attendee_city", "attendee_country",
            "attendee_description", "attendee_type", "first_name", "last_name", "gcm_reg_id",
            "mobile_os", "attendee_email", "attendee_company", "attendee_designation",
            "attendee_phone", "mobile", "attendee_industry", "attendee_functionality",
            "attendee_facebook", "attendee_linkdin", "exhibitor_website", "stall_number",
            "brochure", "image1", "image2", "attendee_featured"};
    /**
     * session_date and the two time columns are TEXT, so the database neither checks nor parses
     * their format.
     */
    private static final String[] AGENDA = {"agenda", "session_id", "session_name",
            "session_description", "session_date", "session_start_time", "session_end_time",
            "event_id", "star", "rated", "feedback_comment"};
    /**
     * AgendaQuestions.getLike() is written to liked and read back with setLike; the column name
     * and the accessor name differ.
     */
    private static final String[] AGENDA_QUESTIONS = {"agenda_questions", "id", "question",
            "liked", "total_likes"};
    /**
     * Filled from Question objects; only these seven of a Question's fields persist.
     */
    private static final String[] SPEAKER_QUESTIONS = {"speaker_questions", "id", "question",
            "attendee_name", "attendee_designation", "created", "liked", "total_likes"};
    /**
     * getQuestionSpeakerList maps speaker_id to index 0 and name to index 1.
     */
    private static final String[] QUESTION_SPEAKERS = {"question_speakers", "speaker_id", "name"};
    /**
     * The columns after organizer_photo follow this order, not UserNotifications' field order;
     * insertUserNotificationData and getUserMessages follow this array.
     */
    private static final String[] USER_NOTIFICATIONS = {"user_notifications", "notification_id",
            "notification_type", "notification_content", "notification_date",
            "notification_post_id", "attendee_id", "attendee_name", "designation", "photo",
            "organizer_name", "organizer_photo", "object_id", "object_type", "meeting_id",
            "start_time", "end_time", "approve"};
    /**
     * Twenty-six columns; liked, total_likes and total_comment come last, at reader indexes 23 to
     * 25.
     */
    private static final String[] WALL_NOTIFICATIONS = {"wall_notifications", "notification_id",
            "notification_type", "notification_content", "notification_date", "image_status",
            "attendee_id", "attendee_name", "first_name", "last_name", "designation",
            "company_name", "description", "photo", "type_of_user", "object_id", "object_type",
            "subject_id", "subject_type", "receiver_first_name", "receiver_last_name",
            "receiver_designation", "receiver_company_name", "receiver_attendee_type", "liked",
            "total_likes", "total_comment"};
    /**
     * notification_id is the only link from a comment row to a wall_notifications row, and nothing
     * in the schema requires that row to exist.
     */
    private static final String[] WALL_COMMENTS = {"wall_comments", "notification_id", "name",
            "comment", "photo", "created"};
    /**
     * There is no id column, so a Gallery read back from here has a null id.
     */
    private static final String[] GALLERY = {"gallery", "name", "file_name", "folder_name"};
    /**
     * video_title holds the value of Video.getVideoTitle().
     */
    private static final String[] VIDEOS = {"videos", "id", "video_title", "video_url",
            "thumb_image", "folder_name"};
    private static final String[] POLLS = {"polls", "name", "poll_url"};
    /**
     * Only a MenuList's url survives a round trip; id, name and event_id have no columns.
     */
    private static final String[] MENU = {"menu", "url"};
    /**
     * event_id is filled from getSurvey_event_id and read back with setSurvey_event_id.
     */
    private static final String[] SURVEYS = {"surveys", "survey_id", "survey_name", "survey_url",
            "event_id"};
    /**
     * Each row has three like-related columns, liked, total_likes and like_count, read at indexes
     * 3 to 5.
     */
    private static final String[] SELFIES = {"selfies", "selfie_gallery_id", "name", "file_name",
            "liked", "total_likes", "like_count"};
    /**
     * total_count is TEXT, so ordering by it in SQL would put '10' before '9'.
     */
    private static final String[] LEADERBOARD = {"leaderboard", "attendee_id", "first_name",
            "last_name", "attendee_image", "attendee_city", "total_count"};
    private static final String[] BOOKMARKS = {"bookmarks", "user_id", "target_id",
            "type_of_user", "attendee_id", "attendee_type", "first_name", "last_name", "name",
            "attendee_image", "description", "attendee_city", "attendee_country", "company_name",
            "designation", "phone"};

    /**
     * This list decides which tables onCreate makes, onUpgrade drops and clearAllTables empties.
     * An array left out of it gets no table, and a later query on that array fails with a
     * no-such-table error.
     */
    private static final String[][] TABLES = {PROFILE, EVENTS, EVENT_LIST, ATTENDEES, SPEAKERS,
            EXHIBITORS, AGENDA, AGENDA_QUESTIONS, SPEAKER_QUESTIONS, QUESTION_SPEAKERS,
            USER_NOTIFICATIONS, WALL_NOTIFICATIONS, WALL_COMMENTS, GALLERY, VIDEOS, POLLS, MENU,
            SURVEYS, SELFIES, LEADERBOARD, BOOKMARKS};

    // Search on a person's full name, "first last".
    private static final String NAME_LIKE =
            "IFNULL(first_name,'') || ' ' || IFNULL(last_name,'') LIKE ?";

    /**
     * Passes a null CursorFactory, so queries return the platform's default cursors.
     * SQLiteOpenHelper defers opening the file until the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Builds a new helper on every call rather than returning a shared one; each helper holds its
     * own connection to the same file.
     */
    public static DBHelper getInstance(Context context) {
        return new DBHelper(context);
    }

    /**
     * For example, GALLERY yields "CREATE TABLE gallery (name TEXT, file_name TEXT, folder_name
     * TEXT)". Columns get no key, constraint or default, so any column may hold NULL and duplicate
     * rows are accepted.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once per array in TABLES, in list order, inside the transaction SQLiteOpenHelper
        // opens around onCreate.
        for (String[] table : TABLES) {
            StringBuilder sql = new StringBuilder("CREATE TABLE " + table[0] + " (");
            for (int i = 1; i < table.length; i++) {
                // Puts the separator before every column except the first, so the column list
                // never ends in a trailing comma.
                sql.append(i > 1 ? ", " : "").append(table[i]).append(" TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    /**
     * Discards every cached row; the data comes back only when the app fetches and inserts it
     * again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String[] table : TABLES) {
            // IF EXISTS lets the drop run even for a table that is missing from the stored
            // database, such as one added to TABLES after that database was made.
            db.execSQL("DROP TABLE IF EXISTS " + table[0]);
        }
        // Recreates every table from the current arrays, so after an upgrade the schema matches
        // the code exactly.
        onCreate(db);
    }

    /**
     * values[i] goes to column table[i + 1], because entry 0 is the table name, so callers must
     * pass values in the array's column order. More values than columns throws
     * ArrayIndexOutOfBoundsException, and fewer leave the trailing columns NULL. A null value is
     * stored as SQL NULL.
     */
    private void insert(SQLiteDatabase db, String[] table, String... values) {
        ContentValues row = new ContentValues();
        for (int i = 0; i < values.length; i++) {
            row.put(table[i + 1], values[i]);
        }
        // SQLiteDatabase.insert reports a failure by returning -1 rather than throwing, and that
        // result is not checked here.
        db.insert(table[0], null, row);
    }

    /**
     * Selects every column after the name, in array order, so cursor index 0 is table[1]. A null
     * where selects all rows, and each ? in where takes the next args entry, left to right. The
     * caller owns the returned Cursor and must close it.
     */
    private Cursor rows(String[] table, String where, String... args) {
        return getReadableDatabase().query(table[0], Arrays.copyOfRange(table, 1, table.length),
                where, args, null, null, null);
    }

    /**
     * A null where clause deletes every row but keeps the table and its columns.
     */
    private void clear(String[] table) {
        getWritableDatabase().delete(table[0], null, null);
    }

    /**
     * Walks TABLES, so any table added there is emptied here too, including those with no clear
     * method of their own.
     */
    public void clearAllTables() {
        for (String[] table : TABLES) {
            clear(table);
        }
    }

    /**
     * getUserProfile reads only the first row, so clearing before insertUserData keeps a new
     * profile from being hidden behind an older one.
     */
    public void clearUserProfileTable() {
        clear(PROFILE);
    }

    public void clearEventInfoTable() {
        clear(EVENTS);
    }

    public void clearAttendeesTable() {
        clear(ATTENDEES);
    }

    public void clearSpeakerTable() {
        clear(SPEAKERS);
    }

    public void clearExhibitorTable() {
        clear(EXHIBITORS);
    }

    public void clearAgendaTable() {
        clear(AGENDA);
    }

    public void clearAgendaQuestionTable() {
        clear(AGENDA_QUESTIONS);
    }

    public void clearSpeakerQuestionTable() {
        clear(SPEAKER_QUESTIONS);
    }

    public void clearUserNotifcationTable() {
        clear(USER_NOTIFICATIONS);
    }

    public void clearWallNotifcationTable() {
        clear(WALL_NOTIFICATIONS);
    }

    public void clearWallCommentTable() {
        clear(WALL_COMMENTS);
    }

    public void clearGalleryTable() {
        clear(GALLERY);
    }

    public void clearVideoTable() {
        clear(VIDEOS);
    }

    public void clearPollTable() {
        clear(POLLS);
    }

    public void clearMenuTable() {
        clear(MENU);
    }

    public void clearSurveyTable() {
        clear(SURVEYS);
    }

    public void clearSelfieTable() {
        clear(SELFIES);
    }

    public void clearLeaderBoardTable() {
        clear(LEADERBOARD);
    }

    /**
     * Writes fourteen of the profile's fields, in PROFILE order, through the caller's db. Rows are
     * appended, and getUserProfile reads only the first, so a second insert without a clear leaves
     * the earlier profile in effect.
     */
    public void insertUserData(UserProfile u, SQLiteDatabase db) {
        insert(db, PROFILE, u.getAttendee_id(), u.getApi_access_token(), u.getEmail(),
                u.getFirst_name(), u.getLast_name(), u.getCompany_name(), u.getDesignation(),
                u.getPhoto(), u.getCity(), u.getAttendee_mobile(), u.getAttendee_passcode(),
                u.getAttendee_active_status(), u.getTop_management(), u.getEdit_profile());
    }

    // Never null: an empty profile when none is stored.
    public UserProfile getUserProfile() {
        UserProfile u = new UserProfile();
        Cursor c = rows(PROFILE, null);
        // moveToFirst is false on an empty table, so the blank profile is returned; when there are
        // several rows, only the first is read.
        if (c.moveToFirst()) {
            // Indexes follow PROFILE without the table name: 0 is attendee_id and 13 is
            // edit_profile.
            u.setAttendee_id(c.getString(0));
            u.setApi_access_token(c.getString(1));
            u.setEmail(c.getString(2));
            u.setFirst_name(c.getString(3));
            u.setLast_name(c.getString(4));
            u.setCompany_name(c.getString(5));
            u.setDesignation(c.getString(6));
            u.setPhoto(c.getString(7));
            u.setCity(c.getString(8));
            u.setAttendee_mobile(c.getString(9));
            u.setAttendee_passcode(c.getString(10));
            u.setAttendee_active_status(c.getString(11));
            u.setTop_management(c.getString(12));
            u.setEdit_profile(c.getString(13));
        }
        // The cursor is closed before returning; every value was already copied into the profile
        // by getString.
        c.close();
        return u;
    }

    /**
     * Writes one row per Events object, in list order. An empty list writes nothing, and a null
     * list throws NullPointerException in the for-each.
     */
    public void insertEventInfo(ArrayList<Events> list, SQLiteDatabase db) {
        for (Events e : list) {
            insert(db, EVENTS, e.getEvent_id(), e.getEvent_name(), e.getEvent_description(),
                    e.getEvent_start(), e.getEvent_end(), e.getEvent_location(), e.getEvent_city(),
                    e.getEvent_latitude(), e.getEvent_longitude(), e.getEvent_logo(),
                    e.getWebsite(), e.getContact_email(), e.getXtra1());
        }
    }

    /**
     * Builds a fresh Events for each events row; an empty table yields an empty list, never null.
     */
    public List<Events> getEventInfo() {
        List<Events> list = new ArrayList<Events>();
        Cursor c = rows(EVENTS, null);
        // A new cursor sits before the first row, so moveToNext visits each row exactly once,
        // including the first.
        while (c.moveToNext()) {
            Events e = new Events();
            e.setEvent_id(c.getString(0));
            e.setEvent_name(c.getString(1));
            e.setEvent_description(c.getString(2));
            e.setEvent_start(c.getString(3));
            e.setEvent_end(c.getString(4));
            e.setEvent_location(c.getString(5));
            e.setEvent_city(c.getString(6));
            e.setEvent_latitude(c.getString(7));
            e.setEvent_longitude(c.getString(8));
            e.setEvent_logo(c.getString(9));
            e.setWebsite(c.getString(10));
            e.setContact_email(c.getString(11));
            e.setXtra1(c.getString(12));
            list.add(e);
        }
        c.close();
        return list;
    }

    // The events the user may enter, stored at sign-in (EventListParser's list).
    public void insertEventListData(ArrayList<EventList> list, SQLiteDatabase db) {
        // Writes one event_list row per entry; the table keeps only event_id, name, event_start,
        // location and logo.
        for (EventList e : list) {
            insert(db, EVENT_LIST, e.getEvent_id(), e.getName(), e.getEvent_start(),
                    e.getLocation(), e.getLogo());
        }
    }

    public List<EventList> getEventDetails() {
        return eventList(null);
    }

    /**
     * Wraps name in % so it matches anywhere in the event name: "con" finds "Annual Conference",
     * since SQLite's LIKE ignores ASCII case. An empty string becomes "%%" and matches every row
     * whose name is not NULL. A null argument becomes "%null%" through string concatenation, and a
     * % or _ typed by the user acts as a wildcard.
     */
    public List<EventList> getSearchEventListDetails(String name) {
        return eventList("name LIKE ?", "%" + name + "%");
    }

    /**
     * A single reader for both the full list and the filtered list; where and args pass straight
     * to rows, so the two stay in step.
     */
    private List<EventList> eventList(String where, String... args) {
        List<EventList> list = new ArrayList<EventList>();
        Cursor c = rows(EVENT_LIST, where, args);
        while (c.moveToNext()) {
            EventList e = new EventList();
            e.setEvent_id(c.getString(0));
            e.setName(c.getString(1));
            e.setEvent_start(c.getString(2));
            e.setLocation(c.getString(3));
            e.setLogo(c.getString(4));
            list.add(e);
        }
        c.close();
        return list;
    }

    public void insertAttendeesInfo(ArrayList<Attendees> list, SQLiteDatabase db) {
        // Writes one attendees row per entry in list order; the passcode goes into column index 1
        // next to the profile fields.
        for (Attendees a : list) {
            insert(db, ATTENDEES, a.getAttendee_id(), a.getPasscode(), a.getAttendee_image(),
                    a.getAttendee_status(), a.getAttendee_location(), a.getAttendee_city(),
                    a.getAttendee_country(), a.getAttendee_description(), a.getAttendee_type(),
                    a.getFirst_name(), a.getLast_name(), a.getGcm_reg_id(), a.getMobile_os(),
                    a.getAttendee_email(), a.getAttendee_company(), a.getAttendee_designation(),
                    a.getAttendee_phone(), a.getAr_number());
        }
    }

    public List<Attendees> getAttendeeDetails() {
        return attendees(null);
    }

    /**
     * The search text is matched against "first last", so "ann sm" finds first_name Ann with
     * last_name Smith. Because of IFNULL, an attendee with no last name still matches on the first
     * name and the trailing space.
     */
    public List<Attendees> getSearchAttendeeDetails(String name) {
        return attendees(NAME_LIKE, "%" + name + "%");
    }

    /**
     * Reader indexes run from 0 to 17 in ATTENDEES order. Every column is TEXT, so a wrong index
     * does not fail; it quietly puts a value into the wrong field.
     */
    private List<Attendees> attendees(String where, String... args) {
        List<Attendees> list = new ArrayList<Attendees>();
        Cursor c = rows(ATTENDEES, where, args);
        while (c.moveToNext()) {
            Attendees a = new Attendees();
            a.setAttendee_id(c.getString(0));
            a.setPasscode(c.getString(1));
            a.setAttendee_image(c.getString(2));
            a.setAttendee_status(c.getString(3));
            a.setAttendee_location(c.getString(4));
            a.setAttendee_city(c.getString(5));
            a.setAttendee_country(c.getString(6));
            a.setAttendee_description(c.getString(7));
            a.setAttendee_type(c.getString(8));
            a.setFirst_name(c.getString(9));
            a.setLast_name(c.getString(10));
            a.setGcm_reg_id(c.getString(11));
            a.setMobile_os(c.getString(12));
            a.setAttendee_email(c.getString(13));
            a.setAttendee_company(c.getString(14));
            a.setAttendee_designation(c.getString(15));
            a.setAttendee_phone(c.getString(16));
            a.setAr_number(c.getString(17));
            list.add(a);
        }
        c.close();
        return list;
    }

    /**
     * Speakers go into their own table even though their first seventeen columns repeat ATTENDEES,
     * so clearing one of the two tables leaves the other untouched.
     */
    public void insertSpeakerInfo(ArrayList<Speaker> list, SQLiteDatabase db) {
        for (Speaker s : list) {
            insert(db, SPEAKERS, s.getAttendee_id(), s.getPasscode(), s.getAttendee_image(),
                    s.getAttendee_status(), s.getAttendee_location(), s.getAttendee_city(),
                    s.getAttendee_country(), s.getAttendee_description(), s.getAttendee_type(),
                    s.getFirst_name(), s.getLast_name(), s.getGcm_reg_id(), s.getMobile_os(),
                    s.getAttendee_email(), s.getAttendee_company(), s.getAttendee_designation(),
                    s.getAttendee_phone(), s.getSpk_session_id(), s.getTotal_rating(),
                    s.getAverage_rating(), s.getSpecific_rating());
        }
    }

    public List<Speaker> getSpeakerDetails() {
        return speakers(null);
    }

    /**
     * Uses the same full-name match as getSearchAttendeeDetails, applied to the speakers table
     * only.
     */
    public List<Speaker> getSearchSpeakerDetails(String name) {
        return speakers(NAME_LIKE, "%" + name + "%");
    }

    /**
     * Indexes 0 to 16 match attendees(); indexes 17 to 20 hold the speaker-only columns.
     */
    private List<Speaker> speakers(String where, String... args) {
        List<Speaker> list = new ArrayList<Speaker>();
        Cursor c = rows(SPEAKERS, where, args);
        while (c.moveToNext()) {
            Speaker s = new Speaker();
            s.setAttendee_id(c.getString(0));
            s.setPasscode(c.getString(1));
            s.setAttendee_image(c.getString(2));
            s.setAttendee_status(c.getString(3));
            s.setAttendee_location(c.getString(4));
            s.setAttendee_city(c.getString(5));
            s.setAttendee_country(c.getString(6));
            s.setAttendee_description(c.getString(7));
            s.setAttendee_type(c.getString(8));
            s.setFirst_name(c.getString(9));
            s.setLast_name(c.getString(10));
            s.setGcm_reg_id(c.getString(11));
            s.setMobile_os(c.getString(12));
            s.setAttendee_email(c.getString(13));
            s.setAttendee_company(c.getString(14));
            s.setAttendee_designation(c.getString(15));
            s.setAttendee_phone(c.getString(16));
            s.setSpk_session_id(c.getString(17));
            s.setTotal_rating(c.getString(18));
            s.setAverage_rating(c.getString(19));
            s.setSpecific_rating(c.getString(20));
            list.add(s);
        }
        c.close();
        return list;
    }

    /**
     * Passes twenty-seven values with no passcode. The getter order has to track EXHIBITORS
     * exactly, because a skipped or swapped getter shifts every later column.
     */
    public void insertExhibitorInfo(ArrayList<Exhibitors> list, SQLiteDatabase db) {
        for (Exhibitors e : list) {
            insert(db, EXHIBITORS, e.getAttendee_id(), e.getAttendee_image(),
                    e.getAttendee_status(), e.getAttendee_location(), e.getAttendee_city(),
                    e.getAttendee_country(), e.getAttendee_description(), e.getAttendee_type(),
                    e.getFirst_name(), e.getLast_name(), e.getGcm_reg_id(), e.getMobile_os(),
                    e.getAttendee_email(), e.getAttendee_company(), e.getAttendee_designation(),
                    e.getAttendee_phone(), e.getMobile(), e.getAttendee_industry(),
                    e.getAttendee_functionality(), e.getAttendee_facebook(),
                    e.getAttendee_linkdin(), e.getExhibitor_website(), e.getStall_number(),
                    e.getBrochure(), e.getImage1(), e.getImage2(), e.getAttendee_featured());
        }
    }

    public List<Exhibitors> getExhibitorDetails() {
        return exhibitors(null);
    }

    // Matches the exhibitor's name or company.
    public List<Exhibitors> getSearchExhibitorDetails(String name) {
        // The same pattern fills both ? placeholders, left to right. A row with a NULL company can
        // still match on its name, because NULL LIKE gives NULL and NULL OR true is true.
        String like = "%" + name + "%";
        return exhibitors(NAME_LIKE + " OR attendee_company LIKE ?", like, like);
    }

    /**
     * first_name is read at index 8 here, not 9 as in attendees(), because this table has no
     * passcode column.
     */
    private List<Exhibitors> exhibitors(String where, String... args) {
        List<Exhibitors> list = new ArrayList<Exhibitors>();
        Cursor c = rows(EXHIBITORS, where, args);
        while (c.moveToNext()) {
            Exhibitors e = new Exhibitors();
            e.setAttendee_id(c.getString(0));
            e.setAttendee_image(c.getString(1));
            e.setAttendee_status(c.getString(2));
            e.setAttendee_location(c.getString(3));
            e.setAttendee_city(c.getString(4));
            e.setAttendee_country(c.getString(5));
            e.setAttendee_description(c.getString(6));
            e.setAttendee_type(c.getString(7));
            e.setFirst_name(c.getString(8));
            e.setLast_name(c.getString(9));
            e.setGcm_reg_id(c.getString(10));
            e.setMobile_os(c.getString(11));
            e.setAttendee_email(c.getString(12));
            e.setAttendee_company(c.getString(13));
            e.setAttendee_designation(c.getString(14));
            e.setAttendee_phone(c.getString(15));
            e.setMobile(c.getString(16));
            e.setAttendee_industry(c.getString(17));
            e.setAttendee_functionality(c.getString(18));
            e.setAttendee_facebook(c.getString(19));
            e.setAttendee_linkdin(c.getString(20));
            e.setExhibitor_website(c.getString(21));
            e.setStall_number(c.getString(22));
            e.setBrochure(c.getString(23));
            e.setImage1(c.getString(24));
            e.setImage2(c.getString(25));
            e.setAttendee_featured(c.getString(26));
            list.add(e);
        }
        c.close();
        return list;
    }

    /**
     * One agenda row per session, with star, rated and feedback_comment stored next to the
     * session's own fields.
     */
    public void insertAgendaData(ArrayList<Agenda> list, SQLiteDatabase db) {
        for (Agenda a : list) {
            insert(db, AGENDA, a.getSession_id(), a.getSession_name(), a.getSession_description(),
                    a.getSession_date(), a.getSession_start_time(), a.getSession_end_time(),
                    a.getEvent_id(), a.getStar(), a.getRated(), a.getFeedback_comment());
        }
    }

    /**
     * Returns the sessions of every cached event together: event_id is read back at index 6 but
     * not filtered on.
     */
    public List<Agenda> getAgendaList() {
        List<Agenda> list = new ArrayList<Agenda>();
        Cursor c = rows(AGENDA, null);
        while (c.moveToNext()) {
            Agenda a = new Agenda();
            a.setSession_id(c.getString(0));
            a.setSession_name(c.getString(1));
            a.setSession_description(c.getString(2));
            a.setSession_date(c.getString(3));
            a.setSession_start_time(c.getString(4));
            a.setSession_end_time(c.getString(5));
            a.setEvent_id(c.getString(6));
            a.setStar(c.getString(7));
            a.setRated(c.getString(8));
            a.setFeedback_comment(c.getString(9));
            list.add(a);
        }
        c.close();
        return list;
    }

    /**
     * Stores four fields per question; getLike fills the liked column.
     */
    public void insertAgendaQuestionData(ArrayList<AgendaQuestions> list, SQLiteDatabase db) {
        for (AgendaQuestions q : list) {
            insert(db, AGENDA_QUESTIONS, q.getId(), q.getQuestion(), q.getLike(),
                    q.getTotal_likes());
        }
    }

    public List<AgendaQuestions> getAgendaQuestionList() {
        List<AgendaQuestions> list = new ArrayList<AgendaQuestions>();
        Cursor c = rows(AGENDA_QUESTIONS, null);
        while (c.moveToNext()) {
            AgendaQuestions q = new AgendaQuestions();
            q.setId(c.getString(0));
            q.setQuestion(c.getString(1));
            q.setLike(c.getString(2));
            q.setTotal_likes(c.getString(3));
            list.add(q);
        }
        c.close();
        return list;
    }

    /**
     * Writes Question objects into speaker_questions, not agenda_questions, and keeps seven of
     * their fields.
     */
    public void insertQuestionData(ArrayList<Question> list, SQLiteDatabase db) {
        for (Question q : list) {
            insert(db, SPEAKER_QUESTIONS, q.getId(), q.getQuestion(), q.getAttendee_name(),
                    q.getAttendee_designation(), q.getCreated(), q.getLike(), q.getTotal_likes());
        }
    }

    /**
     * On the rebuilt questions, attendee_id, attendee_company, attendee_image, speaker_id and
     * speaker_name stay null.
     */
    public List<Question> getSpeakerQuestionList() {
        List<Question> list = new ArrayList<Question>();
        Cursor c = rows(SPEAKER_QUESTIONS, null);
        while (c.moveToNext()) {
            Question q = new Question();
            q.setId(c.getString(0));
            q.setQuestion(c.getString(1));
            q.setAttendee_name(c.getString(2));
            q.setAttendee_designation(c.getString(3));
            q.setCreated(c.getString(4));
            q.setLike(c.getString(5));
            q.setTotal_likes(c.getString(6));
            list.add(q);
        }
        c.close();
        return list;
    }

    /**
     * Builds one QuestionSpeakerList per question_speakers row; an empty table gives an empty
     * list.
     */
    public List<QuestionSpeakerList> getQuestionSpeakerList() {
        List<QuestionSpeakerList> list = new ArrayList<QuestionSpeakerList>();
        Cursor c = rows(QUESTION_SPEAKERS, null);
        while (c.moveToNext()) {
            QuestionSpeakerList s = new QuestionSpeakerList();
            s.setSpeaker_id(c.getString(0));
            s.setName(c.getString(1));
            list.add(s);
        }
        c.close();
        return list;
    }

    /**
     * The getter order follows USER_NOTIFICATIONS, so getApprove comes last even though approve
     * comes before meeting_id in UserNotifications.
     */
    public void insertUserNotificationData(ArrayList<UserNotifications> list, SQLiteDatabase db) {
        for (UserNotifications n : list) {
            insert(db, USER_NOTIFICATIONS, n.getNotification_id(), n.getNotification_type(),
                    n.getNotification_content(), n.getNotification_date(),
                    n.getNotification_post_id(), n.getAttendee_id(), n.getAttendee_name(),
                    n.getDesignation(), n.getPhoto(), n.getOrganizer_name(),
                    n.getOrganizer_photo(), n.getObject_id(), n.getObject_type(),
                    n.getMeeting_id(), n.getStart_time(), n.getEnd_time(), n.getApprove());
        }
    }

    /**
     * Reads every cached user notification; each field written by insertUserNotificationData comes
     * back at its column index.
     */
    public List<UserNotifications> getUserMessages() {
        List<UserNotifications> list = new ArrayList<UserNotifications>();
        Cursor c = rows(USER_NOTIFICATIONS, null);
        while (c.moveToNext()) {
            UserNotifications n = new UserNotifications();
            n.setNotification_id(c.getString(0));
            n.setNotification_type(c.getString(1));
            n.setNotification_content(c.getString(2));
            n.setNotification_date(c.getString(3));
            n.setNotification_post_id(c.getString(4));
            n.setAttendee_id(c.getString(5));
            n.setAttendee_name(c.getString(6));
            n.setDesignation(c.getString(7));
            n.setPhoto(c.getString(8));
            n.setOrganizer_name(c.getString(9));
            n.setOrganizer_photo(c.getString(10));
            n.setObject_id(c.getString(11));
            n.setObject_type(c.getString(12));
            n.setMeeting_id(c.getString(13));
            n.setStart_time(c.getString(14));
            n.setEnd_time(c.getString(15));
            n.setApprove(c.getString(16));
            list.add(n);
        }
        c.close();
        return list;
    }

    /**
     * Passes twenty-six getters in column order; getLike, getTotalLikes and getTotalComment fill
     * liked, total_likes and total_comment.
     */
    public void insertWallNotificationData(ArrayList<WallNotifications> list, SQLiteDatabase db) {
        for (WallNotifications w : list) {
            insert(db, WALL_NOTIFICATIONS, w.getNotification_id(), w.getNotification_type(),
                    w.getNotification_content(), w.getNotification_date(), w.getImage_status(),
                    w.getAttendee_id(), w.getAttendee_name(), w.getFirst_name(), w.getLast_name(),
                    w.getDesignation(), w.getCompany_name(), w.getDescription(), w.getPhoto(),
                    w.getType_of_user(), w.getObject_id(), w.getObject_type(), w.getSubject_id(),
                    w.getSubject_type(), w.getReceiver_first_name(), w.getReceiver_last_name(),
                    w.getReceiver_designation(), w.getReceiver_company_name(),
                    w.getReceiver_attendee_type(), w.getLike(), w.getTotalLikes(),
                    w.getTotalComment());
        }
    }

    /**
     * Each row becomes a new WallNotifications with all twenty-six fields set; an empty table
     * gives an empty list.
     */
    public List<WallNotifications> getWallNotifications() {
        List<WallNotifications> list = new ArrayList<WallNotifications>();
        Cursor c = rows(WALL_NOTIFICATIONS, null);
        while (c.moveToNext()) {
            WallNotifications w = new WallNotifications();
            w.setNotification_id(c.getString(0));
            w.setNotification_type(c.getString(1));
            w.setNotification_content(c.getString(2));
            w.setNotification_date(c.getString(3));
            w.setImage_status(c.getString(4));
            w.setAttendee_id(c.getString(5));
            w.setAttendee_name(c.getString(6));
            w.setFirst_name(c.getString(7));
            w.setLast_name(c.getString(8));
            w.setDesignation(c.getString(9));
            w.setCompany_name(c.getString(10));
            w.setDescription(c.getString(11));
            w.setPhoto(c.getString(12));
            w.setType_of_user(c.getString(13));
            w.setObject_id(c.getString(14));
            w.setObject_type(c.getString(15));
            w.setSubject_id(c.getString(16));
            w.setSubject_type(c.getString(17));
            w.setReceiver_first_name(c.getString(18));
            w.setReceiver_last_name(c.getString(19));
            w.setReceiver_designation(c.getString(20));
            w.setReceiver_company_name(c.getString(21));
            w.setReceiver_attendee_type(c.getString(22));
            w.setLike(c.getString(23));
            w.setTotalLikes(c.getString(24));
            w.setTotalComment(c.getString(25));
            list.add(w);
        }
        c.close();
        return list;
    }

    /**
     * Writes five of each comment's fields. Comments for every notification share this one table
     * and are told apart only by notification_id.
     */
    public void insertWallCommentData(ArrayList<WallCommentNotifications> list,
                                      SQLiteDatabase db) {
        for (WallCommentNotifications w : list) {
            insert(db, WALL_COMMENTS, w.getNotification_id(), w.getName(), w.getComment(),
                    w.getPhoto(), w.getCreated());
        }
    }

    /**
     * Returns the comments of every notification together, with no notification_id filter.
     */
    public List<WallCommentNotifications> getCommentList() {
        List<WallCommentNotifications> list = new ArrayList<WallCommentNotifications>();
        Cursor c = rows(WALL_COMMENTS, null);
        while (c.moveToNext()) {
            WallCommentNotifications w = new WallCommentNotifications();
            w.setNotification_id(c.getString(0));
            w.setName(c.getString(1));
            w.setComment(c.getString(2));
            w.setPhoto(c.getString(3));
            w.setCreated(c.getString(4));
            list.add(w);
        }
        c.close();
        return list;
    }

    /**
     * A Gallery whose folder was never set stores its default text "null". folder_name is SQL NULL
     * only when setFolder_name(null) was called.
     */
    public void insertGalleryData(ArrayList<Gallery> list, SQLiteDatabase db) {
        for (Gallery g : list) {
            insert(db, GALLERY, g.getName(), g.getFile_name(), g.getFolder_name());
        }
    }

    /**
     * A row whose folder_name is SQL NULL gives getString null, which then replaces the "null"
     * text default. The gallery id is never restored.
     */
    public List<Gallery> getGalleryList() {
        List<Gallery> list = new ArrayList<Gallery>();
        Cursor c = rows(GALLERY, null);
        while (c.moveToNext()) {
            Gallery g = new Gallery();
            g.setName(c.getString(0));
            g.setFile_name(c.getString(1));
            g.setFolder_name(c.getString(2));
            list.add(g);
        }
        c.close();
        return list;
    }

    /**
     * Stores all five Video fields, in VIDEOS order.
     */
    public void insertVideoData(ArrayList<Video> list, SQLiteDatabase db) {
        for (Video v : list) {
            insert(db, VIDEOS, v.getId(), v.getVideoTitle(), v.getVideo_url(), v.getThumb_image(),
                    v.getFolder_name());
        }
    }

    /**
     * Rebuilds each Video with every field it had when it was inserted.
     */
    public List<Video> getVideoList() {
        List<Video> list = new ArrayList<Video>();
        Cursor c = rows(VIDEOS, null);
        while (c.moveToNext()) {
            Video v = new Video();
            v.setId(c.getString(0));
            v.setVideoTitle(c.getString(1));
            v.setVideo_url(c.getString(2));
            v.setThumb_image(c.getString(3));
            v.setFolder_name(c.getString(4));
            list.add(v);
        }
        c.close();
        return list;
    }

    // Its only caller, PollActivity, never opens the db it passes; the helper writes through its own.
    public void insertPollData(ArrayList<LivePoll> list, SQLiteDatabase db) {
        for (LivePoll p : list) {
            // getWritableDatabase returns the same open database on each call, so calling it once
            // per row does not reopen the file.
            insert(getWritableDatabase(), POLLS, p.getName(), p.getPoll_url());
        }
    }

    /**
     * Rebuilds each LivePoll from name at index 0 and poll_url at index 1.
     */
    public List<LivePoll> getPollList() {
        List<LivePoll> list = new ArrayList<LivePoll>();
        Cursor c = rows(POLLS, null);
        while (c.moveToNext()) {
            LivePoll p = new LivePoll();
            p.setName(c.getString(0));
            p.setPoll_url(c.getString(1));
            list.add(p);
        }
        c.close();
        return list;
    }

    /**
     * Writes only getUrl(), so MenuList entries that differ in name but share a url leave
     * identical rows.
     */
    public void insertMenuData(ArrayList<MenuList> list, SQLiteDatabase db) {
        for (MenuList m : list) {
            insert(db, MENU, m.getUrl());
        }
    }

    /**
     * Each MenuList read back has only url set.
     */
    public List<MenuList> getMenuList() {
        List<MenuList> list = new ArrayList<MenuList>();
        Cursor c = rows(MENU, null);
        while (c.moveToNext()) {
            MenuList m = new MenuList();
            m.setUrl(c.getString(0));
            list.add(m);
        }
        c.close();
        return list;
    }

    /**
     * Stores four Survey fields per row, with getSurvey_event_id going into the event_id column.
     */
    public void insertSurveyData(ArrayList<Survey> list, SQLiteDatabase db) {
        for (Survey s : list) {
            insert(db, SURVEYS, s.getSurvey_id(), s.getSurvey_name(), s.getSurvey_url(),
                    s.getSurvey_event_id());
        }
    }

    public List<Survey> getSurveyList() {
        List<Survey> list = new ArrayList<Survey>();
        Cursor c = rows(SURVEYS, null);
        while (c.moveToNext()) {
            Survey s = new Survey();
            s.setSurvey_id(c.getString(0));
            s.setSurvey_name(c.getString(1));
            s.setSurvey_url(c.getString(2));
            s.setSurvey_event_id(c.getString(3));
            list.add(s);
        }
        c.close();
        return list;
    }

    /**
     * Stores six fields per Selfie, in SELFIES order.
     */
    public void insertSelfie(ArrayList<Selfie> list, SQLiteDatabase db) {
        for (Selfie s : list) {
            insert(db, SELFIES, s.getSelfie_gallery_id(), s.getName(), s.getFile_name(),
                    s.getLike(), s.getTotal_likes(), s.getLike_count());
        }
    }

    public List<Selfie> getSelfieDetails() {
        List<Selfie> list = new ArrayList<Selfie>();
        Cursor c = rows(SELFIES, null);
        while (c.moveToNext()) {
            Selfie s = new Selfie();
            s.setSelfie_gallery_id(c.getString(0));
            s.setName(c.getString(1));
            s.setFile_name(c.getString(2));
            s.setLike(c.getString(3));
            s.setTotal_likes(c.getString(4));
            s.setLike_count(c.getString(5));
            list.add(s);
        }
        c.close();
        return list;
    }

    /**
     * Rows keep list order, and getLeaderboardDetail reads them back with no ORDER BY, so any
     * ranking has to be in the list already.
     */
    public void insertLeaderboard(ArrayList<Leaderboard_model> list, SQLiteDatabase db) {
        for (Leaderboard_model l : list) {
            insert(db, LEADERBOARD, l.getAttendee_id(), l.getFirst_name(), l.getLast_name(),
                    l.getAttendee_image(), l.getAttendee_city(), l.getTotal_count());
        }
    }

    /**
     * Rebuilds each Leaderboard_model from indexes 0 to 5; total_count comes back as the same text
     * it was stored as.
     */
    public List<Leaderboard_model> getLeaderboardDetail() {
        List<Leaderboard_model> list = new ArrayList<Leaderboard_model>();
        Cursor c = rows(LEADERBOARD, null);
        while (c.moveToNext()) {
            Leaderboard_model l = new Leaderboard_model();
            l.setAttendee_id(c.getString(0));
            l.setFirst_name(c.getString(1));
            l.setLast_name(c.getString(2));
            l.setAttendee_image(c.getString(3));
            l.setAttendee_city(c.getString(4));
            l.setTotal_count(c.getString(5));
            list.add(l);
        }
        c.close();
        return list;
    }

    /**
     * Writes fifteen Bookmarked fields per row, in BOOKMARKS order. clearAllTables is the only
     * method here that empties this table.
     */
    public void insertBookmarkedInfo(ArrayList<Bookmarked> list, SQLiteDatabase db) {
        for (Bookmarked b : list) {
            insert(db, BOOKMARKS, b.getUser_id(), b.getTarget_id(), b.getType_of_user(),
                    b.getAttendee_id(), b.getAttendee_type(), b.getFirst_name(), b.getLast_name(),
                    b.getName(), b.getAttendee_image(), b.getDescription(), b.getAttendee_city(),
                    b.getAttendee_country(), b.getCompany_name(), b.getDesignation(),
                    b.getPhone());
        }
    }
}
