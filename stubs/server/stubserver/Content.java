// Stand-in server endpoints for content: polls, surveys, quizzes, trainings, contests, leaderboards, media and documents.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Api;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Social.one;
import static stubserver.Social.with;
import static stubserver.Store.*;
import static stubserver.StubServer.Req.err;
import static stubserver.StubServer.Req.ok;

/**
 * Puts the content endpoints into the handler map and answers each one from the Store reached
 * through the request. Handlers read collections and objects, and they write votes, quiz answers,
 * likes, uploads, attendance and jigsaw times onto the objects the Store hands back.
 */
class Content {
    /**
     * Fields copied from each stored document by docs, for both the per-section endpoints and the
     * combined one.
     */
    static final String[] DOC = keys("id event_id file_name name image_name folder_name");
    /**
     * Every name here is registered as an endpoint of its own, and the same name is the key read
     * under pdfs and pdf_folders, so both must use this spelling.
     */
    static final String[] SECTIONS = keys("employee_programs my_recognition marketing_programs my_trainging_world"
            + " iam_first_choice my_hr_policies corporate_communication living_together_responsibly ijp");
    // contest key, list array key, upload folder, list / like / upload endpoints
    static final String[][] CONTESTS = {
            {"selfie", "selfie_list", "selfie", "selfie_list", "selfie_likes", "upload_selfie"},
            {"selfie_1", "selfie_list_1", "selfie", "selfie_list_1", "selfie_likes_1", "upload_selfie_1"},
            {"video", "contest_video", "contest_video", "contest_video_list", "contest_video_likes", "upload_contest_video"},
            {"audio", "contest_video", "contest_audio", "contest_audio_list", "contest_audio_likes", "upload_contest_audio"}};

    /**
     * Each put maps an endpoint name to a handler that takes the parsed request, and a name put
     * twice keeps only the later handler; quiz_reply and training_quiz_reply both go to answer, so
     * training quizzes and plain quizzes are scored alike.
     */
    static void register(Map<String, Api> h) {
        h.put("poll_list", r -> list(r, "polls", "poll_list", keys("name poll_url")));
        h.put("survey_seprate", r -> list(r, "surveys", "survey_list", keys("id name url event_id")));
        h.put("menu_seprate", r -> list(r, "menu", "menu_list", keys("id name url event_id")));
        h.put("gallery_list", r -> list(r, "gallery", "gallery_list", keys("id name file_name folder_name")));
        h.put("video_list", Content::videos);
        h.put("travel_gallery", Content::travel);
        // The URL is read from the event object on each call rather than from a collection.
        h.put("live_streaming_seprate", r -> {
            JsonObject o = ok("Live stream");
            o.addProperty("live_streaming_url", s(r.st.event(), "live_streaming_url"));
            return o;
        });
        // Passing null as the first poll keeps the stored order, with no poll moved to the front.
        h.put("live_poll_list", r -> polls(r.st, r.me(), null, ok("Live polls")));
        h.put("live_poll_reply", Content::vote);
        h.put("quiz_list", r -> {
            JsonArray a = new JsonArray();
            // Folders marked training "1" are kept out of the quiz list; they are reached only
            // through training content, where a folder_id link renders them.
            for (JsonObject f : r.st.all("quiz_folders")) if (!"1".equals(s(f, "training"))) a.add(folder(f, r.me()));
            return with(ok("Quiz list"), "quiz_list", a);
        });
        h.put("quiz_reply", Content::answer);
        h.put("training_quiz_reply", Content::answer);
        h.put("getTrainingList", Content::trainings);
        h.put("getTrainingContent", Content::training);
        h.put("add_training_analytics", Content::trainingReport);
        // The names come from the contests entries selfie and selfie_1, the first two rows of
        // CONTESTS.
        h.put("selfie_title_name", r -> {
            JsonObject t = new JsonObject();
            t.addProperty("selfie1_name", s(r.st.obj("contests").getAsJsonObject("selfie"), "name"));
            t.addProperty("selfie2_name", s(r.st.obj("contests").getAsJsonObject("selfie_1"), "name"));
            return with(ok("Selfie contests"), "selfie_title", t);
        });
        // Each CONTESTS row registers its list, like and upload endpoints. The lambdas capture the
        // row, so every endpoint works on its own contest key, while the video and audio rows both
        // reply under the array key contest_video.
        for (String[] c : CONTESTS) {
            h.put(c[3], r -> contest(r, c));
            h.put(c[4], r -> likeEntry(r, c));
            h.put(c[5], r -> upload(r, c));
        }
        h.put("leaderboard_list", Content::leaderboard);
        h.put("jigsaw_puzzle_title", r -> {
            JsonObject o = ok("Jigsaw");
            o.addProperty("title", s(r.st.obj("jigsaw"), "title"));
            o.addProperty("text", s(r.st.obj("jigsaw"), "text"));
            return o;
        });
        h.put("jigsaw_puzzle_leader", Content::jigsawLeaders);
        h.put("jigsaw_puzzle", Content::jigsawScore);
        h.put("over_all_pdf_android", r -> {
            JsonObject all = new JsonObject();
            // Only six of the nine SECTIONS are bundled here; corporate_communication,
            // living_together_responsibly and ijp are served only by their own endpoints.
            for (String sec : keys("employee_programs my_recognition marketing_programs my_trainging_world iam_first_choice my_hr_policies")) {
                all.add(sec, docs(r.st, sec));
            }
            return with(ok("All documents"), "all_pdf", all);
        });
        // Each lambda captures its own loop value, so every endpoint gets its own section name.
        for (String sec : SECTIONS) h.put(sec, r -> section(r, sec));
        // These two endpoints return every field of the stored object of the same name, copied by
        // tree.
        h.put("operations", r -> tree(r, "operations"));
        h.put("customer_service", r -> tree(r, "customer_service"));
    }

