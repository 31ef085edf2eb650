// Stand-in server endpoints for people: login, profile, lists of people, wall, comments, notifications, meetings, Q&A.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Api;
import stubserver.StubServer.Req;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.Store.*;
import static stubserver.StubServer.Req.err;
import static stubserver.StubServer.Req.ok;

class Social {
    static final String[] ATTENDEE = keys("attendee_id passcode attendee_image attendee_status attendee_location attendee_city"
            + " attendee_country attendee_description attendee_type first_name last_name gcm_reg_id mobile_os attendee_email"
            + " attendee_company attendee_designation attendee_phone ar_number");
    static final String[] EXHIBITOR = keys("attendee_featured stall_number attendee_description attendee_status exhibitor_website"
            + " attendee_facebook attendee_linkdin attendee_city attendee_country attendee_location attendee_image image1 image2"
            + " brochure first_name last_name attendee_email attendee_phone mobile gcm_reg_id mobile_os attendee_id attendee_type"
            + " attendee_industry attendee_company attendee_designation attendee_functionality");
    static final String[] EVENT = keys("event_id event_name event_description featured event_start event_end event_location"
            + " event_city event_country event_latitude event_longitude website event_logo contact_name contact_email floor_plan"
            + " organizer_id survey event_organizer organiser_photo xtra1 xtra2");
    static final String[] AGENDA = keys("session_id session_name session_description session_start_time session_end_time"
            + " session_date event_id session_profile track_name speaker_id");
    static final String[] NOTIFICATION = keys("notification_id notification_type notification_post_id notification_content"
            + " notification_date organizer_name organizer_photo attendee_id attendee_name designation photo approve meeting_id"
            + " start_time end_time object_id object_type");
    static final String[] WALL = keys("notification_id notification_type notification_content notification_date image_status"
            + " description subject_id subject_type event_id");
    static final String[] PROFILE_EDIT = keys("first_name last_name company_name:attendee_company designation:attendee_designation"
            + " city:attendee_city country:attendee_country attendee_mobile:attendee_phone description:attendee_description"
            + " attendee_company attendee_designation attendee_city attendee_country attendee_phone attendee_description");

    static void register(Map<String, Api> h) {
        h.put("specific_event_login", Social::login);
        h.put("login", Social::login);
        h.put("edit_profile_seprate", Social::profile);
        h.put("edit_profile", Social::profile);
        h.put("register_gcm", r -> {
            r.me().addProperty("gcm_reg_id", r.first("registration_id", "gcm_id", "reg_id"));
            return ok("Registered");
        });
        h.put("event_info_seprate", r -> with(ok("Event details"), "event_list", one(pick(r.st.event(), EVENT))));
        h.put("attendee_seprate", r -> with(ok("Attendee list"), "attendee_list", attendees(r.st, r.me())));
        h.put("speaker_seprate", r -> with(ok("Speaker list"), "speaker_list", speakers(r.st, r.me())));
        h.put("exhibitor_seprate", r -> with(ok("Exhibitor list"), "exhibitor_list", exhibitors(r.st, r.me())));
        h.put("agenda_seprate", r -> with(ok("Agenda list"), "all_agenda_list", agenda(r.st, r.me())));
        h.put("feedback", r -> rate(r, "session"));
        h.put("speaker_feedback", r -> rate(r, "speaker"));
        h.put("push_analytics", Social::report);
        h.put("getUserActivityReport", Social::report);
        h.put("add_attendance", Social::report);
        h.put("send_message", Social::message);
        h.put("set_meeting", Social::setMeeting);
        h.put("reply_meeting", Social::replyMeeting);
        h.put("save_social", Social::bookmark);
        h.put("get_saved_profile", r -> {
            JsonArray b = bookmarks(r.st, r.me());
            return with(with(ok("Saved profiles"), "bookmarks", b), "saved_profile", b);
        });
        h.put("notification_list", r -> with(ok("Notifications"), "notification_list", notifications(r.st, r.me())));
        h.put("send_notification_god_mode", Social::broadcast);
        h.put("wall_notification_list", r -> wall(r.st, r.me(), ok("Wall posts")));
        h.put("wall_detail_notification_list", Social::wallDetail);
        h.put("wall_status", Social::post);
        h.put("PostNewsFeed", Social::post);
        h.put("wall_post_edit", Social::editPost);
        h.put("delete_notification", Social::deletePost);
        h.put("likes", Social::like);
        h.put("liked_user", Social::likedUsers);
        h.put("comment_data_list", r -> with(ok("Comments"), "comment_data_list",
                r.arg.isEmpty() || r.arg.equals(s(r.st.event(), "event_id")) ? comments(r.st, null) : new JsonArray()));
        h.put("post_comments", Social::comment);
        h.put("speaker_question_list", r -> speakerQuestions(r.st, r.me(), ok("Questions")));
        h.put("add_speaker_question", Social::askSpeaker);
        h.put("add_speaker_question_like", r -> likeQuestion(r, "speaker_questions", false));
        h.put("session_question_list", r -> sessionQuestions(r.st, r.me(), r.p("session_id"), ok("Questions")));
        h.put("add_session_quetion", Social::askSession);
        h.put("add_session_quetion_like", r -> likeQuestion(r, "session_questions", true));
    }

