/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * Search: the user's search history and the hot words, searching courses (type 1) and
 * questions (type 2) by a word, deleting the history, and question suggestions while asking.
 */
package com.telriza.teacher.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.telriza.teacher.server.State.num;
import static com.telriza.teacher.server.State.str;

public class SearchRoutes implements Area {

    private static final int HISTORY_SIZE = 10;
    private static final int HOT_SIZE = 8;

    @Override
    public void register(Router router, State state) {

        // History: the user's searches, newest first. Hot words: the words most users searched
        // (searchWords table: antistop, count).
        router.get("api/College/GetSearchHistoryData", r -> {
            List<JsonObject> history = state.where("searchHistory", h -> num(h, "uid") == r.userId());
            history.sort(Comparator.comparingInt((JsonObject h) -> num(h, "id")).reversed());
            JsonArray historyData = new JsonArray();
            for (JsonObject h : history.subList(0, Math.min(HISTORY_SIZE, history.size()))) historyData.add(h);
            List<JsonObject> words = new ArrayList<>(state.table("searchWords"));
            words.sort(Comparator.comparingInt((JsonObject w) -> -num(w, "count")));
            JsonArray hot = new JsonArray();
            for (JsonObject w : words.subList(0, Math.min(HOT_SIZE, words.size()))) hot.add(str(w, "antistop"));
            JsonObject o = new JsonObject();
            o.add("HistoryData", historyData);
            o.add("HotwordData", hot);
            return o;
        });

        router.get("api/College/CollegeSearch", r -> {
            String word = r.text("name");
            if (word.isEmpty()) throw Reply.fail("请输入搜索内容");
            if (r.page() == 1) remember(state, r.userId(), word);
            String type = r.text("type");
            JsonObject o = new JsonObject();
            JsonArray courses = new JsonArray();
            if (!"2".equals(type)) {
                List<JsonObject> found = state.where("courses", c -> matches(c, word));
                found.sort(Comparator.comparing((JsonObject c) -> str(c, "create_time")).reversed());
                for (JsonObject c : Reply.page(found, r.page())) courses.add(Views.schoolBean(state, c));
            }
            o.add("CollegeSearchData", courses);
            o.add("AcademySearchData", "1".equals(type) ? new JsonArray()
                    : StudyRoutes.questions(state, r, q -> matches(q, word)));
            return o;
        });

        router.post("api/College/DelCollegeSearchHistory", r -> {
            state.remove("searchHistory", h -> num(h, "uid") == r.userId());
            return Reply.ok("已清空搜索记录", null);
        });

        router.get("api/Institute/GetSearchAcademyListInfo", r -> {
            String word = r.text("Search");
            if (word.isEmpty()) return new JsonArray();
            return StudyRoutes.questions(state, r, q -> matches(q, word));
        });
    }

    /** Puts the word first in the user's history; a word new to the user counts once more as hot. */
    private static void remember(State state, int uid, String word) {
        boolean known = state.remove("searchHistory", h -> num(h, "uid") == uid && word.equals(str(h, "antistop"))) > 0;
        JsonObject h = new JsonObject();
        h.addProperty("uid", uid);
        h.addProperty("antistop", word);
        state.insert("searchHistory", h);
        if (known) return;
        JsonObject w = state.first("searchWords", x -> word.equals(str(x, "antistop")));
        if (w == null) {
            w = new JsonObject();
            w.addProperty("antistop", word);
            w.addProperty("count", 0);
            state.table("searchWords").add(w);
        }
        w.addProperty("count", num(w, "count") + 1);
    }

    private static boolean matches(JsonObject row, String word) {
        String w = word.toLowerCase();
        String heading = str(row, "heading");
        String content = str(row, "content");
        return heading != null && heading.toLowerCase().contains(w) || content != null && content.toLowerCase().contains(w);
    }
}