    /**
     * Copies only the named fields of each item in collection col, in stored order, into an array
     * under key.
     */
    static JsonObject list(Req r, String col, String key, String[] keys) {
        JsonArray a = new JsonArray();
        for (JsonObject o : r.st.all(col)) a.add(pick(o, keys));
        return with(ok("List"), key, a);
    }

    static JsonObject videos(Req r) {
        JsonObject v = r.st.find("videos", "id", r.p("video_id"));
        if (v != null) {
            // A matching video_id bumps the stored views count before the list is built. The "0"
            // prefix makes a missing or empty count parse as 0, so "" becomes 1 and "7" (parsed as
            // "07") becomes 8.
            v.addProperty("views", String.valueOf(Integer.parseInt("0" + s(v, "views")) + 1));
            // The view is also passed to Social.report; an absent or unknown video_id skips both
            // steps but still returns the list.
            Social.report(r);
        }
        // views is not among the copied fields, so the counter never reaches the reply.
        return list(r, "videos", "video_list", keys("id name video_url folder_name thumb_image"));
    }

    static JsonObject travel(Req r) {
        JsonObject u = r.me();
        JsonArray a = new JsonArray();
        for (JsonObject t : r.st.all("travel")) {
            String owner = s(t, "attendee_id");
            // An entry with no attendee_id goes to every user; one with an id goes only to that
            // attendee.
            if (owner.isEmpty() || owner.equals(s(u, "attendee_id"))) a.add(pick(t, keys("name file_name")));
        }
        return with(ok("Travel documents"), "travel_list", a);
    }

    // ---- live polls ----

    static JsonObject poll(JsonObject p, JsonObject me) {
        // votes maps each attendee_id to the option_id chosen, so replied tests the caller's key
        // and total_user counts matching values: votes {a:2, b:2, c:3} gives option 2 a total of 2
        // and option 3 a total of 1.
        JsonObject o = pick(p, keys("id question correct_answer show_result"));
        JsonObject votes = p.getAsJsonObject("votes");
        o.addProperty("replied", votes != null && votes.has(s(me, "attendee_id")) ? "1" : "0");
        JsonArray opts = new JsonArray();
        for (JsonElement e : arr(p, "options")) {
            JsonObject op = pick(e.getAsJsonObject(), keys("option_id option correct"));
            int n = 0;
            if (votes != null) for (String k : votes.keySet()) if (s(votes, k).equals(s(op, "option_id"))) n++;
            // Each option carries its poll id, so options stay tied to their poll once polls
            // flattens them into one list.
            op.addProperty("live_poll_id", s(p, "id"));
            op.addProperty("total_user", String.valueOf(n));
            opts.add(op);
        }
        o.add("option", opts);
        return o;
    }

