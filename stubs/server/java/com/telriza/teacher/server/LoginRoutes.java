/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * Login area: SMS codes, visitor login, login with password or SMS code, registration, password
 * reset, static pages, and the subjects a user is interested in (the survey).
 */
package com.telriza.teacher.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.telriza.teacher.server.State.num;
import static com.telriza.teacher.server.State.str;

public class LoginRoutes implements Area {

    @Override
    public void register(Router router, State state) {

        router.openPost("api/User/SendSmsInfo", r -> {
            String phone = r.text("phoneNumbers");
            String type = r.text("type");
            if (!phone.matches("^1\\d{10}$")) throw Reply.fail("请输入正确的手机号");
            boolean registered = state.userByPhone(phone) != null;
            if ("res".equals(type) && registered) throw Reply.fail("该手机号已注册");
            if (!"res".equals(type) && !registered) throw Reply.fail("该手机号未注册");
            state.newSmsCode(phone);
            return Reply.ok("验证码已发送", null);
        });

        router.openPost("api/User/GetTouristToken", r -> {
            JsonObject ticket = new JsonObject();
            ticket.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            ticket.addProperty("equipmentId", r.text("EquipmentId"));
            state.insert("touristTokens", ticket);
            JsonObject o = new JsonObject();
            o.addProperty("token", str(ticket, "token"));
            return o;
        });

        router.openPost("api/User/TouristUsersLogin", r -> {
            String token = r.text("token");
            String equipment = r.text("EquipmentId");
            if (state.remove("touristTokens", t -> token.equals(str(t, "token"))) == 0) {
                throw Reply.fail("游客凭证无效");
            }
            JsonObject visitor = state.first("users", u -> u.has("visitor") && equipment.equals(str(u, "equipmentId")));
            if (visitor == null) {
                visitor = new JsonObject();
                visitor.addProperty("visitor", true);
                visitor.addProperty("equipmentId", equipment);
                visitor.addProperty("name", "游客");
                visitor.addProperty("nickname", "游客");
                visitor.addProperty("subjectState", 1);
                state.insert("users", visitor);
            }
            JsonObject o = Views.loginBean(visitor, null);
            o.addProperty("remember_token", state.newSession(visitor));
            return Reply.ok("登录成功", o);
        });

        router.openPost("api/User/Login", r -> {
            String phone = r.text("phone");
            String password = r.text("password");
            if (phone.isEmpty() || password.isEmpty()) throw Reply.fail("请输入手机号和密码");
            JsonObject user = state.userByPhone(phone);
            if (user == null) throw Reply.fail("该手机号未注册");
            if (!password.equals(str(user, "password"))) throw Reply.fail("密码错误");
            return Reply.ok("登录成功", Views.loginBean(user, state.newSession(user)));
        });

        router.openPost("api/User/FastLogin", r -> {
            String phone = r.text("phone");
            JsonObject user = state.userByPhone(phone);
            if (user == null) throw Reply.fail("该手机号未注册");
            if (!state.useSmsCode(phone, r.text("SmsCode"))) throw Reply.fail("验证码错误");
            return Reply.ok("登录成功", Views.loginBean(user, state.newSession(user)));
        });

        router.openPost("api/User/UserRegisterInfo", r -> {
            String phone = r.text("phone");
            String password = r.text("password");
            if (!phone.matches("^1\\d{10}$")) throw Reply.fail("请输入正确的手机号");
            if (password.length() < 6) throw Reply.fail("密码不能少于6位");
            if (r.text("name").isEmpty()) throw Reply.fail("请输入姓名");
            if (state.userByPhone(phone) != null) throw Reply.fail("该手机号已注册");
            if (!state.useSmsCode(phone, r.text("SmsCode"))) throw Reply.fail("验证码错误");
            JsonObject user = new JsonObject();
            user.addProperty("phone", phone);
            user.addProperty("password", password);
            user.addProperty("name", r.text("name"));
            user.addProperty("nickname", r.text("name"));
            for (String f : new String[]{"birthday", "city", "schoolname", "email"}) {
                if (!r.text(f).isEmpty()) user.addProperty(f, r.text(f));
            }
            for (String f : new String[]{"sex", "schoolnature", "teachgrade", "teachage"}) {
                user.addProperty(f, r.intParam(f));
            }
            user.addProperty("subjectState", 0);
            state.insert("users", user);
            return Reply.ok("注册成功", Views.loginBean(user, state.newSession(user)));
        });

        router.openPost("api/User/ForgetPasswdUp", r -> {
            String phone = r.text("phone");
            String password = r.text("password");
            JsonObject user = state.userByPhone(phone);
            if (user == null) throw Reply.fail("该手机号未注册");
            if (password.length() < 6) throw Reply.fail("密码不能少于6位");
            if (!state.useSmsCode(phone, r.text("SmsCode"))) throw Reply.fail("验证码错误");
            user.addProperty("password", password);
            return Reply.ok("密码修改成功", Views.loginBean(user, null));
        });

        router.openGet("api/My/GetStaticFinanceInfo", r -> {
            String type = r.text("type");
            JsonObject page = state.first("pages", p -> type.equals(str(p, "type")));
            if (page == null) throw Reply.fail("页面不存在");
            JsonObject o = new JsonObject();
            o.addProperty("content", str(page, "content"));
            return o;
        });

        // The survey: the subject tree (subjects table: pid 0, its children, their children) with
        // the third-level subjects the user chose marked userSelect.
        router.get("api/User/UserSurveyData", r -> surveyTree(state, r.user()));
        router.get("api/My/GetUserSurveyData", r -> surveyTree(state, r.user()));
        router.post("api/User/SaveSurveyData", r -> saveSurvey(state, r));
        router.post("api/My/UpdateSurveyData", r -> saveSurvey(state, r));
    }

