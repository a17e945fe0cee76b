/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * Course screens and notes: knowledge points, PPT pages and media, collect, score, feedback, study records, buying, notes.
 * Tables (the courses and their knowledge points "lores" are seed.json's; test-bank rows in seed-course.json):
 *   problems      test-bank questions {id, loreid, filepath, testbank ("A,B,C,D"), answer ("B" or "A,C"), pop_time | pop_pages}
 *   answers       a user's answers {id, uid, problemid, loreid, answer, is_adopt (1 right, 2 wrong), create_time}
 *   loreKeeps, loreRecords, loreNotes, collegeNotes: as ListRoutes tells; scores as Views.score reads;
 *   loreFeedbacks {id, uid, loreid, score, watch, content, create_time}; orders as PayRoutes tells.
 * A knowledge point is paid for by a paid order of it or of its whole course.
 */
package com.telriza.teacher.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.telriza.teacher.server.State.newest;
import static com.telriza.teacher.server.State.num;
import static com.telriza.teacher.server.State.str;

public class CourseRoutes implements Area {

    @Override
    public void register(Router router, State state) {

        // ---- course detail ----
        router.get("api/College/VideoDetailsInfo", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : lores(state, course(state, r.intParam("CollegeId")))) out.add(lore(state, l, r.userId()));
            return out;
        });

        router.get("api/College/GetTestbankInfo", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : state.where("problems", p -> num(p, "loreid") == r.intParam("Loreid"))) {
                JsonObject o = problem(state, p);
                int id = num(p, "id");
                o.addProperty("is_adopt", state.first("answers", a -> num(a, "problemid") == id
                        && num(a, "uid") == r.userId() && num(a, "is_adopt") == 1) != null ? 1 : 2);
                out.add(o);
            }
            return out;
        });

        // The user's answers to a knowledge point's questions, newest first.
        router.get("api/College/GetTestbankRecord", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : newest(state.where("answers", a -> num(a, "loreid") == r.intParam("Loreid")
                    && num(a, "uid") == r.userId()))) {
                JsonObject o = problem(state, state.find("problems", num(a, "problemid")));
                o.addProperty("id", num(a, "id"));
                o.addProperty("is_adopt", num(a, "is_adopt"));
                o.addProperty("create_time", str(a, "create_time"));
                out.add(o);
            }
            return out;
        });

        // An answer is right when it holds the same options as the question's answer.
        router.post("api/College/UserAnswerInfo", r -> {
            JsonObject p = state.find("problems", StudyRoutes.member(r).intParam("Id"));
            if (p == null) throw Reply.fail("题目不存在");
            boolean right = options(r.text("Answer")).equals(options(str(p, "answer")));
            JsonObject a = new JsonObject();
            a.addProperty("uid", r.userId());
            a.addProperty("problemid", num(p, "id"));
            a.addProperty("loreid", num(p, "loreid"));
            a.addProperty("answer", r.text("Answer"));
            a.addProperty("is_adopt", right ? 1 : 2);
            state.insert("answers", a);
            JsonObject o = new JsonObject();
            o.addProperty("code", right ? 1 : 2);
            return o;
        });

        router.post("api/College/AddCollegeLoreKeep", r -> {
            JsonObject l = lore(state, StudyRoutes.member(r).intParam("loreid"));
            if (mine(state, "loreKeeps", l, r) != null) throw Reply.fail("已经收藏过了");
            state.insert("loreKeeps", mark(l, r));
            return Reply.ok("收藏成功", null);
        });

        router.post("api/College/CancelKeepCollegeLore", r -> {
            int id = StudyRoutes.member(r).intParam("loreid");
            if (state.remove("loreKeeps", k -> num(k, "loreid") == id && num(k, "uid") == r.userId()) == 0) {
                throw Reply.fail("还没有收藏");
            }
            return Reply.ok("已取消收藏", null);
        });

        // The credit for studying a knowledge point to its end, once.
        router.post("api/College/AddScoreInfo", r -> {
            JsonObject l = lore(state, StudyRoutes.member(r).intParam("Loreid"));
            if (mine(state, "scores", l, r) != null) throw Reply.fail("已经获得过学分了");
            JsonObject s = mark(l, r);
            s.addProperty("score", num(l, "score"));
            state.insert("scores", s);
            return Reply.ok("获得学分", null);
        });

        router.post("api/College/AddCollegeLoreFeedbackInfo", r -> {
            JsonObject l = lore(state, StudyRoutes.member(r).intParam("loreid"));
            if (mine(state, "loreFeedbacks", l, r) != null) throw Reply.fail("已经反馈过了");
            if (r.intParam("score") < 1 || r.intParam("score") > 3 || r.intParam("watch") < 1 || r.intParam("watch") > 3) {
                throw Reply.fail("请选择评分和观看目的");
            }
            JsonObject f = mark(l, r);
            f.addProperty("score", r.intParam("score"));
            f.addProperty("watch", r.intParam("watch"));
            f.addProperty("content", r.text("content"));
            state.insert("loreFeedbacks", f);
            return Reply.ok("提交成功", null);
        });

        // The study record of a knowledge point: one per user and point, the latest page or time.
        // A visitor's study is not recorded.
        router.post("api/My/AddCollegeLoreRecordInfo", r -> {
            JsonObject l = lore(state, r.intParam("loreid"));
            if (r.user().has("visitor")) return Reply.ok("成功", null);
            state.remove("loreRecords", x -> num(x, "loreid") == num(l, "id") && num(x, "uid") == r.userId());
            JsonObject rec = mark(l, r);
            if (r.param("pop_page") != null) rec.addProperty("pop_page", r.text("pop_page"));
            if (r.param("pop_time") != null) rec.addProperty("pop_time", r.text("pop_time"));
            state.insert("loreRecords", rec);
            return Reply.ok("成功", null);
        });

        // ---- buying a knowledge point (CollegeLoreId) or its whole course; paid from the balance ----
        router.post("api/College/AddOrderInfo", r -> {
            JsonObject c = course(state, StudyRoutes.member(r).intParam("CollegeId"));
            JsonObject item = c;
            if (r.param("CollegeLoreId") != null) {
                item = lore(state, r.intParam("CollegeLoreId"));
                if (num(item, "collegeid") != num(c, "id")) throw Reply.fail("知识点不存在");
            }
            if (num(item, "free") != 2) throw Reply.fail("免费内容不用购买");
            boolean whole = item == c;
            if (whole ? lores(state, c).stream().allMatch(l -> paid(state, l, r.userId()))
                    : paid(state, item, r.userId())) {
                throw Reply.fail("已经购买过了");
            }
            JsonObject o = new JsonObject();
            o.addProperty("uid", r.userId());
            o.addProperty("order_no", "C" + System.currentTimeMillis() + (state.table("orders").size() + 1));
            o.addProperty("collegeid", num(c, "id"));
            o.addProperty("loreid", whole ? 0 : num(item, "id"));
            o.addProperty("order_money", str(item, "price"));
            o.addProperty("complaint", 1);
            state.insert("orders", o);
            JsonObject out = new JsonObject();
            out.addProperty("order_no", str(o, "order_no"));
            return out;
        });

        router.post("api/College/PayCollegeInfo", r -> {
            PayRoutes.closeExpired(state);
            JsonObject o = state.first("orders", x -> num(x, "uid") == r.userId()
                    && r.text("out_trade_no").equals(str(x, "order_no")) && num(x, "deleted") == 0);
            if (o == null) throw Reply.fail("订单不存在");
            if (num(o, "complaint") != 1) throw Reply.fail("订单不能支付");
            BigDecimal money = new BigDecimal(str(o, "order_money"));
            BigDecimal balance = PayRoutes.balance(r.user());
            if (balance.compareTo(money) < 0) throw Reply.fail("账户余额不足，请先充值");
            r.user().addProperty("balance", balance.subtract(money).toPlainString());
            o.addProperty("complaint", 2);
            o.addProperty("pay_time", State.now());
            return Reply.ok("支付成功", null);
        });

        // ---- knowledge notes (mark 1 text, 2 voice) on a page or a time of a knowledge point ----
        router.post("api/College/ReleaseCollegeLoreNote", r -> {
            JsonObject c = course(state, StudyRoutes.member(r).intParam("collegeid"));
            JsonObject l = lore(state, r.intParam("loreid"));
            if (num(l, "collegeid") != num(c, "id")) throw Reply.fail("知识点不存在");
            JsonObject n = mark(l, r);
            n.addProperty("mark", r.intParam("mark") == 1 ? 1 : 2);
            if (num(n, "mark") == 1) {
                text(n, r);
            } else if (r.text("voice").isEmpty()) {
                throw Reply.fail("请先录音");
            } else {
                n.addProperty("voice", r.text("voice"));
                n.addProperty("voice_time", r.intParam("voice_time"));
            }
            if (r.param("pop_page") != null) n.addProperty("pop_page", r.intParam("pop_page"));
            if (r.param("pop_time") != null) n.addProperty("pop_time", r.text("pop_time"));
            state.insert("loreNotes", n);
            return Reply.ok("笔记已保存", null);
        });

        // A page of the user's notes of a course, knowledge point by knowledge point, grouped.
        router.get("api/College/GetUserCollegeLoreNoteInfo", r -> {
            JsonObject c = course(state, r.intParam("collegeid"));
            List<JsonObject> notes = new ArrayList<>();
            for (JsonObject l : lores(state, c)) {
                notes.addAll(newest(state.where("loreNotes", n -> num(n, "loreid") == num(l, "id") && num(n, "uid") == r.userId())));
            }
            Map<Integer, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject n : Reply.page(notes, r.page())) {
                JsonObject g = groups.get(num(n, "loreid"));
                if (g == null) {
                    groups.put(num(n, "loreid"), g = new JsonObject());
                    g.addProperty("loreid", num(n, "loreid"));
                    g.addProperty("lore_heading", str(state.find("lores", num(n, "loreid")), "heading"));
                    g.add("note_data", new JsonArray());
                }
                g.getAsJsonArray("note_data").add(loreNote(state, n));
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", notes.size());
            out.add("collegeLoreInfo", State.array(new ArrayList<>(groups.values())));
            return out;
        });

        router.get("api/College/GetUserCollegeLoreNoteOneInfo", r -> loreNote(state, note(state, "loreNotes", r, "LoreNoteId")));

        router.post("api/College/SaveCollegeLoreNote", r -> {
            JsonObject n = note(state, "loreNotes", r, "LoreNoteId");
            if (num(n, "mark") != 1) throw Reply.fail("语音笔记不能修改");
            text(n, r);
            return Reply.ok("修改成功", null);
        });

        router.post("api/College/DelCollegeLoreNote", r -> {
            JsonObject n = note(state, "loreNotes", r, "LoreNoteId");
            state.remove("loreNotes", x -> x == n);
            return Reply.ok("删除成功", null);
        });

        // ---- topic notes: notes on a whole course ----
        router.post("api/College/ReleaseCollegeNote", r -> {
            JsonObject c = course(state, StudyRoutes.member(r).intParam("collegeid"));
            JsonObject n = new JsonObject();
            n.addProperty("uid", r.userId());
            n.addProperty("collegeid", num(c, "id"));
            text(n, r);
            state.insert("collegeNotes", n);
            return Reply.ok("笔记已保存", null);
        });

        router.get("api/College/GetUserCollegeNoteInfo", r -> {
            int id = num(course(state, r.intParam("collegeid")), "id");
            List<JsonObject> notes = newest(state.where("collegeNotes", n -> num(n, "collegeid") == id && num(n, "uid") == r.userId()));
            JsonArray rows = new JsonArray();
            for (JsonObject n : Reply.page(notes, r.page())) rows.add(collegeNote(n));
            JsonObject out = new JsonObject();
            out.addProperty("count", notes.size());
            out.add("CollegeLoreInfo", rows);
            return out;
        });

        router.get("api/College/GetUserCollegeNoteOneInfo", r -> collegeNote(note(state, "collegeNotes", r, "CollegeNoteId")));

        router.post("api/My/SaveSpecialNoteInfo", r -> {
            text(note(state, "collegeNotes", r, "NoteId"), r);
            return Reply.ok("修改成功", null);
        });

        router.post("api/College/DelCollegeNote", r -> {
            JsonObject n = note(state, "collegeNotes", r, "CollegeNoteId");
            state.remove("collegeNotes", x -> x == n);
            return Reply.ok("删除成功", null);
        });
    }

    static JsonObject course(State state, int id) {
        JsonObject c = state.find("courses", id);
        if (c == null) throw Reply.fail("课程不存在");
        return c;
    }

    static JsonObject lore(State state, int id) {
        JsonObject l = state.find("lores", id);
        if (l == null) throw Reply.fail("知识点不存在");
        return l;
    }

    /** A course's knowledge points in their order. */
    static List<JsonObject> lores(State state, JsonObject course) {
        List<JsonObject> list = state.where("lores", l -> num(l, "collegeid") == num(course, "id"));
        list.sort(Comparator.comparingInt(l -> num(l, "sort")));
        return list;
    }

    /** True when the user has a paid order of the knowledge point or of its whole course. */
    static boolean paid(State state, JsonObject lore, int uid) {
        return state.first("orders", o -> num(o, "uid") == uid && num(o, "complaint") == 2
                && num(o, "collegeid") == num(lore, "collegeid")
                && (num(o, "loreid") == 0 || num(o, "loreid") == num(lore, "id"))) != null;
    }

    /** KnowledgeSpecialBean: the point, its media URLs and the user's marks (1 yes, 2 no). */
    static JsonObject lore(State state, JsonObject l, int uid) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "collegeid", "mark", "free", "file_num", "score"}) o.addProperty(f, num(l, f));
        for (String f : new String[]{"heading", "price", "time"}) o.addProperty(f, str(l, f));
        o.addProperty("url", state.fileUrl(str(l, "url")));
        JsonArray pages = new JsonArray();
        if (l.has("filepath")) {
            for (JsonElement p : l.getAsJsonArray("filepath")) {
                JsonObject page = new JsonObject();
                page.addProperty("pic_name", state.fileUrl(str(p.getAsJsonObject(), "pic_name")));
                pages.add(page);
            }
        }
        o.add("filepath", pages);
        o.addProperty("is_pay", paid(state, l, uid) ? 1 : 2);
        String[][] marks = {{"is_add_score", "scores"}, {"is_feedback", "loreFeedbacks"}, {"is_keep", "loreKeeps"}};
        for (String[] m : marks) {
            o.addProperty(m[0], state.first(m[1], x -> num(x, "loreid") == num(l, "id") && num(x, "uid") == uid) != null ? 1 : 2);
        }
        return o;
    }

    /** ProblemBean of a test-bank question. */
    private static JsonObject problem(State state, JsonObject p) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "loreid", "pop_pages"}) o.addProperty(f, num(p, f));
        for (String f : new String[]{"testbank", "answer", "pop_time", "create_time"}) o.addProperty(f, str(p, f));
        o.addProperty("filepath", state.fileUrl(str(p, "filepath")));
        return o;
    }

    private static List<String> options(String answer) {
        List<String> out = new ArrayList<>();
        for (String s : answer == null ? new String[0] : answer.split(",")) {
            if (!s.trim().isEmpty()) out.add(s.trim());
        }
        out.sort(null);
        return out;
    }

    /** The user's row of a table marking a knowledge point (keeps, scores, feedbacks), or null. */
    private static JsonObject mine(State state, String table, JsonObject lore, Request r) {
        return state.first(table, x -> num(x, "loreid") == num(lore, "id") && num(x, "uid") == r.userId());
    }

    /** A new row of the user on a knowledge point: {uid, collegeid, loreid}. */
    private static JsonObject mark(JsonObject lore, Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", r.userId());
        o.addProperty("collegeid", num(lore, "collegeid"));
        o.addProperty("loreid", num(lore, "id"));
        return o;
    }

    /** Sets a text note's heading and content ("contents" as the app sends them), refusing empty ones. */
    private static void text(JsonObject note, Request r) {
        if (r.text("heading").isEmpty()) throw Reply.fail("请输入标题");
        if (r.text("contents").isEmpty()) throw Reply.fail("请输入内容");
        note.addProperty("heading", r.text("heading"));
        note.addProperty("content", r.text("contents"));
    }

    /** The user's own note of the id in the given parameter. */
    private static JsonObject note(State state, String table, Request r, String param) {
        JsonObject n = state.first(table, x -> num(x, "id") == r.intParam(param) && num(x, "uid") == r.userId());
        if (n == null) throw Reply.fail("笔记不存在");
        return n;
    }

    /** NoteDataBean: the note with its knowledge point's heading and kind. */
    private static JsonObject loreNote(State state, JsonObject n) {
        JsonObject l = state.find("lores", num(n, "loreid"));
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "loreid", "mark", "voice_time", "pop_page"}) o.addProperty(f, num(n, f));
        for (String f : new String[]{"heading", "content", "pop_time", "create_time"}) o.addProperty(f, str(n, f));
        o.addProperty("collegeid", String.valueOf(num(n, "collegeid")));
        o.addProperty("lore_heading", str(l, "heading"));
        o.addProperty("lore_mark", num(l, "mark"));
        o.addProperty("voice", state.fileUrl(str(n, "voice")));
        return o;
    }

    /** SpecialItemBean of a topic note. */
    private static JsonObject collegeNote(JsonObject n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(n, "id"));
        o.addProperty("collegeid", String.valueOf(num(n, "collegeid")));
        for (String f : new String[]{"heading", "content", "create_time"}) o.addProperty(f, str(n, f));
        return o;
    }
}
