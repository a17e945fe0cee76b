/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * Profile, settings, credit degree, help and feedback: editing the user's data, binding a new phone
 * with an SMS code, the latest version, the about page, the user's degree, credit records by course
 * and by month, the help entries, the contact details and the advice users send.
 */
package com.telriza.teacher.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.telriza.teacher.server.State.num;
import static com.telriza.teacher.server.State.str;

public class ProfileRoutes implements Area {

    @Override
    public void register(Router router, State state) {

        // PersonInfoFragment: every field but email and education is required.
        router.post("api/My/UpdateUserInfo", r -> {
            JsonObject user = r.user();
            for (String f : new String[]{"nickname", "name", "birthday", "city", "schoolname"}) {
                if (r.text(f).isEmpty()) throw Reply.fail("请完善个人资料");
            }
            if (!r.text("sex").matches("[12]")) throw Reply.fail("请选择性别");
            for (String f : new String[]{"nickname", "name", "birthday", "city", "schoolname", "email"}) {
                if (!r.text(f).isEmpty()) user.addProperty(f, r.text(f));
            }
            for (String f : new String[]{"sex", "schoolnature", "teachgrade", "teachage", "education"}) {
                if (!r.text(f).isEmpty()) user.addProperty(f, r.intParam(f));
            }
            return Reply.ok("修改成功", null);
        });

        // SetterFragment: the code was sent to the new phone (SendSmsInfo type "res").
        router.post("api/My/UpdataUserPhoneInfo", r -> {
            String phone = r.text("phone");
            if (!phone.matches("^1\\d{10}$")) throw Reply.fail("请输入正确的手机号");
            if (state.userByPhone(phone) != null) throw Reply.fail("该手机号已注册");
            if (!state.useSmsCode(phone, r.text("Code"))) throw Reply.fail("验证码错误");
            r.user().addProperty("phone", phone);
            return Reply.ok("修改成功", null);
        });

        router.openGet("api/My/UpdateVersion", r -> {
            JsonObject latest = state.value("version").getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("versionCode", num(latest, "versionCode"));
            o.addProperty("versionName", str(latest, "versionName"));
            o.addProperty("url", state.pageUrl(str(latest, "page")));
            return o;
        });

        router.openGet("api/My/GetAboutInfo", r -> {
            JsonObject page = state.first("pages", p -> "about".equals(str(p, "type")));
            JsonObject o = new JsonObject();
            o.addProperty("content", state.html(str(page, "content")));
            return o;
        });

        // DegreeFragment: the degree the credit reaches, all degrees, the credit by course and by month.
        router.get("api/My/GetMineDegreeInfo", r -> degreeInfo(state, reached(state, Views.score(state, r.userId()))));

        router.get("api/My/GetMineDegreeListInfo", r -> {
            List<JsonObject> degrees = new ArrayList<>(state.table("degrees"));
            degrees.sort(Comparator.comparingInt(d -> num(d, "score")));
            JsonArray out = new JsonArray();
            for (JsonObject d : degrees) out.add(degreeInfo(state, d));
            return out;
        });

        router.get("api/My/GetMineDegreeScoreInfo", r -> {
            int uid = r.userId();
            // course id -> the user's score rows in it, the course of the latest record first
            Map<Integer, List<JsonObject>> byCourse = new LinkedHashMap<>();
            List<JsonObject> mine = state.where("scores", s -> num(s, "uid") == uid);
            mine.sort(Comparator.comparing((JsonObject s) -> str(s, "create_time")).reversed());
            for (JsonObject s : mine) {
                int course = num(state.find("lores", num(s, "loreid")), "collegeid");
                byCourse.computeIfAbsent(course, k -> new ArrayList<>()).add(s);
            }
            JsonArray out = new JsonArray();
            for (int courseId : Reply.page(new ArrayList<>(byCourse.keySet()), r.page())) {
                out.add(degreeBean(state, courseId, byCourse.get(courseId)));
            }
            return out;
        });

        router.get("api/My/GetMonthMineDegreeScoreInfo", r -> {
            Map<String, Integer> months = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject s : state.where("scores", s -> num(s, "uid") == r.userId())) {
                months.merge(str(s, "create_time").substring(0, 7), num(s, "score"), Integer::sum);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, Integer> e : months.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("month", e.getKey());
                o.addProperty("score", e.getValue());
                out.add(o);
            }
            return out;
        });

        // FeedbackFragment, FeedBackDetailFragment, AdviceFragment.
        router.get("api/My/GetHelpfList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject h : state.table("helps")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(h, "id"));
                o.addProperty("heading", str(h, "heading"));
                out.add(o);
            }
            return out;
        });

        router.get("api/My/GetHelpfInfo", r -> {
            JsonObject help = state.find("helps", r.intParam("id"));
            if (help == null) throw Reply.fail("该帮助不存在");
            JsonObject o = help.deepCopy();
            o.addProperty("content", state.html(str(help, "content")));
            return o;
        });

        router.get("api/My/GetHelpContactInfo", r -> state.value("contact"));

        router.post("api/My/AddFeedbackInfo", r -> {
            String content = r.text("feedback_content");
            if (!r.text("type").matches("[12]")) throw Reply.fail("请选择反馈类型");
            if (content.length() < 10) throw Reply.fail("反馈内容不能少于10个字");
            JsonObject row = new JsonObject();
            row.addProperty("uid", r.userId());
            row.addProperty("type", r.intParam("type"));
            row.addProperty("content", content);
            state.insert("feedbacks", row);
            return Reply.ok("提交成功", null);
        });
    }

    /** The degree row with the highest threshold the credit reaches. */
    private static JsonObject reached(State state, int score) {
        JsonObject best = null;
        for (JsonObject d : state.table("degrees")) {
            if (num(d, "score") <= score && (best == null || num(d, "score") > num(best, "score"))) best = d;
        }
        return best;
    }

    /** DegreeInfoBean: the degree's name and picture. */
    private static JsonObject degreeInfo(State state, JsonObject degree) {
        JsonObject o = new JsonObject();
        o.addProperty("degreename", str(degree, "degreename"));
        o.addProperty("image", state.fileUrl(str(degree, "image")));
        return o;
    }

    /** DegreeBean: a course, the credit it offers, the credit the user earned in it and from which points. */
    private static JsonObject degreeBean(State state, int courseId, List<JsonObject> scores) {
        JsonObject course = state.find("courses", courseId);
        JsonObject o = new JsonObject();
        o.addProperty("id", courseId);
        o.addProperty("heading", str(course, "heading"));
        o.addProperty("subjectid", String.valueOf(num(course, "subjectid")));
        int offered = 0;
        for (JsonObject l : state.where("lores", l -> num(l, "collegeid") == courseId)) offered += num(l, "score");
        o.addProperty("CollegeSumScore", offered);
        int earned = 0;
        JsonArray lores = new JsonArray();
        for (JsonObject s : scores) {
            JsonObject lore = state.find("lores", num(s, "loreid"));
            JsonObject row = new JsonObject();
            row.addProperty("id", num(lore, "id"));
            row.addProperty("collegeid", courseId);
            row.addProperty("heading", str(lore, "heading"));
            row.addProperty("degree_score", num(s, "score"));
            lores.add(row);
            earned += num(s, "score");
        }
        o.addProperty("ScoreSum", earned);
        o.add("collegelore", lores);
        return o;
    }
}