    /** The event's live polls (the one just voted on first) and all their options. */
    static JsonObject polls(Store st, JsonObject me, JsonObject first, JsonObject o) {
        // The loop skips the first poll by identity, so that poll appears once only when st.all
        // hands back the same object that find returned. Training polls are left out unless one is
        // passed as first, as vote may do.
        List<JsonObject> ps = new ArrayList<>();
        if (first != null) ps.add(first);
        for (JsonObject p : st.all("live_polls")) if (p != first && !"1".equals(s(p, "training"))) ps.add(p);
        JsonArray list = new JsonArray(), options = new JsonArray();
        for (JsonObject p : ps) {
            JsonObject item = poll(p, me);
            list.add(item);
            // The options of every poll are also gathered into one flat array, returned beside the
            // poll list.
            options.addAll(item.getAsJsonArray("option"));
        }
        return with(with(o, "live_poll_list", list), "live_poll_option_list", options);
    }

    /**
     * Checks run in order: the poll must exist, the option must belong to it, and the caller must
     * not have voted yet. Only the first vote per attendee is ever stored.
     */
    static JsonObject vote(Req r) {
        JsonObject u = r.me();
        JsonObject p = r.st.find("live_polls", "id", r.p("live_poll_id"));
        if (p == null) return err("Poll not found");
        boolean known = false;
        // |= keeps scanning all options and stays true once any option_id matches the submitted
        // one.
        for (JsonElement e : arr(p, "options")) known |= s(e.getAsJsonObject(), "option_id").equals(r.p("live_poll_options_id"));
        if (!known) return err("Please select something");
        // votes is created on the first vote, which is why poll also accepts a poll without it.
        if (!p.has("votes")) p.add("votes", new JsonObject());
        JsonObject votes = p.getAsJsonObject("votes");
        if (votes.has(s(u, "attendee_id"))) return err("You have already submitted this poll");
        votes.addProperty(s(u, "attendee_id"), r.p("live_poll_options_id"));
        // The reply repeats all polls with the one just voted on first, even when it is a training
        // poll.
        return polls(r.st, u, p, ok("Answer posted successfully"));
    }

    // ---- quizzes ----

    static JsonObject folder(JsonObject f, JsonObject me) {
        // answers maps attendee_id to that user's object of quiz_id to answer; replied is "1" on
        // the folder and on each quiz once that object exists.
        JsonObject o = pick(f, keys("folder_id folder_name show_result"));
        JsonObject answers = f.getAsJsonObject("answers");
        JsonObject mine = answers == null ? null : answers.getAsJsonObject(s(me, "attendee_id"));
        o.addProperty("replied", mine != null ? "1" : "0");
        JsonArray qs = new JsonArray();
        for (JsonElement e : arr(f, "quizzes")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject item = pick(q, keys("quiz_id question correct_answer quiz_type"));
            String chosen = mine == null ? "" : s(mine, s(q, "quiz_id"));
            item.addProperty("replied", mine != null ? "1" : "0");
            // For quiz_type "1" the stored answer is an option id, shown as that option's text
            // with the id beside it; for other types it is free text, shown as is with an empty
            // id. Example: stored "12" on a type "1" quiz whose option 12 reads "Blue" gives
            // selected_option "Blue" and selected_option_id "12".
            item.addProperty("selected_option", "1".equals(s(q, "quiz_type")) ? optionText(q, chosen) : chosen);
            item.addProperty("selected_option_id", "1".equals(s(q, "quiz_type")) ? chosen : "");
            JsonArray opts = new JsonArray();
            for (JsonElement oe : arr(q, "options")) {
                JsonObject op = pick(oe.getAsJsonObject(), keys("option_id option"));
                op.addProperty("quiz_id", s(q, "quiz_id"));
                opts.add(op);
            }
            item.add("option", opts);
            qs.add(item);
        }
        o.add("quiz_list", qs);
        return o;
    }

    /**
     * Returns "" when no option of the quiz has the given id.
     */
    static String optionText(JsonObject q, String optionId) {
        for (JsonElement e : arr(q, "options")) {
            if (s(e.getAsJsonObject(), "option_id").equals(optionId)) return s(e.getAsJsonObject(), "option");
        }
        return "";
    }

    /** Correct answers this user has given across all quiz folders. */
    static int correct(Store st, String userId) {
        int n = 0;
        for (JsonObject f : st.all("quiz_folders")) {
            JsonObject answers = f.getAsJsonObject("answers");
            JsonObject mine = answers == null ? null : answers.getAsJsonObject(userId);
            if (mine == null) continue;
            // An empty answer never counts, and the match ignores case and outer spaces, so "
            // Paris" counts against "paris".
            for (JsonElement e : arr(f, "quizzes")) {
                JsonObject q = e.getAsJsonObject();
                String chosen = s(mine, s(q, "quiz_id"));
                // correct_answer is the right option's id (quiz_type "1") or the expected text ("2").
                if (!chosen.isEmpty() && chosen.trim().equalsIgnoreCase(s(q, "correct_answer").trim())) n++;
            }
        }
        return n;
    }

