/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * Study tab: its banners, the question bank, my questions (asked, asked too, solved), my order
 * takings, and collecting, asking too and deleting questions.
 */
package com.telriza.teacher.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static com.telriza.teacher.server.State.num;
import static com.telriza.teacher.server.State.str;

public class StudyRoutes implements Area {

    @Override
    public void register(Router router, State state) {

        router.get("api/Institute/GetBannerAcademyInfo", r -> SchoolRoutes.banners(state, "academy"));

        router.get("api/Institute/GetAcademyListInfo", r -> questions(state, r, q -> true));

        // The user's own lists; a visitor's are empty (the tab's pages load before its login guard).
        router.get("api/Institute/GetMyAcademyInfo", r -> questions(state, r, q -> num(q, "uid") == r.userId()));
        router.get("api/Institute/GetMyAcademySameInfo",
                r -> questions(state, r, q -> Views.mine(state, "questionSames", num(q, "id"), r.userId()) != null));
        router.get("api/Institute/GetMyAcademySolveInfo", r -> questions(state, r, q -> num(q, "status") == 3
                && (num(q, "uid") == r.userId() || Views.mine(state, "questionSames", num(q, "id"), r.userId()) != null)));

        // The questions the user applied to answer; status is that of the application
        // (1 under review, 2 refused, 3 taken, 4 answered).
        router.get("api/Institute/GetMyReceiptInfo", r -> {
            List<JsonObject> takings = state.where("orderTakings", t -> num(t, "uid") == r.userId());
            takings.sort(Comparator.comparing((JsonObject t) -> str(t, "create_time"))
                    .thenComparingInt(t -> num(t, "id")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject t : Reply.page(takings, r.page())) {
                JsonObject q = state.find("questions", num(t, "academyid"));
                if (q == null) continue;
                JsonObject o = Views.studyBean(state, q, r.userId());
                o.addProperty("status", num(t, "status"));
                out.add(o);
            }
            return out;
        });

        router.post("api/Institute/AddKeepQuestion", r -> {
            JsonObject q = question(state, member(r).intParam("QuestionId"));
            if (Views.mine(state, "questionKeeps", num(q, "id"), r.userId()) != null) throw Reply.fail("已经收藏过了");
            state.insert("questionKeeps", mark(num(q, "id"), r.userId()));
            return Reply.ok("收藏成功", null);
        });

        router.post("api/Institute/CancelAcademyKeep", r -> {
            int id = member(r).intParam("AcademyId");
            if (state.remove("questionKeeps", k -> num(k, "academyid") == id && num(k, "uid") == r.userId()) == 0) {
                throw Reply.fail("还没有收藏");
            }
            return Reply.ok("已取消收藏", null);
        });

        router.post("api/Institute/AddSameQuestion", r -> {
            JsonObject q = question(state, member(r).intParam("QuestionId"));
            if (num(q, "uid") == r.userId()) throw Reply.fail("不能同问自己的问题");
            if (Views.mine(state, "questionSames", num(q, "id"), r.userId()) != null) throw Reply.fail("已经同问过了");
            state.insert("questionSames", mark(num(q, "id"), r.userId()));
            return Reply.ok("同问成功", null);
        });

        // Deletes the user's own question (with its marks); on a question the user asked too,
        // it drops the user's "asked too".
        router.post("api/Institute/DelMyAcademy", r -> {
            JsonObject q = question(state, member(r).intParam("AcademyId"));
            int id = num(q, "id");
            if (num(q, "uid") == r.userId()) {
                state.remove("questions", x -> num(x, "id") == id);
                for (String t : new String[]{"questionKeeps", "questionSames", "orderTakings"}) {
                    state.remove(t, x -> num(x, "academyid") == id);
                }
            } else if (state.remove("questionSames", x -> num(x, "academyid") == id && num(x, "uid") == r.userId()) == 0) {
                throw Reply.fail("不能删除别人的问题");
            }
            return Reply.ok("删除成功", null);
        });

        router.post("api/Institute/DelMyAcademySame", r -> {
            int id = member(r).intParam("AcademyId");
            if (state.remove("questionSames", x -> num(x, "academyid") == id && num(x, "uid") == r.userId()) == 0) {
                throw Reply.fail("没有同问这个问题");
            }
            return Reply.ok("删除成功", null);
        });
    }

    /** A page of the questions that pass the filter, newest first, as StudyBeans. */
    static JsonArray questions(State state, Request r, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>(state.where("questions", filter));
        list.sort(Comparator.comparing((JsonObject q) -> str(q, "create_time"))
                .thenComparingInt(q -> num(q, "id")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject q : Reply.page(list, r.page())) out.add(Views.studyBean(state, q, r.userId()));
        return out;
    }

    static JsonObject question(State state, int id) {
        JsonObject q = state.find("questions", id);
        if (q == null) throw Reply.fail("问题不存在");
        return q;
    }

    /** Refuses a visitor: what a user records (marks, deletions, ...) belongs to a registered user. */
    static Request member(Request r) {
        if (r.user().has("visitor")) throw Reply.fail("请先登录");
        return r;
    }

    private static JsonObject mark(int academyid, int uid) {
        JsonObject o = new JsonObject();
        o.addProperty("academyid", academyid);
        o.addProperty("uid", uid);
        return o;
    }
}
