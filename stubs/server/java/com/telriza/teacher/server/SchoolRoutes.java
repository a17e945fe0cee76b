/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * School tab: its banners, the subjects (tabs), the recommended list, a subject's courses sorted
 * and filtered by topic, and the topics (second-level subjects).
 */
package com.telriza.teacher.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.telriza.teacher.server.State.num;
import static com.telriza.teacher.server.State.str;

public class SchoolRoutes implements Area {

    @Override
    public void register(Router router, State state) {

        router.get("api/College/GetCollegeBannerImg", r -> banners(state, "college"));

        router.get("api/College/GetSubjectData", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : state.where("subjects", s -> num(s, "pid") == 0)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(s, "id"));
                o.addProperty("subjectname", str(s, "subjectname"));
                out.add(o);
            }
            return out;
        });

        // Recommended courses (elect 1), top first, then by sort, newest first; the activities
        // (banners of place "recommend") stand at the position their sort gives.
        router.get("api/College/GetRecommendSpecialData", r -> {
            List<JsonObject> courses = state.where("courses", c -> num(c, "elect") == 1);
            courses.sort(Comparator.comparingInt((JsonObject c) -> -num(c, "top"))
                    .thenComparingInt(c -> num(c, "sort"))
                    .thenComparing(c -> str(c, "create_time"), Comparator.reverseOrder()));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : courses) rows.add(Views.schoolBean(state, c));
            for (JsonObject b : sortedBanners(state, "recommend")) {
                rows.add(Math.min(rows.size(), Math.max(0, num(b, "sort"))), Views.activityBean(state, b));
            }
            return State.array(Reply.page(rows, r.page()));
        });

        // A subject's courses (pid), of one topic when sonSubjectId is given; host 2 sorts by
        // views, time 1 newest first and time 2 oldest first.
        router.get("api/College/GetSolutionResearch", r -> {
            int pid = r.intParam("pid");
            int son = r.intParam("sonSubjectId");
            List<JsonObject> courses = state.where("courses",
                    c -> num(c, "subjectid") == pid && (son == 0 || num(c, "sonsubjectid") == son));
            Comparator<JsonObject> newest = Comparator.comparing((JsonObject c) -> str(c, "create_time"))
                    .thenComparingInt(c -> num(c, "id")).reversed();
            if ("2".equals(r.text("host"))) {
                courses.sort(Comparator.comparingInt((JsonObject c) -> -num(c, "hostz")).thenComparing(newest));
            } else if ("2".equals(r.text("time"))) {
                courses.sort(newest.reversed());
            } else {
                courses.sort(newest);
            }
            JsonArray out = new JsonArray();
            for (JsonObject c : Reply.page(courses, r.page())) out.add(Views.schoolBean(state, c));
            return out;
        });

        router.get("api/College/GetTwoLevelClassInfo", r -> topics(state, r.intParam("CategoriesId")));
        router.get("api/College/GetAllTwoLevelClassInfo", r -> topics(state, 0));
    }

    /** The second-level subjects (of one first-level subject, or of all when pid is 0). */
    static JsonArray topics(State state, int pid) {
        JsonArray out = new JsonArray();
        for (JsonObject s : state.where("subjects", s -> num(s, "pid") != 0 && num(s, "custom") == 0
                && (pid == 0 ? num(state.find("subjects", num(s, "pid")), "pid") == 0 : num(s, "pid") == pid))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(num(s, "id")));
            o.addProperty("subjectname", str(s, "subjectname"));
            out.add(o);
        }
        return out;
    }

    /** The banners of a place ("college", "academy", ...) as BannerBeans, by sort. */
    static JsonArray banners(State state, String place) {
        JsonArray out = new JsonArray();
        for (JsonObject b : sortedBanners(state, place)) out.add(Views.bannerBean(state, b));
        return out;
    }

    private static List<JsonObject> sortedBanners(State state, String place) {
        List<JsonObject> list = state.where("banners", b -> place.equals(str(b, "place")));
        list.sort(Comparator.comparingInt(b -> num(b, "sort")));
        return list;
    }
}
