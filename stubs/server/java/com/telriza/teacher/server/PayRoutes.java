/*
 * Backend stand-in written for this app (it replaces the app's server, which can't be had).
 * Account, recharge, VIP, creation applications, knowledge orders and file uploads.
 * Money: the balance is the user row's "balance" (absent is 0); only a paid recharge raises it, and
 * no payment app reports a payment here, so a recharge order made by AliPay/WxPay stays unpaid.
 * Tables (every account starts unpaid: seed-pay.json seeds only applications):
 *   recharges     {id, uid, out_trade_no, money, complaint (1 WeChat, 2 Alipay), paid (1 paid), create_time}
 *   orders        knowledge orders {id, uid, order_no, collegeid, loreid (0 the whole course), order_money,
 *                 complaint (1 unpaid, 2 paid, -1 cancelled), deleted, pay_time, create_time}
 *   vipPurchases  {id, uid, vipid, heading, price, create_time}; plans in seed.json's vips {id, heading, content, price, days}
 *   applications  creation applications {id, uid, type, subjectid, heading, contents, url, images, name, sex, tel,
 *                 city, schoolname, date, hour, handhour, status (1 pending, 2 passed, 3 refused), text, create_time}
 * Spending records are the paid orders and the VIP purchases; recharge records the paid recharges.
 * An unpaid order closes (as cancelled) two days after it was made, as the order screens tell the user.
 */
package com.telriza.teacher.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import static com.telriza.teacher.server.State.newest;
import static com.telriza.teacher.server.State.num;
import static com.telriza.teacher.server.State.str;

public class PayRoutes implements Area {

    @Override
    public void register(Router router, State state) {

        router.get("api/My/GetAccountBalanceInfo", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("moneybag", balance(r.user()).toPlainString());
            return o;
        });

        router.get("api/My/WxPay", r -> {
            JsonObject recharge = recharge(state, r, 1);
            JsonObject o = new JsonObject();
            // Unlike a real WeChat Pay server, this stub returns a fixed appid and partnerid, uses
            // its own out_trade_no as the prepayid, and sends a sign of "0" rather than a
            // signature over these fields. WeChat will not complete a payment with them, so the
            // recharge stays unpaid.
            o.addProperty("appid", "wx0000000000000000");
            o.addProperty("partnerid", "1000000000");
            o.addProperty("prepayid", str(recharge, "out_trade_no"));
            o.addProperty("package", "Sign=WXPay");
            o.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("sign", "0");
            return o;
        });

        router.get("api/My/AliPay", r -> {
            JsonObject recharge = recharge(state, r, 2);
            // Unlike a real Alipay server, this stub returns no app_id or signature in the order
            // string. The Alipay SDK cannot pay with it, so the recharge stays unpaid.
            return "out_trade_no=" + str(recharge, "out_trade_no") + "&total_amount=" + str(recharge, "money")
                    + "&subject=账户充值";
        });

