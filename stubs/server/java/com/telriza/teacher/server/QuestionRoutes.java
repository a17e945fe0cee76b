/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * Questions and answers: asking (its pictures go up through api/My/BatchFileUploadInfo, in PayRoutes),
 * a question's details, its answers (the
 * courses that answer it, table questionAnswers) and related questions, taking a question to answer.
 * The questions and the marks on them are the tables of seed.json (see StudyRoutes).
 */
package com.telriza.teacher.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.telriza.teacher.server.State.num;
import static com.telriza.teacher.server.State.str;

public class QuestionRoutes implements Area {

    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*src=\"([^\"]+)\"");
    /** The fields of the take-a-question form kept with the application. */
    private static final String[] TAKING_FIELDS = {"state", "name", "sex", "tel", "date", "hour", "handhour",
            "upload_time", "aplication_stage", "aplication_dire"};

    @Override
    public void register(Router router, State state) {

        // A new question of a topic (second-level subject); its first picture is its list image.
        router.post("api/Institute/AddReleaseAcademyData", r -> {
            JsonObject topic = state.find("subjects", StudyRoutes.member(r).intParam("SubjectId"));
            if (topic == null || num(topic, "pid") == 0) throw Reply.fail("请选择问题分类");
            if (r.text("heading").isEmpty()) throw Reply.fail("请输入标题");
            String content = r.text("contents");
            if (content.isEmpty()) throw Reply.fail("请输入内容");
            JsonObject q = new JsonObject();
            q.addProperty("uid", r.userId());
            q.addProperty("subjectid", num(topic, "id"));
            q.addProperty("heading", r.text("heading"));
            q.addProperty("content", content);
            q.addProperty("status", 1);
            Matcher m = IMG_SRC.matcher(content);
            if (m.find()) q.addProperty("image", m.group(1));
            state.insert("questions", q);
            return Reply.ok("发布成功", null);
        });

        // QuestionBean: the question with the asker and the viewer's marks; is_examine is the
        // state of the viewer's application to answer it (0 none).
        router.get("api/Institute/GetMyAcademyOneInfo", r -> {
            JsonObject q = StudyRoutes.question(state, r.intParam("AcademyId"));
            JsonObject o = Views.studyBean(state, q, r.userId());
            o.addProperty("topicid", num(q, "subjectid"));
            o.addProperty("nickname", str(state.user(num(q, "uid")), "nickname"));
            o.addProperty("is_examine", num(Views.mine(state, "orderTakings", num(q, "id"), r.userId()), "status"));
            return o;
        });

        // The answers (courses) of a question: OrderField 1 in the order given, 2 most viewed
        // first, 3 newest first.
        router.get("api/Institute/GetAcademyAnswerInfo", r -> {
            int id = num(StudyRoutes.question(state, r.intParam("AcademyId")), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : state.where("questionAnswers", a -> num(a, "academyid") == id)) {
                JsonObject course = state.find("courses", num(a, "collegeid"));
                if (course == null) continue;
                JsonObject o = Views.schoolBean(state, course);
                o.addProperty("create_time", str(a, "create_time"));
                o.addProperty("answerid", num(a, "id"));
                rows.add(o);
            }
            String order = r.text("OrderField");
            if ("2".equals(order)) {
                rows.sort(Comparator.comparingInt((JsonObject o) -> -num(o, "hostz")));
            } else if ("3".equals(order)) {
                rows.sort(Comparator.comparing((JsonObject o) -> str(o, "create_time")).reversed());
            } else {
                rows.sort(Comparator.comparingInt((JsonObject o) -> num(o, "answerid")));
            }
            JsonObject out = new JsonObject();
            out.add("collegeData", State.array(rows));
            return out;
        });

        // Related questions: the other questions, those of the question's subject first, then
        // newest first, a page at a time.
        router.get("api/Institute/GetRelatedIssuesInfo", r -> {
            JsonObject q = StudyRoutes.question(state, r.intParam("AcademyId"));
            int id = num(q, "id");
            int root = rootSubject(state, num(q, "subjectid"));
            List<JsonObject> list = state.where("questions", x -> num(x, "id") != id);
            list.sort(Comparator.comparingInt((JsonObject x) -> rootSubject(state, num(x, "subjectid")) == root ? 0 : 1)
                    .thenComparing(Comparator.comparing((JsonObject x) -> str(x, "create_time"))
                            .thenComparingInt(x -> num(x, "id")).reversed()));
            JsonArray out = new JsonArray();
            for (JsonObject x : Reply.page(list, r.page())) out.add(Views.studyBean(state, x, r.userId()));
            return out;
        });

        // Applying to answer a question: kept under review (status 1) in orderTakings, which makes
        // it one of the user's orders (GetMyReceiptInfo).
        router.post("api/Institute/AddOrderTaking", r -> {
            JsonObject q = StudyRoutes.question(state, StudyRoutes.member(r).intParam("QuestionId"));
            int id = num(q, "id");
            if (num(q, "uid") == r.userId()) throw Reply.fail("不能接自己的问题");
            if (num(q, "status") == 3) throw Reply.fail("问题已被回答");
            if (Views.mine(state, "orderTakings", id, r.userId()) != null) throw Reply.fail("您已申请过接单");
            if (r.text("name").isEmpty() || r.text("tel").isEmpty()) throw Reply.fail("请填写姓名和电话");
            JsonObject t = new JsonObject();
            t.addProperty("uid", r.userId());
            t.addProperty("academyid", id);
            t.addProperty("status", 1);
            for (String f : TAKING_FIELDS) {
                if (r.param(f) != null) t.addProperty(f, r.text(f));
            }
            state.insert("orderTakings", t);
            return Reply.ok("提交成功", null);
        });
    }

    /** The first-level subject a subject belongs to. */
    private static int rootSubject(State state, int id) {
        JsonObject s = state.find("subjects", id);
        while (s != null && num(s, "pid") != 0) s = state.find("subjects", num(s, "pid"));
        return s == null ? id : num(s, "id");
    }
}
