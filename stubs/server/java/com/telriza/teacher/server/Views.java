/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * The JSON shapes of the app's beans, built from the state's rows for the user who asks
 * (LoginBean, UserBean, SchoolBean for a course, StudyBean for a question). Shared by the areas.
 */
package com.telriza.teacher.server;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import static com.telriza.teacher.server.State.num;
import static com.telriza.teacher.server.State.str;

public class Views {

    /** LoginBean: the user and the token of a new session (null for none). */
    public static JsonObject loginBean(JsonObject user, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", String.valueOf(num(user, "id")));
        if (token != null) o.addProperty("token", token);
        o.addProperty("phone", str(user, "phone"));
        o.addProperty("name", str(user, "name"));
        o.addProperty("sex", num(user, "sex"));
        o.addProperty("subjectState", num(user, "subjectState"));
        return o;
    }

    /** UserBean: profile, credit and degree, unread messages and membership. */
    public static JsonObject userBean(State state, JsonObject user) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"name", "nickname", "phone", "birthday", "city", "email", "schoolname"}) {
            o.addProperty(f, str(user, f));
        }
        for (String f : new String[]{"sex", "schoolnature", "teachgrade", "teachage", "education"}) {
            o.addProperty(f, num(user, f));
        }
        o.addProperty("portrait", state.fileUrl(str(user, "portrait")));
        int uid = num(user, "id");
        int score = score(state, uid);
        o.addProperty("score", score);
        o.addProperty("degreename", degreeName(state, score));
        o.addProperty("mineMessageNum", state.count("messages", m -> num(m, "uid") == uid && num(m, "is_read") == 1));
        int days = daysLeft(str(user, "validity"));
        o.addProperty("vip", days >= 0 ? 2 : 1);
        if (days >= 0) {
            JsonObject plan = state.find("vips", num(user, "regularId"));
            o.addProperty("regularId", str(user, "regularId"));
            o.addProperty("detail", str(plan, "heading"));
            o.addProperty("validity", str(user, "validity"));
            o.addProperty("dueDate", days);
        }
        return o;
    }

    /** The user's credit: the sum of the user's rows in the scores table. */
    public static int score(State state, int uid) {
        int sum = 0;
        for (JsonObject s : state.where("scores", s -> num(s, "uid") == uid)) sum += num(s, "score");
        return sum;
    }

    /** The highest degree of the degrees table whose score the credit reaches. */
    public static String degreeName(State state, int score) {
        JsonObject best = null;
        for (JsonObject d : state.table("degrees")) {
            if (num(d, "score") <= score && (best == null || num(d, "score") > num(best, "score"))) best = d;
        }
        return str(best, "degreename");
    }

    /** Days from today to a yyyy-MM-dd date, -1 when it has passed or there is none. */
    static int daysLeft(String date) {
        if (date == null) return -1;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            long end = f.parse(date).getTime();
            long today = f.parse(f.format(new Date())).getTime();
            return end < today ? -1 : (int) ((end - today) / 86400000L);
        } catch (ParseException e) {
            return -1;
        }
    }

    public static String subjectName(State state, int id) {
        return str(state.find("subjects", id), "subjectname");
    }

    /** SchoolBean of a course (type 0 row): its fields, image URL, subject name and counts. */
    public static JsonObject schoolBean(State state, JsonObject course) {
        JsonObject o = course.deepCopy();
        int id = num(course, "id");
        o.addProperty("collegeid", id);
        o.addProperty("path", state.fileUrl(str(course, "path")));
        o.addProperty("subjectid", String.valueOf(num(course, "subjectid")));
        o.addProperty("subjectname", subjectName(state, num(course, "sonsubjectid")));
        o.addProperty("lore_sum", state.count("lores", l -> num(l, "collegeid") == id));
        return o;
    }

    /** SchoolBean of an activity row (id 0, ActivityInfo set) from a banners row. */
    public static JsonObject activityBean(State state, JsonObject banner) {
        JsonObject info = bannerBean(state, banner);
        info.addProperty("id", num(banner, "id"));
        info.addProperty("bannername", str(banner, "heading"));
        JsonObject o = new JsonObject();
        o.add("ActivityInfo", info);
        return o;
    }

    /** BannerBean: image URL, and where a click goes (1 a page URL, 2 a course, 3 a question). */
    public static JsonObject bannerBean(State state, JsonObject banner) {
        JsonObject o = new JsonObject();
        o.addProperty("mark", num(banner, "mark"));
        o.addProperty("heading", str(banner, "heading"));
        o.addProperty("path", state.fileUrl(str(banner, "path")));
        if (banner.has("page")) o.addProperty("url", state.pageUrl(str(banner, "page")));
        if (banner.has("url")) o.addProperty("url", str(banner, "url"));
        o.addProperty("collegeid", num(banner, "collegeid"));
        if (banner.has("academyid")) o.addProperty("academyid", String.valueOf(num(banner, "academyid")));
        return o;
    }

    /** StudyBean of a question, with the counts and the asking user's own marks. */
    public static JsonObject studyBean(State state, JsonObject question, int viewer) {
        int id = num(question, "id");
        JsonObject author = state.user(num(question, "uid"));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("uid", String.valueOf(num(question, "uid")));
        o.addProperty("heading", str(question, "heading"));
        o.addProperty("content", state.html(str(question, "content")));
        o.addProperty("degreename", degreeName(state, score(state, num(author, "id"))));
        o.addProperty("portrait", state.fileUrl(str(author, "portrait")));
        o.addProperty("portrait_image", state.fileUrl(str(question, "image")));
        o.addProperty("image", state.fileUrl(str(question, "image")));
        o.addProperty("status", num(question, "status"));
        o.addProperty("subjectid", num(question, "subjectid"));
        o.addProperty("create_time", str(question, "create_time"));
        o.addProperty("keep", state.count("questionKeeps", k -> num(k, "academyid") == id));
        o.addProperty("samequestion", state.count("questionSames", k -> num(k, "academyid") == id));
        o.addProperty("ordertaking", state.count("orderTakings", k -> num(k, "academyid") == id));
        o.addProperty("is_keep", mine(state, "questionKeeps", id, viewer) != null ? 1 : 2);
        o.addProperty("is_same", mine(state, "questionSames", id, viewer) != null ? 1 : 2);
        o.addProperty("is_ordertaking", mine(state, "orderTakings", id, viewer) != null ? 1 : 2);
        return o;
    }

    /** The user's row of a question table (keeps, sames, order takings), or null. */
    public static JsonObject mine(State state, String table, int academyid, int uid) {
        return state.first(table, k -> num(k, "academyid") == academyid && num(k, "uid") == uid);
    }
}