    /**
     * quiz_id and quiz_options_id are parallel lists joined by $#. The i-th answer is kept only if
     * its id names a quiz in this folder and its option is non-blank, and a repeated id overwrites
     * the earlier answer rather than adding one.
     */
    static JsonObject answer(Req r) {
        JsonObject u = r.me();
        JsonObject f = r.st.find("quiz_folders", "folder_id", r.p("folder_id"));
        if (f == null) return err("Quiz not found");
        if (!f.has("answers")) f.add("answers", new JsonObject());
        JsonObject answers = f.getAsJsonObject("answers");
        if (answers.has(s(u, "attendee_id"))) return err("You have already submitted this quiz");
        // The limit -1 keeps trailing empty fields, so "4$#5$#" gives three ids and a blank third
        // answer that is then dropped; pairs past the end of the shorter list are ignored.
        String[] ids = r.p("quiz_id").split("\\$#", -1), opts = r.p("quiz_options_id").split("\\$#", -1);
        JsonObject mine = new JsonObject();
        for (int i = 0; i < ids.length && i < opts.length; i++) {
            for (JsonElement e : arr(f, "quizzes")) {
                if (s(e.getAsJsonObject(), "quiz_id").equals(ids[i].trim()) && !opts[i].trim().isEmpty()) {
                    mine.addProperty(ids[i].trim(), opts[i].trim());
                }
            }
        }
        // The count check runs before anything is stored, so an incomplete submission leaves no
        // answers and can be sent again.
        if (mine.size() < arr(f, "quizzes").size()) return err("Please answer all questions");
        // correct counts over all folders, so taking it before and after storing isolates this
        // folder: 3 correct before and 5 after, with four quizzes, gives "You scored 2 out of 4".
        int before = correct(r.st, s(u, "attendee_id"));
        answers.add(s(u, "attendee_id"), mine);
        int score = correct(r.st, s(u, "attendee_id")) - before;
        return with(ok("You scored " + score + " out of " + mine.size()), "quiz_list", one(folder(f, u)));
    }

    // ---- trainings ----

    static JsonObject trainings(Req r) {
        JsonObject u = r.me();
        JsonArray a = new JsonArray();
        for (JsonObject t : r.st.all("trainings")) {
            JsonObject o = pick(t, keys("id name cover_img description multiple_attempts external_link"));
            // attended is "1" once this user's id is in attended_by, which trainingReport fills.
            o.addProperty("attended", has(t, "attended_by", s(u, "attendee_id")) ? "1" : "0");
            a.add(o);
        }
        return with(ok("Training list"), "training_list", a);
    }

    static JsonObject training(Req r) {
        JsonObject u = r.me();
        JsonObject t = r.st.find("trainings", "id", r.p("training_id"));
        JsonArray a = new JsonArray();
        // A missing training still carries an empty training_content array beside the error.
        if (t == null) return with(err("Training not found"), "training_content", a);
        for (JsonElement e : arr(t, "contents")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = pick(c, keys("content_type content_id content_name content_desc link"));
            o.addProperty("training_id", s(t, "id"));
            // Content linked to a poll or a quiz folder gets content_desc replaced by a
            // one-element array that renders it for this user. This is how training polls and
            // folders are served; when both links are present the folder wins, since it is set
            // last.
            if (c.has("poll_id")) o.add("content_desc", one(poll(r.st.find("live_polls", "id", s(c, "poll_id")), u)));
            if (c.has("folder_id")) o.add("content_desc", one(folder(r.st.find("quiz_folders", "folder_id", s(c, "folder_id")), u)));
            a.add(o);
        }
        return with(ok("Training content"), "training_content", a);
    }

    static JsonObject trainingReport(Req r) {
        JsonObject u = r.me();
        JsonObject t = r.st.find("trainings", "id", r.p("training_id"));
        if (t == null) return err("Training not found");
        Social.report(r);
        // Progress is reported on every call, but attendance is recorded only when last_submit is
        // "1", and only once per attendee.
        if ("1".equals(r.p("last_submit")) && !has(t, "attended_by", s(u, "attendee_id"))) arr(t, "attended_by").add(s(u, "attendee_id"));
        return ok("Training progress saved");
    }