    static JsonObject with(JsonObject o, String k, JsonElement v) {
        o.add(k, v);
        return o;
    }

    static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    static String name(JsonObject p) {
        return (s(p, "first_name") + " " + s(p, "last_name")).trim();
    }

    static boolean moderator(JsonObject u) {
        return "1".equals(s(u, "attendee_active_status"));
    }

    // ---- account ----

    static JsonObject login(Req r) {
        Store st = r.st;
        String ev = r.p("event_id");
        if (!ev.isEmpty() && !ev.equals(s(st.event(), "event_id"))) return err("Event not found");
        JsonObject u;
        if (!r.p("email").isEmpty()) {
            u = st.byEmail(r.p("email"));
            if (u == null || !s(u, "password").equals(r.p("password"))) return err("Invalid email or password");
            st.login(u);
        } else {
            u = r.me();
        }
        if (!r.p("registration_id").isEmpty()) u.addProperty("gcm_reg_id", r.p("registration_id"));
        if (!r.p("mobile_os").isEmpty()) u.addProperty("mobile_os", r.p("mobile_os"));
        JsonObject o = ok("Login successful");
        o.addProperty("api_access_token", s(u, "token"));
        o.addProperty("skip_flag", paid(u));
        o.add("user_data", profileOf(u));
        JsonObject e = st.event();
        JsonObject ue = new JsonObject();
        for (String k : keys("event_id:event_id name:event_name event_start:event_start location:event_location logo:event_logo")) {
            ue.addProperty(k.split(":")[0], s(e, k.split(":")[1]));
        }
        o.add("user_event_list", one(ue));
        o.add("event_list", one(pick(e, EVENT)));
        o.add("attendee_list", attendees(st, u));
        o.add("speaker_list", speakers(st, u));
        o.add("all_agenda_list", agenda(st, u));
        o.add("bookmarks", bookmarks(st, u));
        o.add("comment_data_list", comments(st, null));
        o.add("notification_list", notifications(st, u));
        o.add("wall_notification_list", wallList(st, u));
        o.add("question_speaker_list", questionSpeakers(st));
        return o;
    }

    static String paid(JsonObject u) {
        return "1".equals(s(u, "paid")) ? "1" : "0";
    }

    static JsonObject profileOf(JsonObject u) {
        JsonObject o = new JsonObject();
        String map = "attendee_id:attendee_id api_access_token:token email:email password:- gcm_reg_id:gcm_reg_id"
                + " mobile_os:mobile_os user_id:attendee_id first_name:first_name last_name:last_name"
                + " company_name:attendee_company designation:attendee_designation photo:attendee_image"
                + " description:attendee_description city:attendee_city country:attendee_country attendee_mobile:attendee_phone"
                + " attendee_status:attendee_status attendee_passcode:passcode attendee_type:attendee_type"
                + " attendee_active_status:attendee_active_status top_management:top_management edit_profile:edit_profile"
                + " selfie:selfie video:video new_selfie:new_selfie room_detail:room_detail";
        for (String k : keys(map)) o.addProperty(k.split(":")[0], s(u, k.split(":")[1]));
        o.addProperty("skip_flag", paid(u));
        return o;
    }

