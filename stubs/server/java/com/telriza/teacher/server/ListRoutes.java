/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * My lists: messages, comments, history, collections, notes and thoughts, computed from what the
 * other jobs record (CourseRoutes, SpecialRoutes, StudyRoutes write these tables; seed-lists.json
 * seeds the demo user's rows). Tables read:
 *   messages             {id, uid, type, data, content, is_read (1 unread, 2 read), create_time} (seed.json)
 *   questionKeeps        {uid, academyid} (seed.json, StudyRoutes)
 *   collegeThinks        topic inspirations {id, uid, collegeid, heading, content, state, create_time}
 *   loreThinks           knowledge comprehensions {id, uid, collegeid, loreid, heading, content, state, create_time}
 *   collegeThinkComments, loreThinkComments  {id, uid, thinkid, pid (0 a comment, else the comment replied to), content, create_time}
 *   collegeThinkKeeps, loreThinkKeeps        collects {uid, thinkid, create_time}
 *   collegeThinkParses, loreThinkParses      likes {uid, thinkid}
 *   loreKeeps            course collects {uid, collegeid, loreid, create_time}
 *   loreRecords          study records {id, uid, collegeid, loreid, pop_time, pop_page, create_time}
 *   collegeNotes         topic notes {id, uid, collegeid, heading, content, create_time}
 *   loreNotes            knowledge notes {id, uid, collegeid, loreid, mark (1 text, 2 voice), heading, content,
 *                        voice, voice_time, pop_page, pop_time, create_time}
 */
package com.telriza.teacher.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static com.telriza.teacher.server.State.newest;
import static com.telriza.teacher.server.State.num;
import static com.telriza.teacher.server.State.str;

public class ListRoutes implements Area {

    /** The tables of a kind of thought: thoughts, comments, collects, likes; is_type 1 topic, 2 knowledge. */
    private static final String[][] KINDS = {
            {"collegeThinks", "collegeThinkComments", "collegeThinkKeeps", "collegeThinkParses"},
            {"loreThinks", "loreThinkComments", "loreThinkKeeps", "loreThinkParses"}};
    private static final int TOPIC = 0, LORE = 1;

    @Override
    public void register(Router router, State state) {

        // ---- messages ----
        // One path: with MessageId the message (MessageBean), else a page of the list.
        router.get("api/My/GetMineMessageList", r -> {
            if (r.param("MessageId") != null) return message(state, message(state, r));
            JsonArray out = new JsonArray();
            for (JsonObject m : Reply.page(newest(state.where("messages", m -> num(m, "uid") == r.userId())), r.page())) {
                out.add(message(state, m));
            }
            return out;
        });
        router.post("api/My/SetMineMessageRead", r -> {
            message(state, r).addProperty("is_read", 2);
            return Reply.ok("成功", null);
        });
        router.post("api/My/DelMineMessageInfo", r -> {
            JsonObject m = message(state, r);
            state.remove("messages", x -> x == m);
            return Reply.ok("删除成功", null);
        });
        router.get("api/My/ClearMineMessageInfo", r -> {
            state.remove("messages", m -> num(m, "uid") == r.userId());
            return Reply.ok("已清空", null);
        });

        // ---- comments: mine, and those others wrote on my thoughts or in reply to my comments ----
        router.get("api/My/GetMyCommentInfo", r -> comments(state, r, true));
        router.get("api/My/GetReceivedCommentInfo", r -> comments(state, r, false));

        // ---- history ----
        router.get("api/My/GetCollegeLoreRecordInfo", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject rec : Reply.page(newest(state.where("loreRecords", x -> num(x, "uid") == r.userId())), r.page())) {
                JsonObject course = state.find("courses", num(rec, "collegeid"));
                JsonObject lore = state.find("lores", num(rec, "loreid"));
                JsonObject o = new JsonObject();
                o.addProperty("recordId", num(rec, "id"));
                o.addProperty("collegeid", num(rec, "collegeid"));
                o.addProperty("college_heading", str(course, "heading"));
                o.addProperty("college_path", state.fileUrl(str(course, "path")));
                o.addProperty("heading", str(lore, "heading"));
                o.addProperty("subjectname", Views.subjectName(state, num(course, "sonsubjectid")));
                o.addProperty("create_time", str(rec, "create_time"));
                o.addProperty("mark", num(lore, "mark"));
                o.addProperty("pop_time", str(rec, "pop_time"));
                o.addProperty("pop_page", str(rec, "pop_page"));
                out.add(o);
            }
            return out;
        });
        // RecordId: the ids to delete, joined by commas ("3,7,12").
        router.post("api/My/delCollegeLoreRecordInfo", r -> {
            List<String> ids = Arrays.asList(r.text("RecordId").split(","));
            if (state.remove("loreRecords", x -> num(x, "uid") == r.userId() && ids.contains(String.valueOf(num(x, "id")))) == 0) {
                throw Reply.fail("记录不存在");
            }
            return Reply.ok("删除成功", null);
        });

        // ---- collections ----
        // Collected knowledge points as SchoolBeans of their course; id is the point's id (cancelling goes by it).
        router.get("api/My/GetVideoCollectionInfo", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject k : Reply.page(newest(state.where("loreKeeps", x -> num(x, "uid") == r.userId())), r.page())) {
                JsonObject course = state.find("courses", num(k, "collegeid"));
                JsonObject lore = state.find("lores", num(k, "loreid"));
                JsonObject o = new JsonObject();
                o.addProperty("id", num(k, "loreid"));
                o.addProperty("collegeid", num(k, "collegeid"));
                o.addProperty("heading", str(course, "heading"));
                o.addProperty("content", str(lore, "heading"));
                o.addProperty("subjectname", Views.subjectName(state, num(course, "sonsubjectid")));
                o.addProperty("create_time", str(k, "create_time"));
                o.addProperty("hostz", num(course, "hostz"));
                o.addProperty("portrait", state.fileUrl(str(course, "path")));
                o.addProperty("mark", num(lore, "mark"));
                out.add(o);
            }
            return out;
        });
        router.get("api/My/GetAcademyCollectionInfo", r -> {
            List<JsonObject> keeps = state.where("questionKeeps", k -> num(k, "uid") == r.userId());
            Collections.reverse(keeps);
            JsonArray out = new JsonArray();
            for (JsonObject k : Reply.page(keeps, r.page())) {
                JsonObject q = state.find("questions", num(k, "academyid"));
                if (q != null) out.add(Views.studyBean(state, q, r.userId()));
            }
            return out;
        });
        router.get("api/My/GetCollegeThinkInfo", r -> collects(state, r, TOPIC));
        router.get("api/My/GetCollegeLoreThinkInfo", r -> collects(state, r, LORE));
        router.post("api/College/CancelKeepCollegeThink", r -> cancelKeep(state, r, TOPIC));
        router.post("api/College/CancelKeepCollegeLoreThink", r -> cancelKeep(state, r, LORE));

        // ---- notes and thoughts, grouped (a page is up to 10 groups); count is the user's total ----
        router.get("api/My/GetMySpecialNoteListInfo", r -> {
            List<JsonObject> notes = mine(state, "collegeNotes", r);
            JsonArray groups = new JsonArray();
            for (List<JsonObject> g : page(notes, n -> num(n, "collegeid"), r)) {
                int collegeid = num(g.get(0), "collegeid");
                JsonArray rows = new JsonArray();
                for (JsonObject n : g) {
                    JsonObject o = fields(n, "id", "heading", "create_time");
                    o.addProperty("content", state.html(str(n, "content")));
                    o.addProperty("collegeid", String.valueOf(collegeid));
                    rows.add(o);
                }
                JsonObject group = new JsonObject();
                group.addProperty("collegeid", String.valueOf(collegeid));
                group.addProperty("lore_heading", str(state.find("courses", collegeid), "heading"));
                group.add("note_data", rows);
                groups.add(group);
            }
            return counted(notes, "CollegeNoteInfo", groups);
        });
        router.get("api/My/GetMyCollegeLoreNoteInfo", r -> {
            List<JsonObject> notes = mine(state, "loreNotes", r);
            JsonArray groups = new JsonArray();
            for (List<JsonObject> g : page(notes, n -> num(n, "loreid"), r)) {
                JsonObject lore = state.find("lores", num(g.get(0), "loreid"));
                JsonArray rows = new JsonArray();
                for (JsonObject n : g) {
                    JsonObject o = fields(n, "id", "loreid", "mark", "heading", "voice_time", "pop_page", "pop_time", "create_time");
                    o.addProperty("collegeid", String.valueOf(num(n, "collegeid")));
                    o.addProperty("content", state.html(str(n, "content")));
                    o.addProperty("voice", state.fileUrl(str(n, "voice")));
                    o.addProperty("lore_heading", str(lore, "heading"));
                    o.addProperty("lore_mark", num(lore, "mark"));
                    rows.add(o);
                }
                JsonObject group = new JsonObject();
                group.addProperty("loreid", num(g.get(0), "loreid"));
                group.addProperty("lore_heading", str(lore, "heading"));
                group.add("note_data", rows);
                groups.add(group);
            }
            return counted(notes, "collegeLoreNoteInfo", groups);
        });
        router.get("api/My/GetMyCollegeThinkInfo", r -> {
            List<JsonObject> thinks = mine(state, KINDS[TOPIC][0], r);
            JsonArray groups = new JsonArray();
            for (List<JsonObject> g : page(thinks, t -> num(t, "collegeid"), r)) {
                int collegeid = num(g.get(0), "collegeid");
                JsonArray rows = new JsonArray();
                for (JsonObject t : g) rows.add(think(state, TOPIC, t, r.userId()));
                JsonObject group = new JsonObject();
                group.addProperty("subjectid", collegeid);
                group.addProperty("lore_heading", str(state.find("courses", collegeid), "heading"));
                group.add("think_data", rows);
                groups.add(group);
            }
            return counted(thinks, "CollegeThinkInfo", groups);
        });
        // Grouped by course, then by knowledge point.
        router.get("api/My/GetMyCollegeLoreThinkInfo", r -> {
            List<JsonObject> thinks = mine(state, KINDS[LORE][0], r);
            JsonArray groups = new JsonArray();
            for (List<JsonObject> g : page(thinks, t -> num(t, "collegeid"), r)) {
                int collegeid = num(g.get(0), "collegeid");
                JsonArray lores = new JsonArray();
                for (List<JsonObject> lg : group(g, t -> num(t, "loreid"))) {
                    JsonArray rows = new JsonArray();
                    for (JsonObject t : lg) rows.add(think(state, LORE, t, r.userId()));
                    JsonObject lore = new JsonObject();
                    lore.addProperty("loreid", num(lg.get(0), "loreid"));
                    lore.addProperty("lore_heading", str(state.find("lores", num(lg.get(0), "loreid")), "heading"));
                    lore.add("think_data", rows);
                    lores.add(lore);
                }
                JsonObject group = new JsonObject();
                group.addProperty("collegeid", collegeid);
                group.addProperty("college_heading", str(state.find("courses", collegeid), "heading"));
                group.add("data", lores);
                groups.add(group);
            }
            return counted(thinks, "CollegeLoreThinkInfo", groups);
        });
    }

    /** The user's message named by MessageId. */
    private static JsonObject message(State state, Request r) {
        int id = r.intParam("MessageId");
        JsonObject m = state.first("messages", x -> num(x, "id") == id && num(x, "uid") == r.userId());
        if (m == null) throw Reply.fail("消息不存在");
        return m;
    }

    /** MessageBean. */
    private static JsonObject message(State state, JsonObject m) {
        JsonObject o = fields(m, "id", "type", "data", "is_read", "create_time");
        o.addProperty("content", state.html(str(m, "content")));
        return o;
    }

    /** CommentBeans, newest first: the user's comments (mine) or those the user received. */
    private static List<JsonObject> comments(State state, Request r, boolean mine) {
        int me = r.userId();
        List<JsonObject> out = new ArrayList<>();
        for (int kind = TOPIC; kind <= LORE; kind++) {
            for (JsonObject c : state.table(KINDS[kind][1])) {
                JsonObject think = state.find(KINDS[kind][0], num(c, "thinkid"));
                JsonObject target = num(c, "pid") == 0 ? think : state.find(KINDS[kind][1], num(c, "pid"));
                if (think == null || target == null) continue;
                if (mine ? num(c, "uid") != me : num(c, "uid") == me || num(target, "uid") != me) continue;
                JsonObject o = fields(c, "id", "uid", "pid", "content", "create_time", "thinkid");
                o.addProperty("is_type", kind + 1);
                o.addProperty("think_heading", str(think, "heading"));
                o.addProperty("state", num(think, "state"));
                // What a click opens: the topic (its course id) or the knowledge point.
                o.addProperty("collegeid", num(think, kind == TOPIC ? "collegeid" : "loreid"));
                o.addProperty("subjectid", num(think, "collegeid"));
                // ReplyUser: the one commented on (mine) or the one who commented (received).
                JsonObject who = state.user(num(mine ? target : c, "uid"));
                o.addProperty("ReplyUser", str(who, "name"));
                o.addProperty("ReplyInfo", num(c, "pid") == 0 ? str(think, "heading") : str(target, "content"));
                o.addProperty("portrait", state.fileUrl(str(who, "portrait")));
                o.addProperty("degreename", Views.degreeName(state, Views.score(state, num(who, "id"))));
                out.add(o);
            }
        }
        return Reply.page(newest(out), r.page());
    }

    /** A page of the thoughts the user collected, as SpecialItemBeans. */
    private static JsonArray collects(State state, Request r, int kind) {
        JsonArray out = new JsonArray();
        for (JsonObject k : Reply.page(newest(state.where(KINDS[kind][2], x -> num(x, "uid") == r.userId())), r.page())) {
            JsonObject t = state.find(KINDS[kind][0], num(k, "thinkid"));
            if (t != null) out.add(think(state, kind, t, r.userId()));
        }
        return out;
    }

    private static Reply cancelKeep(State state, Request r, int kind) {
        int id = r.intParam("thinkid");
        if (state.remove(KINDS[kind][2], k -> num(k, "thinkid") == id && num(k, "uid") == r.userId()) == 0) {
            throw Reply.fail("还没有收藏");
        }
        return Reply.ok("已取消收藏", null);
    }

    /** A thought (SpecialItemBean, and ThinkDataBean of the thought lists) with its counts and its author. */
    private static JsonObject think(State state, int kind, JsonObject t, int viewer) {
        int id = num(t, "id");
        JsonObject o = fields(t, "id", "uid", "collegeid", "loreid", "heading", "state", "create_time");
        o.addProperty("subjectid", num(t, "collegeid"));
        o.addProperty("content", state.html(str(t, "content")));
        o.addProperty("discuss_sum", state.count(KINDS[kind][1], c -> num(c, "thinkid") == id));
        o.addProperty("keep_sum", state.count(KINDS[kind][2], c -> num(c, "thinkid") == id));
        o.addProperty("parse_sum", state.count(KINDS[kind][3], c -> num(c, "thinkid") == id));
        o.addProperty("is_keep", state.count(KINDS[kind][2], c -> num(c, "thinkid") == id && num(c, "uid") == viewer) > 0 ? 1 : 2);
        o.addProperty("is_parse", state.count(KINDS[kind][3], c -> num(c, "thinkid") == id && num(c, "uid") == viewer) > 0 ? 1 : 2);
        JsonObject author = state.user(num(t, "uid"));
        JsonObject user = new JsonObject();
        user.addProperty("id", num(author, "id"));
        user.addProperty("name", str(author, "name"));
        user.addProperty("portrait", state.fileUrl(str(author, "portrait")));
        user.addProperty("degreename", Views.degreeName(state, Views.score(state, num(author, "id"))));
        o.add("userInfo", user);
        return o;
    }

    /** The user's rows of a table, newest first. */
    private static List<JsonObject> mine(State state, String table, Request r) {
        return newest(state.where(table, x -> num(x, "uid") == r.userId()));
    }


    /** Rows grouped by a key, in the order the keys first appear. */
    private static List<List<JsonObject>> group(List<JsonObject> rows, Function<JsonObject, Integer> key) {
        Map<Integer, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject x : rows) groups.computeIfAbsent(key.apply(x), k -> new ArrayList<>()).add(x);
        return new ArrayList<>(groups.values());
    }

    private static List<List<JsonObject>> page(List<JsonObject> rows, Function<JsonObject, Integer> key, Request r) {
        return Reply.page(group(rows, key), r.page());
    }

    private static JsonObject counted(List<JsonObject> all, String name, JsonArray groups) {
        JsonObject o = new JsonObject();
        o.addProperty("count", all.size());
        o.add(name, groups);
        return o;
    }

    /** A new object with the row's values of the given fields (those it has). */
    private static JsonObject fields(JsonObject row, String... names) {
        JsonObject o = new JsonObject();
        for (String n : names) {
            if (row.has(n)) o.add(n, row.get(n));
        }
        return o;
    }
}