    // ---- contests ----

    static JsonObject contestOf(Store st, String key) {
        // An absent contest is created empty and stored, so the list, like and upload endpoints
        // work before any contest data exists.
        JsonObject c = st.obj("contests").getAsJsonObject(key);
        if (c == null) st.obj("contests").add(key, c = new JsonObject());
        return c;
    }

    static JsonObject contest(Req r, String[] c) {
        JsonObject u = r.me();
        JsonObject k = contestOf(r.st, c[0]);
        JsonArray a = new JsonArray();
        JsonArray entries = arr(k, "entries");
        // Entries are walked from the end because upload appends them, so the newest comes first.
        for (int i = entries.size() - 1; i >= 0; i--) {
            JsonObject e = entries.get(i).getAsJsonObject();
            JsonObject o = pick(e, keys("id attendee_id file_name thumb_name name created"));
            o.addProperty("selfie_gallery_id", s(e, "id"));
            o.addProperty("event_id", s(r.st.event(), "event_id"));
            o.addProperty("modified", s(e, "created"));
            // like reflects the caller's own like; total_likes and like_count both hold the same
            // count of liked_by.
            o.addProperty("like", has(e, "liked_by", s(u, "attendee_id")) ? "1" : "0");
            o.addProperty("total_likes", String.valueOf(arr(e, "liked_by").size()));
            o.addProperty("like_count", String.valueOf(arr(e, "liked_by").size()));
            a.add(o);
        }
        // The contest's name doubles as the reply message, and the entries go under the row's
        // array key.
        JsonObject o = with(ok(s(k, "name")), c[1], a);
        o.addProperty("title", s(k, "title"));
        o.addProperty("text", s(k, "text"));
        return o;
    }

