/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * Topics and knowledge comprehension: a topic's introduction, inspirations (topic thoughts) and
 * comprehensions (knowledge-point thoughts), their comments and replies, likes and collects,
 * writing them, deleting one's own, reporting a comment; and the single-file upload.
 * Tables (rows seeded in seed-special.json, the same tables ListRoutes reads):
 *   collegeThinks {id, uid, collegeid, heading, content, create_time}; loreThinks the same with loreid.
 *     Ids are unique over both tables (a like, AddCollegeLoreParse, comes for either kind by id alone).
 *   collegeThinkComments, loreThinkComments {id, uid, thinkid, pid (0 a comment, else the comment
 *     replied to), content, quote, quote_uid (a cite), create_time}
 *   collegeThinkKeeps, loreThinkKeeps {uid, thinkid, create_time}; collegeThinkParses, loreThinkParses {uid, thinkid}
 *   commentReports {id, uid, kind (1 topic, 2 knowledge), commentid, content (the reason), create_time}
 * A course is paid for by a paid order of the whole course (PayRoutes' orders, loreid 0, complaint 2).
 */
package com.telriza.teacher.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static com.telriza.teacher.server.State.newest;
import static com.telriza.teacher.server.State.num;
import static com.telriza.teacher.server.State.str;

public class SpecialRoutes implements Area {

    /** The tables of a kind of thought: thoughts, comments, collects, likes. */
    private static final String[] TOPIC = {"collegeThinks", "collegeThinkComments", "collegeThinkKeeps", "collegeThinkParses"};
    private static final String[] LORE = {"loreThinks", "loreThinkComments", "loreThinkKeeps", "loreThinkParses"};

    @Override
    public void register(Router router, State state) {

        router.post("api/My/FileUploadInfo", r -> {
            if (r.uploads.isEmpty()) throw Reply.fail("请选择文件");
            JsonObject o = new JsonObject();
            o.addProperty("url", state.putFile(r.uploads.get(0).fileName, r.uploads.get(0).bytes));
            return o;
        });

        // SpecialInfoBean: the course (with the viewer's purchase) and the other courses of its topic.
        router.get("api/College/GetSpecialInfo", r -> {
            JsonObject course = state.find("courses", r.intParam("CollegeId"));
            if (course == null) throw Reply.fail("课程不存在");
            int id = num(course, "id");
            JsonObject info = Views.schoolBean(state, course);
            info.addProperty("is_pay", state.first("orders", o -> num(o, "uid") == r.userId() && num(o, "collegeid") == id
                    && num(o, "loreid") == 0 && num(o, "complaint") == 2) != null ? 1 : 2);
            int pages = 0;
            for (JsonObject l : state.where("lores", l -> num(l, "collegeid") == id)) pages += num(l, "file_num");
            info.addProperty("fileNumSum", String.valueOf(pages));
            info.addProperty("shareLink", state.pageUrl("about"));
            JsonArray related = new JsonArray();
            for (JsonObject c : state.where("courses", c -> num(c, "sonsubjectid") == num(course, "sonsubjectid") && c != course)) {
                related.add(Views.schoolBean(state, c));
            }
            JsonObject o = new JsonObject();
            o.add("VideoDetailsData", info);
            o.add("RelatedKnowledgeList", related);
            return o;
        });

        router.get("api/College/GetCollegeThinkInfo", r -> thinks(state, r, TOPIC, "collegeid", r.intParam("collegeid")));
        router.get("api/College/GetCollegeLoreThinkInfo", r -> thinks(state, r, LORE, "loreid", r.intParam("loreid")));
        router.get("api/College/GetCollegeThinkOneInfo", r -> thinkBean(state, TOPIC, think(state, TOPIC, r.intParam("thinkid")), r.userId()));
        router.get("api/College/GetCollegeLoreThinkOneInfo", r -> thinkBean(state, LORE, think(state, LORE, r.intParam("id")), r.userId()));

        router.post("api/College/ReleaseCollegeCommentInfo", r -> {
            if (state.find("courses", StudyRoutes.member(r).intParam("subjectid")) == null) throw Reply.fail("课程不存在");
            return release(state, r, TOPIC, r.intParam("subjectid"));
        });
        router.post("api/College/ReleaseCollegeLoreCommentInfo", r -> {
            JsonObject lore = state.find("lores", StudyRoutes.member(r).intParam("loreid"));
            if (lore == null) throw Reply.fail("知识点不存在");
            return release(state, r, LORE, num(lore, "collegeid"));
        });

        // Likes: AddCollegeLoreParse takes a thought of either kind.
        router.post("api/College/AddCollegeLoreParse", r -> {
            int id = StudyRoutes.member(r).intParam("thinkid");
            return mark(state, r, state.find(TOPIC[0], id) != null ? TOPIC : LORE, 3, "已经点过赞了", "点赞成功");
        });
        router.post("api/College/AddCollegeLoreThinkParse", r -> mark(state, StudyRoutes.member(r), LORE, 3, "已经点过赞了", "点赞成功"));
        router.post("api/College/AddCollegeKeep", r -> mark(state, StudyRoutes.member(r), TOPIC, 2, "已经收藏过了", "收藏成功"));
        router.post("api/College/AddCollegeLoreThinkKeep", r -> mark(state, StudyRoutes.member(r), LORE, 2, "已经收藏过了", "收藏成功"));

        // Deleting one's own thought (keepid is the thought's id), with its comments, collects and likes.
        router.post("/api/My/DelCollegeKeepInfo", r -> delete(state, r, TOPIC));
        router.post("/api/My/DelCollegeLoreKeepInfo", r -> delete(state, r, LORE));

        router.get("api/College/GetCollegeCommentInfo", r -> comments(state, r, TOPIC));
        router.get("api/College/GetCollegeLoreCommentInfo", r -> comments(state, r, LORE));
        router.post("api/College/AddCollegeThinkComment", r -> comment(state, r, TOPIC));
        router.post("api/College/AddCollegeLoreThinkComment", r -> comment(state, r, LORE));

        router.post("api/College/CollegeThinkCommentReports", r -> report(state, r, TOPIC));
        router.post("api/College/CollegeLoreCommentReports", r -> report(state, r, LORE));
    }

    /** SpecialBean: the count of a course's or point's thoughts and a page of them, newest first. */
    private static JsonObject thinks(State state, Request r, String[] kind, String field, int id) {
        List<JsonObject> rows = newest(state.where(kind[0], t -> num(t, field) == id));
        JsonArray list = new JsonArray();
        for (JsonObject t : Reply.page(rows, r.page())) list.add(thinkBean(state, kind, t, r.userId()));
        JsonObject o = new JsonObject();
        o.addProperty("count", rows.size());
        o.add("list", list);
        return o;
    }

    private static JsonObject think(State state, String[] kind, int id) {
        JsonObject t = state.find(kind[0], id);
        if (t == null) throw Reply.fail("感悟不存在");
        return t;
    }

    /** SpecialItemBean of a thought: its counts, the viewer's like and collect (1 yes, 2 no), its author. */
    private static JsonObject thinkBean(State state, String[] kind, JsonObject t, int viewer) {
        int id = num(t, "id");
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "collegeid", "loreid", "heading", "create_time"}) {
            if (t.has(f)) o.add(f, t.get(f));
        }
        o.addProperty("subjectid", String.valueOf(num(t, "collegeid")));
        o.addProperty("content", state.html(str(t, "content")));
        o.addProperty("discuss_sum", state.count(kind[1], c -> num(c, "thinkid") == id));
        o.addProperty("keep_sum", state.count(kind[2], c -> num(c, "thinkid") == id));
        o.addProperty("parse_sum", state.count(kind[3], c -> num(c, "thinkid") == id));
        o.addProperty("is_keep", state.count(kind[2], c -> num(c, "thinkid") == id && num(c, "uid") == viewer) > 0 ? 1 : 2);
        o.addProperty("is_parse", state.count(kind[3], c -> num(c, "thinkid") == id && num(c, "uid") == viewer) > 0 ? 1 : 2);
        o.add("userInfo", userInfo(state, num(t, "uid")));
        return o;
    }

    private static JsonObject userInfo(State state, int uid) {
        JsonObject author = state.user(uid);
        JsonObject user = new JsonObject();
        user.addProperty("id", uid);
        user.addProperty("name", str(author, "name"));
        user.addProperty("portrait", state.fileUrl(str(author, "portrait")));
        user.addProperty("degreename", Views.degreeName(state, Views.score(state, uid)));
        return user;
    }

    /** A new thought of the user; its id follows the highest of both kinds. */
    private static Reply release(State state, Request r, String[] kind, int collegeid) {
        if (r.text("heading").isEmpty()) throw Reply.fail("请输入标题");
        if (r.text("content").isEmpty()) throw Reply.fail("请输入内容");
        int max = 0;
        for (String table : new String[]{TOPIC[0], LORE[0]}) {
            for (JsonObject t : state.table(table)) max = Math.max(max, num(t, "id"));
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", max + 1);
        t.addProperty("uid", r.userId());
        t.addProperty("collegeid", collegeid);
        if (kind == LORE) t.addProperty("loreid", r.intParam("loreid"));
        t.addProperty("heading", r.text("heading"));
        t.addProperty("content", r.text("content"));
        state.insert(kind[0], t);
        return Reply.ok("发布成功", null);
    }

    /** The user's like (table 3) or collect (table 2) of the thought "thinkid". */
    private static Reply mark(State state, Request r, String[] kind, int table, String twice, String done) {
        int id = num(think(state, kind, r.intParam("thinkid")), "id");
        if (state.first(kind[table], k -> num(k, "thinkid") == id && num(k, "uid") == r.userId()) != null) throw Reply.fail(twice);
        JsonObject k = new JsonObject();
        k.addProperty("uid", r.userId());
        k.addProperty("thinkid", id);
        state.insert(kind[table], k);
        return Reply.ok(done, null);
    }

    private static Reply delete(State state, Request r, String[] kind) {
        JsonObject t = think(state, kind, r.intParam("keepid"));
        if (num(t, "uid") != r.userId()) throw Reply.fail("只能删除自己的感悟");
        int id = num(t, "id");
        state.remove(kind[0], x -> x == t);
        for (int i = 1; i < kind.length; i++) state.remove(kind[i], x -> num(x, "thinkid") == id);
        return Reply.ok("删除成功", null);
    }

    /**
     * ReplyBeans of a thought (id), a page of its comments newest first; each with its replies (son,
     * oldest first: every reply under the comment it answers, however deep) and the comment it cites.
     */
    private static JsonArray comments(State state, Request r, String[] kind) {
        int id = r.intParam("id");
        List<JsonObject> all = state.where(kind[1], c -> num(c, "thinkid") == id);
        JsonArray out = new JsonArray();
        for (JsonObject c : Reply.page(newest(state.where(kind[1], c -> num(c, "thinkid") == id && num(c, "pid") == 0)), r.page())) {
            JsonObject o = commentRow(state, c);
            if (c.has("quote")) {
                o.addProperty("quote", str(c, "quote"));
                o.addProperty("qUserName", str(state.user(num(c, "quote_uid")), "name"));
            }
            JsonArray son = new JsonArray();
            for (JsonObject s : all) {
                if (num(s, "pid") == 0 || root(state, kind, s) != num(c, "id")) continue;
                JsonObject so = commentRow(state, s);
                so.addProperty("pUserName", str(state.user(num(state.find(kind[1], num(s, "pid")), "uid")), "name"));
                son.add(so);
            }
            o.add("son", son);
            out.add(o);
        }
        return out;
    }

    private static JsonObject commentRow(State state, JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(c, "id"));
        o.addProperty("uid", num(c, "uid"));
        o.addProperty("userName", str(state.user(num(c, "uid")), "name"));
        o.addProperty("content", str(c, "content"));
        return o;
    }

    /** The id of the comment a reply is (in the end) under. */
    private static int root(State state, String[] kind, JsonObject c) {
        while (c != null && num(c, "pid") != 0) c = state.find(kind[1], num(c, "pid"));
        return num(c, "id");
    }

    /** A comment on a thought (ThinkId), a reply to one of its comments (Pid), or a cite (Quote, QuoteUid). */
    private static Reply comment(State state, Request r, String[] kind) {
        int id = num(think(state, kind, StudyRoutes.member(r).intParam("ThinkId")), "id");
        String content = r.text("ContentS");
        if (content.isEmpty()) throw Reply.fail("请输入回复内容");
        int pid = r.intParam("Pid");
        if (pid != 0 && state.first(kind[1], c -> num(c, "id") == pid && num(c, "thinkid") == id) == null) {
            throw Reply.fail("评论不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("uid", r.userId());
        c.addProperty("thinkid", id);
        c.addProperty("pid", pid);
        c.addProperty("content", content);
        if (r.param("Quote") != null) {
            c.addProperty("quote", r.text("Quote"));
            c.addProperty("quote_uid", r.intParam("QuoteUid"));
        }
        state.insert(kind[1], c);
        return Reply.ok("评论成功", null);
    }

    private static Reply report(State state, Request r, String[] kind) {
        int id = StudyRoutes.member(r).intParam("CommentId");
        if (state.find(kind[1], id) == null) throw Reply.fail("评论不存在");
        if (r.text("ContentS").isEmpty()) throw Reply.fail("请输入举报内容");
        JsonObject o = new JsonObject();
        o.addProperty("uid", r.userId());
        o.addProperty("kind", kind == TOPIC ? 1 : 2);
        o.addProperty("commentid", id);
        o.addProperty("content", r.text("ContentS"));
        state.insert("commentReports", o);
        return Reply.ok("举报成功", null);
    }
}