    private static JsonArray surveyTree(State state, JsonObject user) {
        List<Integer> chosen = State.ints(user, "survey");
        JsonArray out = new JsonArray();
        for (JsonObject lv0 : state.where("subjects", s -> num(s, "pid") == 0)) {
            JsonArray sons = new JsonArray();
            for (JsonObject lv1 : state.where("subjects", s -> num(s, "pid") == num(lv0, "id"))) {
                JsonArray leaves = new JsonArray();
                for (JsonObject lv2 : state.where("subjects", s -> num(s, "pid") == num(lv1, "id"))) {
                    JsonObject leaf = new JsonObject();
                    leaf.addProperty("id", num(lv2, "id"));
                    leaf.addProperty("subjectname", str(lv2, "subjectname"));
                    leaf.addProperty("userSelect", chosen.contains(num(lv2, "id")));
                    leaves.add(leaf);
                }
                JsonObject son = new JsonObject();
                son.addProperty("id", num(lv1, "id"));
                son.addProperty("subjectname", str(lv1, "subjectname"));
                son.addProperty("type", num(lv1, "custom") == 1 ? 21 : 2);
                son.add("son", leaves);
                sons.add(son);
            }
            JsonObject o = new JsonObject();
            o.addProperty("subjectname", str(lv0, "subjectname"));
            o.add("son", sons);
            out.add(o);
        }
        return out;
    }

    /** SonSurveyId: third-level ids, comma separated; CustomSurvey: "id_text" items, comma separated. */
    private static Reply saveSurvey(State state, Request r) {
        JsonArray ids = new JsonArray();
        for (String s : r.text("SonSurveyId").split(",")) {
            if (s.trim().isEmpty()) continue;
            int id;
            try {
                id = Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                throw Reply.fail("课题不存在");
            }
            JsonObject leaf = state.find("subjects", id);
            JsonObject parent = leaf == null ? null : state.find("subjects", num(leaf, "pid"));
            if (parent == null || num(parent, "pid") == 0) throw Reply.fail("课题不存在");
            ids.add(id);
        }
        List<String> customs = new ArrayList<>();
        for (String s : r.text("CustomSurvey").split(",")) {
            if (!s.trim().isEmpty()) customs.add(s.trim());
        }
        if (ids.size() == 0 && customs.isEmpty()) throw Reply.fail("请选择感兴趣的知识");
        JsonArray custom = new JsonArray();
        for (String c : customs) custom.add(c);
        JsonObject user = r.user();
        user.add("survey", ids);
        user.add("customSurvey", custom);
        user.addProperty("subjectState", 1);
        return Reply.ok("保存成功", null);
    }
}