    static JsonObject likeEntry(Req r, String[] c) {
        JsonObject u = r.me();
        // The entry id is accepted under any of these parameter names, resolved by r.first.
        String id = r.first("selfie_gallery_id", "contest_video_id", "contest_audio_id", "contest_id", "video_id", "audio_id", "id");
        for (JsonElement e : arr(contestOf(r.st, c[0]), "entries")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                // A true result from toggle is reported as Liked and a false one as Unliked; an id
                // that matches no entry of this contest gives an error.
                return ok(toggle(e.getAsJsonObject(), "liked_by", s(u, "attendee_id")) ? "Liked" : "Unliked");
            }
        }
        return err("Entry not found");
    }

    static JsonObject upload(Req r, String[] c) {
        JsonObject u = r.me();
        // The main file is required and the thumb is optional; both are saved into the row's
        // upload folder, which selfie and selfie_1 share.
        Store.Part f = r.mainFile(), thumb = r.file("thumb");
        if (f == null) return err("Please select a file");
        JsonObject e = new JsonObject();
        e.addProperty("id", r.st.id());
        e.addProperty("attendee_id", s(u, "attendee_id"));
        e.addProperty("name", r.first("name", "title", "caption"));
        e.addProperty("file_name", r.st.save(c[2], f));
        // Without a thumb, thumb_name is stored as "" rather than left absent.
        e.addProperty("thumb_name", thumb == null ? "" : r.st.save(c[2], thumb));
        e.addProperty("created", now());
        arr(contestOf(r.st, c[0]), "entries").add(e);
        return ok("Uploaded successfully");
    }

    // ---- leaderboards ----

    static int points(Store st, JsonObject u) {
        // Points are the stored base plus 5 per wall post, 2 per comment and 10 per correct quiz
        // answer: base "3", two posts, one comment and four correct answers give 3+10+2+40 = 55.
        String id = s(u, "attendee_id");
        int n = Integer.parseInt("0" + s(u, "points"));
        for (JsonObject w : st.all("wall")) if (s(w, "attendee_id").equals(id)) n += 5;
        for (JsonObject c : st.all("comments")) if (s(c, "attendee_id").equals(id)) n += 2;
        return n + 10 * correct(st, id);
    }

    static JsonObject leaderboard(Req r) {
        r.me();
        List<JsonObject> users = r.st.all("users");
        // Sorts highest points first; points is recomputed for every comparison rather than
        // cached.
        users.sort((a, b) -> points(r.st, b) - points(r.st, a));
        // attendee_id is a paging cursor: the page starts just after that user, holds at most ten
        // users, and starts from the top when the cursor is empty or unknown. A cursor at index 9
        // returns indexes 10 to 19.
        int from = 0;
        String cursor = r.p("attendee_id");
        for (int i = 0; i < users.size(); i++) if (s(users.get(i), "attendee_id").equals(cursor)) from = i + 1;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(users.size(), from + 10); i++) {
            JsonObject o = pick(users.get(i), keys("attendee_id attendee_image attendee_city first_name last_name"));
            o.addProperty("total_count", String.valueOf(points(r.st, users.get(i))));
            a.add(o);
        }
        return with(ok("Leaderboard"), "leaderboard_list", a);
    }

    static JsonObject jigsawLeaders(Req r) {
        JsonArray scores = arr(r.st.obj("jigsaw"), "scores");
        List<JsonObject> best = new ArrayList<>();
        for (JsonElement e : scores) if (s(e.getAsJsonObject(), "image_name").equals(r.p("image_name"))) best.add(e.getAsJsonObject());
        // Ascending solved_time puts the fastest solver of this image first.
        best.sort((a, b) -> Integer.parseInt(s(a, "solved_time")) - Integer.parseInt(s(b, "solved_time")));
        JsonArray a = new JsonArray();
        for (JsonObject x : best) {
            JsonObject o = new JsonObject();
            o.addProperty("name", Social.name(r.st.person(s(x, "attendee_id"))));
            o.addProperty("solved_time", s(x, "solved_time"));
            a.add(o);
        }
        return with(ok("Jigsaw leaders"), "jigsaw_puzzle_leader", a);
    }

    static JsonObject jigsawScore(Req r) {
        JsonObject u = r.me();
        int time;
        try {
            time = Integer.parseInt(r.p("solved_time"));
        } catch (NumberFormatException e) {
            return err("Invalid time");
        }
        // A non-numeric time fails above; zero or negative times and a missing image_name fail
        // here.
        if (time <= 0 || r.p("image_name").isEmpty()) return err("Invalid score");
        JsonArray scores = arr(r.st.obj("jigsaw"), "scores");
        for (JsonElement e : scores) {
            JsonObject x = e.getAsJsonObject();
            if (s(x, "attendee_id").equals(s(u, "attendee_id")) && s(x, "image_name").equals(r.p("image_name"))) {
                // Each attendee keeps one record per image, and only a faster time replaces it:
                // with 90 stored, sending 120 leaves 90, yet the reply is still Score submitted.
                if (time < Integer.parseInt(s(x, "solved_time"))) x.addProperty("solved_time", String.valueOf(time));
                return ok("Score submitted");
            }
        }
        JsonObject x = new JsonObject();
        x.addProperty("attendee_id", s(u, "attendee_id"));
        x.addProperty("image_name", r.p("image_name"));
        x.addProperty("solved_time", String.valueOf(time));
        scores.add(x);
        return ok("Score submitted");
    }

    // ---- documents ----

    static JsonArray docs(Store st, String section) {
        // Each document listed under pdfs for the section is reduced to the DOC fields.
        JsonArray a = new JsonArray();
        for (JsonElement e : arr(st.obj("pdfs"), section)) a.add(pick(e.getAsJsonObject(), DOC));
        return a;
    }

    static JsonObject section(Req r, String sec) {
        JsonObject o = with(ok("Documents"), sec, docs(r.st, sec));
        // Folder lists are added only when pdf_folders has this section; otherwise the reply holds
        // just the documents.
        JsonArray folders = r.st.obj("pdf_folders").getAsJsonArray(sec);
        if (folders != null) {
            JsonArray a = new JsonArray(), b = new JsonArray();
            for (JsonElement e : folders) {
                JsonObject f = pick(e.getAsJsonObject(), keys("id folder_name created folder_image"));
                a.add(f);
                JsonObject g = pick(f, keys("folder_name folder_image"));
                // The second list repeats folder_name and folder_image and adds folder_image again
                // as image_name.
                g.addProperty("image_name", s(f, "folder_image"));
                b.add(g);
            }
            o.add(sec + "_folder", a);
            o.add("folder_name", b);
        }
        return o;
    }

    static JsonObject tree(Req r, String name) {
        JsonObject o = ok(name);
        // deepCopy keeps the reply separate from the stored tree, so changes to the reply never
        // reach the Store.
        for (Map.Entry<String, JsonElement> e : r.st.obj(name).entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
        return o;
    }
}