    static JsonObject profile(Req r) {
        JsonObject u = r.me();
        boolean changed = false;
        for (String k : PROFILE_EDIT) {
            String[] kv = k.split(":");
            if (!r.p(kv[0]).isEmpty()) {
                u.addProperty(kv.length > 1 ? kv[1] : kv[0], r.p(kv[0]));
                changed = true;
            }
        }
        Store.Part photo = r.mainFile();
        if (photo != null) {
            u.addProperty("attendee_image", r.st.save("attendee", photo));
            changed = true;
        }
        return with(ok(changed ? "Profile updated successfully" : "Profile details"), "user_data", profileOf(u));
    }

    // ---- people and agenda ----

    static JsonArray attendees(Store st, JsonObject me) {
        JsonArray a = new JsonArray();
        for (JsonObject u : st.all("users")) {
            JsonObject o = pick(u, ATTENDEE);
            o.addProperty("attendee_email", s(u, "email"));
            a.add(o);
        }
        return a;
    }

    static JsonArray exhibitors(Store st, JsonObject me) {
        JsonArray a = new JsonArray();
        for (JsonObject x : st.all("exhibitors")) a.add(pick(x, EXHIBITOR));
        return a;
    }

    static JsonArray speakers(Store st, JsonObject me) {
        JsonArray a = new JsonArray();
        for (JsonObject sp : st.all("speakers")) {
            JsonObject o = pick(sp, ATTENDEE);
            o.remove("ar_number");
            String id = s(sp, "attendee_id");
            List<String> sessions = new ArrayList<>();
            for (JsonObject ag : st.all("agenda")) if (s(ag, "speaker_id").equals(id)) sessions.add(s(ag, "session_id"));
            o.addProperty("spk_session_id", String.join(",", sessions));
            double[] r = ratings(st, "speaker", id, me);
            o.addProperty("total_rating", String.valueOf((int) r[0]));
            o.addProperty("average_rating", String.format("%.1f", r[1]));
            o.addProperty("specific_rating", String.valueOf((int) r[2]));
            a.add(o);
        }
        return a;
    }

    /** {count, average, my rating} of one session or speaker. */
    static double[] ratings(Store st, String type, String target, JsonObject me) {
        double n = 0, sum = 0, mine = 0;
        for (JsonObject x : st.all("ratings")) {
            if (!s(x, "type").equals(type) || !s(x, "target_id").equals(target)) continue;
            n++;
            sum += Double.parseDouble(s(x, "rating"));
            if (s(x, "attendee_id").equals(s(me, "attendee_id"))) mine = Double.parseDouble(s(x, "rating"));
        }
        return new double[]{n, n == 0 ? 0 : sum / n, mine};
    }

    /** My rating of one session or speaker, or null. */
    static JsonObject mine(Store st, String type, String target, JsonObject me) {
        for (JsonObject x : st.all("ratings")) {
            if (s(x, "type").equals(type) && s(x, "target_id").equals(target) && s(x, "attendee_id").equals(s(me, "attendee_id"))) return x;
        }
        return null;
    }

    static JsonArray agenda(Store st, JsonObject me) {
        JsonArray a = new JsonArray();
        for (JsonObject ag : st.all("agenda")) {
            JsonObject o = pick(ag, AGENDA);
            JsonObject sp = st.person(s(ag, "speaker_id"));
            for (String k : keys("speaker_name:- speaker_description:attendee_description speaker_photo:attendee_image"
                    + " speaker_profile:attendee_designation speaker_city:attendee_city speaker_country:attendee_country"
                    + " speaker_website:website")) {
                String[] kv = k.split(":");
                o.addProperty(kv[0], kv[0].equals("speaker_name") ? name(sp) : s(sp, kv[1]));
            }
            double[] r = ratings(st, "session", s(ag, "session_id"), me);
            o.addProperty("star", String.valueOf(Math.round(r[1])));
            o.addProperty("total_user", String.valueOf((int) r[0]));
            o.addProperty("user_id", s(me, "attendee_id"));
            o.addProperty("feedback_comment", s(mine(st, "session", s(ag, "session_id"), me), "comment"));
            o.addProperty("rated", r[2] > 0 ? "1" : "0");
            a.add(o);
        }
        return a;
    }