        router.get("api/My/GetMineRechargeInfo", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : state.where("recharges", c -> num(c, "uid") == r.userId() && num(c, "paid") == 1)) {
                rows.add(record(null, null, str(c, "money"), num(c, "complaint"), str(c, "create_time")));
            }
            return records(r, rows);
        });

        router.get("api/My/GetAccountDetails", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : state.where("orders", o -> num(o, "uid") == r.userId() && num(o, "complaint") == 2)) {
                rows.add(record("购买知识", goodsName(state, o), "-" + str(o, "order_money"), 0, str(o, "pay_time")));
            }
            for (JsonObject v : state.where("vipPurchases", v -> num(v, "uid") == r.userId())) {
                rows.add(record("开通会员", str(v, "heading"), "-" + str(v, "price"), 0, str(v, "create_time")));
            }
            return records(r, rows);
        });

        router.get("api/My/GetRegularBuymemberInfo", r -> State.array(state.table("vips")));

        // Pays a plan from the balance; the membership runs from its current end (or today) for the plan's days.
        router.post("api/User/PayUserVIP", r -> {
            JsonObject plan = state.find("vips", r.intParam("VipRegId"));
            if (plan == null) throw Reply.fail("请选择会员套餐");
            JsonObject user = r.user();
            BigDecimal price = new BigDecimal(str(plan, "price"));
            if (balance(user).compareTo(price) < 0) throw Reply.fail("账户余额不足，请先充值");
            user.addProperty("balance", balance(user).subtract(price));
            Calendar end = Calendar.getInstance();
            if (Views.daysLeft(str(user, "validity")) >= 0) end.setTime(Date.valueOf(str(user, "validity")));
            end.add(Calendar.DAY_OF_MONTH, num(plan, "days"));
            user.addProperty("validity", new Date(end.getTimeInMillis()).toString());
            user.addProperty("regularId", num(plan, "id"));
            JsonObject purchase = new JsonObject();
            purchase.addProperty("uid", r.userId());
            purchase.addProperty("vipid", num(plan, "id"));
            purchase.addProperty("heading", str(plan, "heading"));
            purchase.addProperty("price", str(plan, "price"));
            state.insert("vipPurchases", purchase);
            return Reply.ok("开通成功", null);
        });

        // ---- uploads: each fileUpload[] part kept and served back ----
        router.post("api/My/BatchFileUploadInfo", r -> {
            if (r.uploads.isEmpty()) throw Reply.fail("请选择要上传的文件");
            JsonArray out = new JsonArray();
            for (Request.Upload u : r.uploads) {
                JsonObject o = new JsonObject();
                o.addProperty("url", state.putFile(u.fileName, u.bytes));
                out.add(o);
            }
            return out;
        });

        // ---- creation applications ----
        router.post("api/My/ApplyMineAplications", r -> {
            if (!r.text("type").matches("[12]")) throw Reply.fail("请选择申请类型");
            JsonObject subject = state.find("subjects", r.intParam("subjectid"));
            if (subject == null || num(subject, "pid") != 0) throw Reply.fail("请选择创作类型");
            String[][] required = {{"heading", "请输入标题"}, {"contents", "请输入创作内容"}, {"image", "请至少添加一张图片"},
                    {"name", "请输入姓名"}, {"tel", "请输入手机号"}, {"city", "请选择所在城市"}, {"schoolname", "请输入学校"},
                    {"date", "请选择方便联系的日期"}, {"hour", "请选择方便联系的时段"}};
            for (String[] f : required) {
                if (r.text(f[0]).isEmpty()) throw Reply.fail(f[1]);
            }
            if (!r.text("sex").matches("[12]")) throw Reply.fail("请选择性别");
            JsonObject a = new JsonObject();
            a.addProperty("uid", r.userId());
            for (String f : new String[]{"heading", "contents", "url", "name", "tel", "city", "schoolname", "date", "hour", "handhour"}) {
                a.addProperty(f, r.text(f));
            }
            for (String f : new String[]{"type", "subjectid", "sex"}) a.addProperty(f, r.intParam(f));
            JsonArray images = new JsonArray();
            for (String s : r.text("image").split("\\|&\\|")) {
                if (!s.trim().isEmpty()) images.add(s.trim());
            }
            a.add("images", images);
            a.addProperty("status", 1);
            state.insert("applications", a);
            return Reply.ok("提交成功", null);
        });

        router.get("api/My/GetMineAplicationsListInfo", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : Reply.page(newest(state.where("applications", a -> num(a, "uid") == r.userId())), r.page())) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"id", "type", "status", "create_time"}) o.add(f, a.get(f));
                out.add(o);
            }
            return out;
        });

        router.get("api/My/GetMineAplications", r -> {
            JsonObject a = state.first("applications", x -> num(x, "id") == r.intParam("id") && num(x, "uid") == r.userId());
            if (a == null) throw Reply.fail("申请不存在");
            return a;
        });

        // ---- knowledge orders: orderstate "2" lists the unpaid ones, "1" the paid ones ----
        router.get("api/My/GetOrderListInfo", r -> {
            int complaint = "2".equals(r.text("orderstate")) ? 1 : 2;
            closeExpired(state);
            JsonArray out = new JsonArray();
            for (JsonObject o : newest(state.where("orders", o -> num(o, "uid") == r.userId()
                    && num(o, "complaint") == complaint && num(o, "deleted") == 0))) {
                out.add(order(state, o));
            }
            return out;
        });

        router.get("api/My/GetOrderGoodsInfo", r -> goods(state, myOrder(state, r)));

        router.post("api/My/CancelOrderInfo", r -> {
            JsonObject o = myOrder(state, r);
            if (num(o, "complaint") != 1) throw Reply.fail("只能取消待付款的订单");
            o.addProperty("complaint", -1);
            return Reply.ok("订单已取消", null);
        });

        router.post("api/My/DeleteOrderInfo", r -> {
            JsonObject o = myOrder(state, r);
            if (num(o, "complaint") == 1) throw Reply.fail("待付款的订单不能删除");
            o.addProperty("deleted", 1);
            return Reply.ok("订单已删除", null);
        });
    }

    /** The user's balance ("balance" of the user row, 0 when absent), with two decimals. */
    public static BigDecimal balance(JsonObject user) {
        BigDecimal b = user.has("balance") ? user.get("balance").getAsBigDecimal() : BigDecimal.ZERO;
        return b.setScale(2, RoundingMode.HALF_UP);
    }

    /** A new unpaid recharge order of order_money by way of payment complaint (1 WeChat, 2 Alipay). */
    private static JsonObject recharge(State state, Request r, int complaint) {
        BigDecimal money;
        try {
            money = new BigDecimal(r.text("order_money"));
        } catch (NumberFormatException e) {
            throw Reply.fail("请选择充值金额");
        }
        if (money.signum() <= 0 || money.scale() > 2) throw Reply.fail("请选择充值金额");
        return recharge(state, r.userId(), money, complaint);
    }

    /** A new unpaid recharge order of the user. */
    static JsonObject recharge(State state, int uid, BigDecimal money, int complaint) {
        JsonObject c = new JsonObject();
        c.addProperty("uid", uid);
        c.addProperty("out_trade_no", "R" + System.currentTimeMillis() + (state.table("recharges").size() + 1));
        c.addProperty("money", money.setScale(2).toPlainString());
        c.addProperty("complaint", complaint);
        c.addProperty("paid", 0);
        return state.insert("recharges", c);
    }

    /** A row of the account lists (AccountBean). */
    private static JsonObject record(String detail, String paydetails, String money, int complaint, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("detail", detail);
        o.addProperty("paydetails", paydetails);
        o.addProperty("money", money);
        o.addProperty("complaint", complaint);
        o.addProperty("create_time", time);
        return o;
    }

    /** A page of account rows, newest first, of the days TimeStart..TimeEnd (yyyy-MM-dd) when both are given. */
    private static JsonArray records(Request r, List<JsonObject> rows) {
        String from = r.text("TimeStart");
        String to = r.text("TimeEnd");
        if (!from.isEmpty() && !to.isEmpty()) {
            rows.removeIf(o -> str(o, "create_time").substring(0, 10).compareTo(from) < 0
                    || str(o, "create_time").substring(0, 10).compareTo(to) > 0);
        }
        return State.array(Reply.page(newest(rows), r.page()));
    }


    /** Closes (as cancelled) every unpaid order made two days ago or earlier. */
    static void closeExpired(State state) {
        String closed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - 2 * 86400000L));
        for (JsonObject o : state.where("orders", o -> num(o, "complaint") == 1 && str(o, "create_time").compareTo(closed) <= 0)) {
            o.addProperty("complaint", -1);
        }
    }

    private static JsonObject myOrder(State state, Request r) {
        closeExpired(state);
        JsonObject o = state.first("orders", x -> String.valueOf(num(x, "id")).equals(r.text("OrderId"))
                && num(x, "uid") == r.userId() && num(x, "deleted") == 0);
        if (o == null) throw Reply.fail("订单不存在");
        return o;
    }

    /** Order0Item: the order with its course's heading and its goods. */
    private static JsonObject order(State state, JsonObject o) {
        JsonObject out = new JsonObject();
        out.addProperty("id", String.valueOf(num(o, "id")));
        for (String f : new String[]{"uid", "complaint", "collegeid"}) out.addProperty(f, num(o, f));
        for (String f : new String[]{"order_no", "order_money", "pay_time", "create_time"}) out.addProperty(f, str(o, f));
        out.addProperty("college_heading", str(state.find("courses", num(o, "collegeid")), "heading"));
        out.add("GoodsList", goods(state, o));
        return out;
    }

    /** Order1Items: the knowledge point bought, or the whole course. */
    private static JsonArray goods(State state, JsonObject o) {
        JsonObject item = num(o, "loreid") > 0 ? state.find("lores", num(o, "loreid")) : state.find("courses", num(o, "collegeid"));
        JsonObject g = new JsonObject();
        g.addProperty("subject_heading", str(item, "heading"));
        g.addProperty("price", new BigDecimal(str(o, "order_money")));
        JsonArray out = new JsonArray();
        out.add(g);
        return out;
    }

    private static String goodsName(State state, JsonObject o) {
        return str(goods(state, o).get(0).getAsJsonObject(), "subject_heading");
    }
}