    static JsonObject rate(Req r, String type) {
        JsonObject u = r.me();
        String target = r.p("target_id");
        int stars;
        try {
            stars = (int) Double.parseDouble(r.p("rating"));
        } catch (NumberFormatException e) {
            stars = 0;
        }
        if (stars < 1 || stars > 5) return err("Please select a rating");
        boolean known = type.equals("session") ? r.st.find("agenda", "session_id", target) != null
                : r.st.find("speakers", "attendee_id", target) != null;
        if (!known) return err("Not found");
        JsonArray all = r.st.list("ratings");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject x = all.get(i).getAsJsonObject();
            if (s(x, "type").equals(type) && s(x, "target_id").equals(target) && s(x, "attendee_id").equals(s(u, "attendee_id"))) {
                all.remove(i);
            }
        }
        JsonObject x = new JsonObject();
        x.addProperty("type", type);
        x.addProperty("target_id", target);
        x.addProperty("attendee_id", s(u, "attendee_id"));
        x.addProperty("rating", String.valueOf(stars));
        x.addProperty("comment", r.p("comment"));
        all.add(x);
        return ok("Thank you for your feedback");
    }

    static JsonObject report(Req r) {
        JsonObject x = new JsonObject();
        x.addProperty("endpoint", r.name);
        JsonObject u = r.user();
        x.addProperty("attendee_id", s(u, "attendee_id"));
        x.addProperty("created", now());
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (!e.getKey().equals("api_access_token")) x.addProperty(e.getKey(), e.getValue());
        }
        r.st.list("reports").add(x);
        return ok("Recorded");
    }

    // ---- bookmarks ----

    static JsonObject bookmark(Req r) {
        JsonObject u = r.me();
        String id = r.p("subject_id");
        if (r.st.person(id).size() == 0) return err("Profile not found");
        for (JsonObject b : r.st.all("bookmarks")) {
            if (s(b, "user_id").equals(s(u, "attendee_id")) && s(b, "subject_id").equals(id)) {
                return ok("You have already bookmarked/saved this user");
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("user_id", s(u, "attendee_id"));
        b.addProperty("subject_id", id);
        b.addProperty("subject_type", r.p("subject_type"));
        r.st.list("bookmarks").add(b);
        return ok("Saved successfully");
    }

    static JsonArray bookmarks(Store st, JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject b : st.all("bookmarks")) {
            if (!s(b, "user_id").equals(s(u, "attendee_id"))) continue;
            JsonObject p = st.person(s(b, "subject_id"));
            JsonObject o = new JsonObject();
            String map = "user_id:- first_name:first_name last_name:last_name type_of_user:- target_id:attendee_id"
                    + " attendee_type:attendee_type name:- attendee_image:attendee_image description:attendee_description"
                    + " attendee_city:attendee_city attendee_country:attendee_country company_name:attendee_company"
                    + " designation:attendee_designation phone:attendee_phone attendee_id:attendee_id";
            for (String k : keys(map)) o.addProperty(k.split(":")[0], s(p, k.split(":")[1]));
            o.addProperty("user_id", s(u, "attendee_id"));
            o.addProperty("type_of_user", s(u, "attendee_type"));
            o.addProperty("name", name(p));
            a.add(o);
        }
        return a;
    }

    // ---- notifications, messages and meetings ----

    static JsonObject notify(Store st, String to, String type, JsonObject from, String content, String postId) {
        JsonObject n = new JsonObject();
        n.addProperty("notification_id", st.id());
        n.addProperty("to", to);
        n.addProperty("notification_type", type);
        n.addProperty("notification_post_id", postId);
        n.addProperty("notification_content", content);
        n.addProperty("notification_date", now());
        n.addProperty("attendee_id", s(from, "attendee_id"));
        n.addProperty("attendee_name", name(from));
        n.addProperty("designation", s(from, "attendee_designation"));
        n.addProperty("photo", s(from, "attendee_image"));
        n.addProperty("object_id", s(from, "attendee_id"));
        n.addProperty("object_type", s(from, "attendee_type"));
        n.addProperty("approve", "");
        st.list("notifications").add(n);
        return n;
    }

    static JsonArray notifications(Store st, JsonObject u) {
        JsonArray a = new JsonArray();
        List<JsonObject> all = st.all("notifications");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject n = all.get(i);
            if (s(n, "to").equals(s(u, "attendee_id")) || s(n, "to").equals("*")) a.add(pick(n, NOTIFICATION));
        }
        return a;
    }

    static JsonObject broadcast(Req r) {
        JsonObject u = r.user();
        if (u != null && !moderator(u)) return err("Only a moderator can broadcast");
        if (r.p("content").isEmpty()) return err("Enter your message");
        JsonObject e = r.st.event();
        JsonObject n = notify(r.st, "*", "N", new JsonObject(), r.p("content"), "");
        n.addProperty("organizer_name", s(e, "event_organizer"));
        n.addProperty("organizer_photo", s(e, "organiser_photo"));
        if (!r.p("display_time").isEmpty()) n.addProperty("notification_date", r.p("display_time"));
        return ok("Notification sent");
    }

    static JsonObject message(Req r) {
        JsonObject u = r.me();
        String to = r.p("target_attendee_id");
        if (r.p("message_text").isEmpty()) return err("Please enter message");
        if (r.st.person(to).size() == 0) return err("Recipient not found");
        notify(r.st, to, "MSG", u, r.p("message_text"), "");
        return ok("Message sent successfully");
    }

    static String time(String t) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new SimpleDateFormat("y-M-d H:m:s").parse(t));
        } catch (ParseException e) {
            throw new Fail("Please enter correct date.");
        }
    }

    static JsonObject setMeeting(Req r) {
        JsonObject u = r.me();
        String to = r.p("target_id");
        if (r.p("title").isEmpty()) return err("Please enter message");
        if (r.st.person(to).size() == 0) return err("Recipient not found");
        String start = time(r.p("start")), end = r.p("end").trim().contains(":") ? time(r.p("end")) : start;
        JsonObject m = new JsonObject();
        m.addProperty("meeting_id", r.st.id());
        m.addProperty("from", s(u, "attendee_id"));
        m.addProperty("to", to);
        m.addProperty("title", r.p("title"));
        m.addProperty("start_time", start);
        m.addProperty("end_time", end);
        m.addProperty("approve", "0");
        r.st.list("meetings").add(m);
        JsonObject n = notify(r.st, to, "MTG", u, r.p("title"), "");
        for (String k : keys("meeting_id start_time end_time approve")) n.addProperty(k, s(m, k));
        return ok("Meeting request sent successfully");
    }

    static JsonObject replyMeeting(Req r) {
        JsonObject u = r.me();
        JsonObject m = r.st.find("meetings", "meeting_id", r.p("meeting_id"));
        if (m == null || !s(m, "to").equals(s(u, "attendee_id"))) return err("Meeting not found");
        boolean approve = r.p("responce_type").equalsIgnoreCase("approve");
        String state = approve ? "1" : "2";
        m.addProperty("approve", state);
        m.addProperty("reply_text", r.p("meeting_reply_text"));
        for (JsonObject n : r.st.all("notifications")) {
            if (s(n, "meeting_id").equals(s(m, "meeting_id"))) n.addProperty("approve", state);
        }
        String text = r.p("meeting_reply_text").isEmpty() ? s(m, "title") : r.p("meeting_reply_text");
        JsonObject n = notify(r.st, s(m, "from"), "MTG", u, text, "");
        for (String k : keys("meeting_id start_time end_time approve")) n.addProperty(k, s(m, k));
        return ok(approve ? "Meeting request approved" : "Meeting request declined");
    }

    // ---- wall, likes and comments ----

    static JsonArray wallList(Store st, JsonObject me) {
        JsonArray a = new JsonArray();
        List<JsonObject> all = st.all("wall");
        for (int i = all.size() - 1; i >= 0; i--) a.add(wallItem(st, all.get(i), me));
        return a;
    }

    static JsonObject wallItem(Store st, JsonObject w, JsonObject me) {
        JsonObject o = pick(w, WALL);
        JsonObject p = st.person(s(w, "attendee_id"));
        String map = "object_id:attendee_id object_type:attendee_type type_of_user:attendee_type attendee_id:attendee_id"
                + " first_name:first_name last_name:last_name company_name:attendee_company designation:attendee_designation"
                + " photo:attendee_image receiver_first_name:- receiver_last_name:- receiver_company_name:-"
                + " receiver_designation:- receiver_attendee_type:-";
        for (String k : keys(map)) o.addProperty(k.split(":")[0], s(p, k.split(":")[1]));
        o.addProperty("attendee_name", name(p));
        o.addProperty("like", has(w, "liked_by", s(me, "attendee_id")) ? "1" : "0");
        o.addProperty("total_likes", String.valueOf(arr(w, "liked_by").size()));
        o.addProperty("total_comments", String.valueOf(comments(st, s(w, "notification_id")).size()));
        return o;
    }

    static JsonObject wall(Store st, JsonObject me, JsonObject o) {
        return with(o, "wall_notification_list", wallList(st, me));
    }

    static JsonObject wallDetail(Req r) {
        JsonObject u = r.me();
        String id = r.first("noty_id", "notification_id", "post_id");
        JsonObject w = r.st.find("wall", "notification_id", id);
        if (w == null) return err("Post not found");
        return with(with(ok("Post details"), "wall_notification_list", one(wallItem(r.st, w, u))),
                "comment_data_list", comments(r.st, id));
    }

    static void tags(Store st, String text, JsonObject from, String postId) {
        Matcher m = Pattern.compile("<([^>]+)>").matcher(text);
        while (m.find()) {
            String inner = m.group(1).replace("^", "");
            if (inner.length() < 5) continue;
            String id = inner.substring(0, 5);
            if (st.find("users", "attendee_id", id) != null && !id.equals(s(from, "attendee_id"))) {
                notify(st, id, "T", from, text, postId);
            }
        }
    }

    static JsonObject post(Req r) {
        JsonObject u = r.me();
        String text = r.p("status");
        Store.Part f = r.mainFile(), thumb = r.file("thumb");
        String type = r.first("type", "user_type").toLowerCase();
        if (!type.matches("status|image|video")) {
            type = f == null ? "status" : f.type.startsWith("video") || f.filename.matches("(?i).*\\.(mp4|3gp|mov)") ? "video" : "image";
        }
        if (f == null && !type.equals("status")) return err("Please select a file");
        if (f == null && text.isEmpty()) return err("Please enter status");
        JsonObject w = new JsonObject();
        w.addProperty("notification_id", r.st.id());
        w.addProperty("attendee_id", s(u, "attendee_id"));
        w.addProperty("notification_type", type);
        w.addProperty("notification_date", now());
        w.addProperty("event_id", s(r.st.event(), "event_id"));
        w.addProperty("angle", r.p("angle"));
        if (type.equals("status")) {
            w.addProperty("notification_content", text);
        } else {
            w.addProperty("notification_content", r.st.save("wall_image", f));
            w.addProperty("image_status", text);
            w.addProperty("description", thumb == null ? "" : r.st.save("wall_image", thumb));
        }
        r.st.list("wall").add(w);
        tags(r.st, text, u, s(w, "notification_id"));
        return wall(r.st, u, ok("Post added successfully"));
    }

    static JsonObject ownPost(Req r, JsonObject u) {
        JsonObject w = r.st.find("wall", "notification_id", r.first("noty_id", "notification_id", "post_id"));
        if (w == null) throw new Fail("Post not found");
        if (!s(w, "attendee_id").equals(s(u, "attendee_id")) && !moderator(u)) throw new Fail("You can change only your own posts");
        return w;
    }

    static JsonObject editPost(Req r) {
        JsonObject u = r.me();
        JsonObject w = ownPost(r, u);
        String text = r.first("status", "image_status", "WallStatus");
        Store.Part f = r.mainFile();
        if (s(w, "notification_type").equals("status")) {
            if (text.isEmpty()) return err("Please enter status");
            w.addProperty("notification_content", text);
        } else {
            w.addProperty("image_status", text);
            if (f != null) w.addProperty("notification_content", r.st.save("wall_image", f));
        }
        return wall(r.st, u, ok("Post updated successfully"));
    }

    static JsonObject deletePost(Req r) {
        JsonObject u = r.me();
        try {
            JsonObject w = ownPost(r, u);
            r.st.list("wall").remove(w);
                JsonArray cs = r.st.list("comments");
            for (int i = cs.size() - 1; i >= 0; i--) {
                if (s(cs.get(i).getAsJsonObject(), "notification_id").equals(s(w, "notification_id"))) cs.remove(i);
            }
            return wall(r.st, u, ok("Post deleted successfully"));
        } catch (Fail f) {
            return wall(r.st, u, err(f.getMessage()));
        }
    }

    static JsonObject like(Req r) {
        JsonObject u = r.me();
        JsonObject w = r.st.find("wall", "notification_id", r.p("noty_id"));
        if (w == null) return err("Post not found");
        boolean liked = toggle(w, "liked_by", s(u, "attendee_id"));
        if (liked && !s(w, "attendee_id").equals(s(u, "attendee_id"))) {
            notify(r.st, s(w, "attendee_id"), "LIKE", u, s(w, "notification_content"), s(w, "notification_id"));
        }
        return ok(liked ? "Post liked" : "Post unliked");
    }

    static JsonObject likedUsers(Req r) {
        JsonObject w = r.st.find("wall", "notification_id", r.p("noty_id"));
        JsonArray a = new JsonArray();
        if (w != null) {
            for (JsonElement id : arr(w, "liked_by")) {
                JsonObject p = r.st.person(id.getAsString());
                JsonObject o = new JsonObject();
                o.addProperty("attendee_name", name(p));
                o.addProperty("attendee_image", s(p, "attendee_image"));
                a.add(o);
            }
        }
        return with(ok("Liked users"), "attendee_list", a);
    }

    static JsonArray comments(Store st, String postId) {
        JsonArray a = new JsonArray();
        for (JsonObject c : st.all("comments")) {
            if (postId != null && !s(c, "notification_id").equals(postId)) continue;
            JsonObject o = pick(c, keys("comment_id notification_id comment user_type attendee_id event_id created"));
            JsonObject p = st.person(s(c, "attendee_id"));
            o.addProperty("photo", s(p, "attendee_image"));
            o.addProperty("name", name(p));
            a.add(o);
        }
        return a;
    }

    static JsonObject comment(Req r) {
        JsonObject u = r.me();
        JsonObject w = r.st.find("wall", "notification_id", r.p("noty_id"));
        if (w == null) return err("Post not found");
        String text = r.p("comment_data");
        if (text.isEmpty()) return err("Please enter comment");
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", r.st.id());
        c.addProperty("notification_id", s(w, "notification_id"));
        c.addProperty("comment", text);
        c.addProperty("user_type", r.p("user_type").isEmpty() ? "A" : r.p("user_type"));
        c.addProperty("attendee_id", s(u, "attendee_id"));
        c.addProperty("event_id", s(r.st.event(), "event_id"));
        c.addProperty("created", now());
        r.st.list("comments").add(c);
        if (!s(w, "attendee_id").equals(s(u, "attendee_id"))) {
            notify(r.st, s(w, "attendee_id"), "CMNT", u, text, s(w, "notification_id"));
        }
        tags(r.st, text, u, s(w, "notification_id"));
        return with(ok("Comment posted successfully"), "comment_data_list", comments(r.st, null));
    }

    // ---- questions ----

    static JsonArray questionSpeakers(Store st) {
        JsonArray a = new JsonArray();
        for (JsonObject sp : st.all("speakers")) {
            JsonObject o = new JsonObject();
            o.addProperty("speaker_id", s(sp, "attendee_id"));
            o.addProperty("name", name(sp));
            a.add(o);
        }
        return a;
    }

    static JsonObject speakerQuestions(Store st, JsonObject me, JsonObject o) {
        JsonArray a = new JsonArray();
        List<JsonObject> all = st.all("speaker_questions");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject q = all.get(i);
            JsonObject o2 = pick(q, keys("id speaker_id question created attendee_id"));
            JsonObject p = st.person(s(q, "attendee_id"));
            o2.addProperty("speaker_name", name(st.person(s(q, "speaker_id"))));
            o2.addProperty("attendee_name", name(p));
            o2.addProperty("attendee_image", s(p, "attendee_image"));
            o2.addProperty("attendee_company", s(p, "attendee_company"));
            o2.addProperty("attendee_designation", s(p, "attendee_designation"));
            o2.addProperty("like", has(q, "liked_by", s(me, "attendee_id")) ? "1" : "0");
            o2.addProperty("total_likes", String.valueOf(arr(q, "liked_by").size()));
            a.add(o2);
        }
        return with(with(o, "speaker_question_wall", a), "question_speaker_list", questionSpeakers(st));
    }

    static JsonObject sessionQuestions(Store st, JsonObject me, String session, JsonObject o) {
        JsonArray a = new JsonArray();
        List<JsonObject> all = st.all("session_questions");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject q = all.get(i);
            if (!session.isEmpty() && !s(q, "session_id").equals(session)) continue;
            JsonObject o2 = pick(q, keys("id session_id attendee_id event_id question created_date pvt_org_id"));
            o2.addProperty("like", has(q, "liked_by", s(me, "attendee_id")) ? "1" : "0");
            o2.addProperty("total_likes", String.valueOf(arr(q, "liked_by").size()));
            a.add(o2);
        }
        return with(o, "agenda_question", a);
    }

    static JsonObject askSpeaker(Req r) {
        JsonObject u = r.me();
        if (r.p("question").isEmpty()) return err("Please post a question");
        JsonObject q = new JsonObject();
        q.addProperty("id", r.st.id());
        q.addProperty("speaker_id", r.p("speaker_id"));
        q.addProperty("question", r.p("question"));
        q.addProperty("created", now());
        q.addProperty("attendee_id", s(u, "attendee_id"));
        r.st.list("speaker_questions").add(q);
        return ok("Question posted successfully");
    }

    static JsonObject askSession(Req r) {
        JsonObject u = r.me();
        if (r.p("question").isEmpty()) return err("Please enter a question");
        if (r.st.find("agenda", "session_id", r.p("session_id")) == null) return err("Session not found");
        JsonObject q = new JsonObject();
        q.addProperty("id", r.st.id());
        q.addProperty("session_id", r.p("session_id"));
        q.addProperty("attendee_id", s(u, "attendee_id"));
        q.addProperty("event_id", s(r.st.event(), "event_id"));
        q.addProperty("question", r.p("question"));
        q.addProperty("created_date", now());
        q.addProperty("pvt_org_id", "");
        r.st.list("session_questions").add(q);
        return ok("Question posted successfully");
    }

    static JsonObject likeQuestion(Req r, String col, boolean session) {
        JsonObject u = r.me();
        JsonObject q = r.st.find(col, "id", r.p("question_id"));
        if (q == null) return err("Question not found");
        boolean liked = toggle(q, "liked_by", s(u, "attendee_id"));
        JsonObject o = ok(liked ? "Question liked" : "Question unliked");
        return session ? sessionQuestions(r.st, u, s(q, "session_id"), o) : speakerQuestions(r.st, u, o);
    }
}
