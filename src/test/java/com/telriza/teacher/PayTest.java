/*
 * Drives the teacher app's money screens from the My tab under Robolectric: recharge, VIP plans
 * paid from the balance, spending and recharge records, creation applications, and knowledge
 * orders bought on a course screen. Each test logs in as the demo user, taps through real views,
 * and waits for the fake server's answers. It then checks both what the screens show and the rows
 * that server stored. The private helpers fall into two groups. The user's moves open entries, tap
 * with the main looper idled, choose subjects and make unpaid orders. What the user sees covers
 * the latest showing dialog, rows forced into layout and views found by their text.
 */
package com.telriza.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.telriza.teacher.activity.my.CreationActivity;
import com.telriza.teacher.event.PictureEvent;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.fragment.main.my.AccountFragment;
import com.telriza.teacher.fragment.main.my.AccountListFragment;
import com.telriza.teacher.fragment.main.my.AffirmFragment;
import com.telriza.teacher.fragment.main.my.CreationDetiailFragment;
import com.telriza.teacher.fragment.main.my.CreationFragment;
import com.telriza.teacher.fragment.main.my.KnowledgeOrderChildFragment;
import com.telriza.teacher.fragment.main.my.KnowledgeOrderDetailFragment;
import com.telriza.teacher.fragment.main.my.KnowledgeOrderDetailPaidFragment;
import com.telriza.teacher.fragment.main.my.KnowledgeOrderFragment;
import com.telriza.teacher.fragment.main.my.MyApplyFragment;
import com.telriza.teacher.fragment.main.my.RechargeListFragment;
import com.telriza.teacher.fragment.main.my.VipFragment;
import com.telriza.teacher.fragment.main.my.WebFragment;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** Account and recharge, VIP, creation applications and knowledge orders, from the My tab. */
public class PayTest extends AppTest {

    @Test
    public void rechargeByWeChatMakesAnOrderThatStaysUnpaid() {
        MainActivity main = loginDemo();
        View account = open(main, R.id.tv_account, AccountFragment.class);
        // The demo user is expected to start at ¥0.00; waiting also covers the balance arriving
        // after the screen opens.
        waitUntil("the balance", () -> text(account, R.id.tv_money).equals("¥0.00"));
        click(account, R.id.tv_pay);
        View amounts = dialog();
        // Paying before an amount is picked is refused with a toast, and the same amount dialog is
        // used again for the next steps.
        click(amounts, R.id.tv_pay_now);
        assertEquals("请选择支付金额", lastToast());
        RecyclerView grid = amounts.findViewById(R.id.recycler);
        // The amount at adapter position 3 is chosen by tapping its price text; the next dialog
        // then confirms ¥60, which is that amount.
        laidOutRow(grid, 3).findViewById(R.id.tv_money).performClick();
        click(amounts, R.id.tv_pay_now);
        View way = dialog();
        assertEquals("确认支付 ¥60", text(way, R.id.tv_pay_now));
        click(way, R.id.tv_pay_now);
        // Robolectric has no WeChat app installed, so the payment stops at the install prompt, yet
        // a recharge row has been stored by then.
        waitUntil("WeChat's answer", () -> "请先安装微信".equals(lastToast()));
        JsonObject order = last(server.rows("recharges"));
        assertEquals("60.00", order.get("money").getAsString());
        // The stored recharge keeps complaint 1 and paid 0, and the user gets no balance field, so
        // an unanswered WeChat payment moves no money on the server or on screen.
        assertEquals(1, order.get("complaint").getAsInt());
        assertEquals(0, order.get("paid").getAsInt());
        assertFalse(server.rows("users").get(0).has("balance"));
        assertEquals("¥0.00", text(account, R.id.tv_money));
    }

    @Test
    public void plansBoughtFromTheBalanceExtendTheMembershipAndFillTheRecords() {
        MainActivity main = loginDemo();
        // 330.00 is eleven 30.00 monthly plans, exactly what the loop below spends, which is why
        // the account later reads ¥0.00.
        server.rechargePaid(DEMO_PHONE, "330.00");
        View vip = open(main, R.id.tv_vip, VipFragment.class);
        RecyclerView plans = vip.findViewById(R.id.recycler);
        waitUntil("the plans", () -> plans.getAdapter().getItemCount() == 5);
        // Each purchase is expected to add 30 days to the membership, so after the third purchase
        // the text reads 90 days.
        for (int i = 1; i <= 11; i++) {
            buyVip(vip);
            String days = "您的月度会员还有 " + 30 * i + " 天到期";
            waitUntil(days, () -> days.equals(text(vip, R.id.tv_content)));
        }

        main.onBackPressed();
        View account = open(main, R.id.tv_account, AccountFragment.class);
        waitUntil("the balance", () -> text(account, R.id.tv_money).equals("¥0.00"));
        click(account, R.id.tv_consumption);
        View spending = waitForTop(main, AccountListFragment.class).getView();
        RecyclerView list = spending.findViewById(R.id.recycler);
        // Eleven purchases make eleven spending rows. The first page holds ten, so the eleventh
        // only arrives with load-more.
        waitUntil("a page of spending", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("开通会员", text(laidOutRow(list, 0), R.id.tv_title));
        assertEquals("-30.00", text(laidOutRow(list, 0), R.id.tv_money));
        ((TwinklingRefreshLayout) spending.findViewById(R.id.refreshLayout)).startLoadMore();
        waitUntil("the next page", () -> list.getAdapter().getItemCount() == 11);
        // Settling and counting again shows that load-more fetched nothing beyond the eleventh
        // row.
        settle();
        assertEquals(11, list.getAdapter().getItemCount());
        // An end date chosen before any start date is refused with a toast.
        click(spending, R.id.tv_date_to);
        assertEquals("请先选择开始日期", lastToast());
        click(spending, R.id.tv_date_from);
        // Each picker is confirmed without turning it, keeping the date it opened with. The list
        // then reloads to a first page of ten rows, and the end field ends with 日.
        clickText(dialogRoot(), "确定");
        click(spending, R.id.tv_date_to);
        clickText(dialogRoot(), "确定");
        waitUntil("today's spending", () -> text(spending, R.id.tv_date_to).endsWith("日")
                && list.getAdapter().getItemCount() == 10);

        main.onBackPressed();
        // Back on the account screen, the recharge entry lists the one paid 330.00 recharge, with
        // 微信 as its type.
        click(waitForTop(main, AccountFragment.class).getView(), R.id.tv_recharge);
        View recharges = waitForTop(main, RechargeListFragment.class).getView();
        RecyclerView paid = recharges.findViewById(R.id.recycler);
        waitUntil("the recharge", () -> paid.getAdapter().getItemCount() == 1
                && "330.00".equals(text(laidOutRow(paid, 0), R.id.tv_money)));
        assertEquals("微信", text(laidOutRow(paid, 0), R.id.tv_type));

        // A new range whose request fails leaves the list empty, not showing the old rows.
        server.stop();
        click(recharges, R.id.tv_date_from);
        clickText(dialogRoot(), "确定");
        click(recharges, R.id.tv_date_to);
        clickText(dialogRoot(), "确定");
        waitUntil("the failure", () -> "网络连接失败".equals(lastToast()));
        assertEquals(null, text(laidOutRow(paid, 0), R.id.tv_money));
    }

    @Test
    public void vipShowsPlansStateAndAgreement() {
        MainActivity main = loginDemo();
        View vip = open(main, R.id.tv_vip, VipFragment.class);
        RecyclerView plans = vip.findViewById(R.id.recycler);
        waitUntil("the plans", () -> plans.getAdapter().getItemCount() == 5);
        // With no purchase yet, the state text is the non-member line and the bottom bar starts at
        // the first plan's 30.00.
        assertEquals("您还不是会员", text(vip, R.id.tv_content));
        assertEquals("30.00", text(bar(vip), R.id.tv_money));
        assertEquals("季度会员", text(laidOutRow(plans, 2), R.id.tv_name));
        // Tapping a row selects that plan: the quarterly plan at position 2 moves the bar's price
        // to 80.00.
        laidOutRow(plans, 2).performClick();
        assertEquals("80.00", text(bar(vip), R.id.tv_money));
        // The agreement link sits inside the last plan row, position 4, and opens the agreement in
        // a WebFragment.
        laidOutRow(plans, 4).findViewById(R.id.tv_protocol).performClick();
        WebFragment page = waitForTop(main, WebFragment.class);
        assertEquals("会员协议", text(page.getView(), R.id.title));
        WebView web = page.getView().findViewById(R.id.webView);
        // Robolectric's WebView records loadDataWithBaseURL calls instead of rendering them, so
        // the page is checked through the recorded data.
        waitUntil("the agreement", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("会员服务自开通之日起"));
    }

    @Test
    public void vipWithTooLittleBalanceIsRefusedAndLeadsToTheAccount() {
        MainActivity main = loginDemo();
        View vip = open(main, R.id.tv_vip, VipFragment.class);
        RecyclerView plans = vip.findViewById(R.id.recycler);
        waitUntil("the plans", () -> plans.getAdapter().getItemCount() == 5);
        click(vip, R.id.tv_pay_now);
        // The wait needs both a showing dialog and a balance line inside it, so it only passes
        // once the payment sheet itself is up.
        waitUntil("the payment sheet", () -> dialogRoot() != null && dialogRoot().findViewById(R.id.tv_balance) != null);
        assertEquals("账户余额 ¥0.00", text(dialog(), R.id.tv_balance));
        // Pay is tapped on the latest dialog twice. With ¥0.00 the server refuses, and neither a
        // validity field nor a purchase row is written.
        click(dialog(), R.id.tv_pay_now);
        click(dialog(), R.id.tv_pay_now);
        waitUntil("the refusal", () -> "账户余额不足，请先充值".equals(lastToast()));
        assertFalse(server.rows("users").get(0).has("validity"));
        assertEquals(0, server.rows("vipPurchases").size());
        assertEquals("您还不是会员", text(vip, R.id.tv_content));

        click(vip, R.id.tv_pay_now);
        waitUntil("the payment sheet", () -> dialogRoot() != null && dialogRoot().findViewById(R.id.tv_balance) != null);
        // The sheet's tv_pay entry leads to the account screen instead of paying.
        click(dialog(), R.id.tv_pay);
        waitForTop(main, AccountFragment.class);
    }

    @Test
    public void creationApplicationIsListedWithItsStateAndDetail() throws Exception {
        MainActivity main = loginDemo();
        openMy(main);
        // The creation entry first asks for a kind. Choosing 图文 starts CreationActivity, which is
        // then launched from the intent the main activity started.
        tap(main.findViewById(R.id.tv_creation));
        clickText(dialogRoot(), "图文");
        CreationActivity creation = launch(CreationActivity.class, nextStarted(main));
        View form = waitForTop(creation, CreationFragment.class).getView();
        chooseSubject(form, "语文");
        ((EditText) form.findViewById(R.id.et_title)).setText("作文讲评课");
        ((EditText) form.findViewById(R.id.et_content)).setText("一节作文讲评课的设计与课件。");
        // The picture picker is bypassed by posting its event with one temporary file; idling the
        // main looper delivers the event to the form.
        EventBus.getDefault().post(new PictureEvent(picked()));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pictures = form.findViewById(R.id.recycler);
        // One picked picture gives two items in the grid, yet only one image is sent later.
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Each tile's bottom edge plus its bottom margin must stay inside the grid's height minus
        // its bottom padding, so no tile is cut off.
        for (int i = 0; i < pictures.getChildCount(); i++) {
            View tile = pictures.getChildAt(i);
            int bottom = tile.getBottom() + ((ViewGroup.MarginLayoutParams) tile.getLayoutParams()).bottomMargin;
            assertTrue("the row holds its pictures", bottom <= pictures.getHeight() - pictures.getPaddingBottom());
        }
        Toolbar toolbar = form.findViewById(R.id.toolbar);
        // The toolbar's affirm action moves to the confirmation screen, which is prefilled with
        // the user's name.
        toolbar.getMenu().performIdentifierAction(R.id.action_affirm, 0);
        View affirm = waitForTop(creation, AffirmFragment.class).getView();
        assertEquals("王老师", ((EditText) affirm.findViewById(R.id.et_name)).getText().toString());
        ((CheckBox) affirm.findViewById(R.id.cb_workday)).setChecked(true);
        ((CheckBox) affirm.findViewById(R.id.cb_evening)).setChecked(true);
        // The two ticked boxes are stored as date 工作日 and hour ,晚上 in the application.
        click(affirm, R.id.btn_commit);
        waitUntil("the application", () -> String.valueOf(lastToast()).startsWith("提交成功"));
        JsonObject sent = last(server.rows("applications"));
        assertEquals("作文讲评课", sent.get("heading").getAsString());
        // Choosing 语文 is sent as subject id 1.
        assertEquals(1, sent.get("subjectid").getAsInt());
        assertEquals("工作日", sent.get("date").getAsString());
        assertEquals(",晚上", sent.get("hour").getAsString());
        assertEquals(1, sent.getAsJsonArray("images").size());
        // The application carries the uploaded file's URL under the server's files/up_ path, not
        // the local file path.
        assertTrue(sent.getAsJsonArray("images").get(0).getAsString().startsWith(AppConfig.BASE_URL + "files/up_"));

        View applies = open(main, R.id.tv_apply, MyApplyFragment.class);
        RecyclerView list = applies.findViewById(R.id.recycler);
        // The server already holds one refused application, so the new one makes two, with the new
        // one listed first as 未审核.
        waitUntil("my applications", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("未审核", text(laidOutRow(list, 0), R.id.tv_state));
        assertEquals("图文", text(laidOutRow(list, 0), R.id.tv_type));
        assertEquals("已拒绝", text(laidOutRow(list, 1), R.id.tv_state));
        laidOutRow(list, 0).performClick();
        View detail = waitForTop(main, CreationDetiailFragment.class).getView();
        // The detail loads its own data; its state reads 待审核 while the list showed 未审核 for the
        // same application.
        waitUntil("the detail", () -> text(detail, R.id.tv_state).equals("待审核"));
        assertEquals("申请类型：图文", text(detail, R.id.tv_type));
        assertEquals("王老师", text(detail, R.id.tv_name));
        assertTrue(((CheckBox) detail.findViewById(R.id.cb_workday)).isChecked());
        assertTrue(((CheckBox) detail.findViewById(R.id.cb_evening)).isChecked());
    }

    @Test
    public void creationWithAMissingFieldIsRefused() {
        loginDemo();
        // The intent carries type 1. The first refusal asks for the type, which chooseSubject then
        // fills through the ll_type dialog; after that, the missing picture is refused.
        CreationActivity creation = launch(CreationActivity.class, new Intent().putExtra("type", 1));
        View form = waitForTop(creation, CreationFragment.class).getView();
        Toolbar toolbar = form.findViewById(R.id.toolbar);
        ((EditText) form.findViewById(R.id.et_title)).setText("作文讲评课");
        ((EditText) form.findViewById(R.id.et_content)).setText("一节作文讲评课的设计与课件。");
        toolbar.getMenu().performIdentifierAction(R.id.action_affirm, 0);
        assertEquals("请选择创作类型", lastToast());
        chooseSubject(form, "语文");
        toolbar.getMenu().performIdentifierAction(R.id.action_affirm, 0);
        assertEquals("请至少添加一张图片", lastToast());
        // After settling, the form is still on top and the server still holds only its one earlier
        // application, so neither refusal sent anything.
        settle();
        assertTrue(top(creation) instanceof CreationFragment);
        assertEquals(1, server.rows("applications").size());
    }

    @Test
    public void knowledgeOrdersByStateWithDetailCancelPaymentAndDelete() {
        MainActivity main = loginDemo();
        RecyclerView unpaid = twoUnpaidOrders(main);
        ((TwinklingRefreshLayout) unpaid.getParent()).startLoadMore();
        settle();
        assertEquals(6, unpaid.getAdapter().getItemCount());
        assertEquals("等待买家付款", text(laidOutRow(unpaid, 0), R.id.tv_show));
        assertEquals("议论文论证结构训练", text(laidOutRow(unpaid, 0), R.id.tv_title));
        // Each order spans three adapter rows: the state and title in the first, and the point
        // count and the buttons in the third.
        assertEquals("共1个知识点", text(laidOutRow(unpaid, 2), R.id.tv_knowledge_number));
        laidOutRow(unpaid, 0).performClick();
        View detail = waitForTop(main, KnowledgeOrderDetailFragment.class).getView();
        RecyclerView rows = detail.findViewById(R.id.recycler);
        waitUntil("the order's detail", () -> rows.getAdapter().getItemCount() == 3);
        // The detail has three rows: the remaining payment time comes first, and the order number
        // and the buttons are in the third.
        assertEquals("1天23小时", text(laidOutRow(rows, 0), R.id.tv_time));
        assertEquals(last(server.rows("orders")).get("order_no").getAsString(), text(laidOutRow(rows, 2), R.id.tv_order_number));
        // Cancelling from the detail goes back to the list, which drops that order's three rows,
        // and the server marks the order with complaint -1.
        laidOutRow(rows, 2).findViewById(R.id.tv_cancle_order).performClick();
        backTo(main, KnowledgeOrderFragment.class);
        assertEquals(3, unpaid.getAdapter().getItemCount());
        assertEquals(-1, last(server.rows("orders")).get("complaint").getAsInt());

        // The remaining order's pay button opens a confirm dialog that shows the price 9.9 after a
        // leading space.
        laidOutRow(unpaid, 2).findViewById(R.id.tv_pay).performClick();
        View confirm = dialog();
        assertEquals(" ¥9.9", text(confirm, R.id.tv_money));
        click(confirm, R.id.tv_pay_now);
        // With no balance the payment is refused, the order keeps complaint 1, and the list keeps
        // its three rows.
        waitUntil("the refusal", () -> String.valueOf(lastToast()).contains("余额不足"));
        settle();
        assertEquals(3, unpaid.getAdapter().getItemCount());
        // orders.get(0) is the first order made, the one still unpaid, since last() was the
        // cancelled one.
        assertEquals(1, server.rows("orders").get(0).get("complaint").getAsInt());
        // Crediting exactly the price and tapping the same confirm dialog again lets the payment
        // pass, which sets complaint to 2.
        server.rechargePaid(DEMO_PHONE, "9.90");
        click(confirm, R.id.tv_pay_now);
        waitUntil("the payment", () -> server.rows("orders").get(0).get("complaint").getAsInt() == 2);

        ((ViewPager) waitForTop(main, KnowledgeOrderFragment.class).getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        // Tab 1 holds the paid orders; the one paid order shows as three rows.
        RecyclerView paid = tabList(main, 1);
        waitUntil("the paid order", () -> paid.getAdapter().getItemCount() == 3);
        assertEquals("买家已付款", text(laidOutRow(paid, 0), R.id.tv_show));
        laidOutRow(paid, 0).performClick();
        View paidDetail = waitForTop(main, KnowledgeOrderDetailPaidFragment.class).getView();
        RecyclerView paidRows = paidDetail.findViewById(R.id.recycler);
        waitUntil("the paid order's detail", () -> paidRows.getAdapter().getItemCount() == 3);
        // The paid detail shows the server's pay_time exactly as stored.
        assertEquals(server.rows("orders").get(0).get("pay_time").getAsString(), text(laidOutRow(paidRows, 2), R.id.tv_pay_time));
        laidOutRow(paidRows, 2).findViewById(R.id.tv_delete_order).performClick();
        waitUntil("the order deleted", () -> server.rows("orders").get(0).has("deleted"));
        // The detail goes back a second after the answer: let the clock run until it has.
        backTo(main, KnowledgeOrderFragment.class);
        // After the deletion the paid list holds a single item.
        assertEquals(1, paid.getAdapter().getItemCount());
    }

    @Test
    public void anOrderDetailTappedTwiceOnPayOrCancelledWhilePaying() {
        MainActivity main = loginDemo();
        CourseDetailFragment course = course(main, "议论文论证结构训练");
        // Point 8 of course 1 is opened as in twoUnpaidOrders, but it is ordered only once here.
        point(course, 1, 8);
        orderPoint(course);
        main.onBackPressed();
        // 9.90 is credited first so that the payment later in this test succeeds.
        server.rechargePaid(DEMO_PHONE, "9.90");
        open(main, R.id.tv_knowledge_order, KnowledgeOrderFragment.class);
        RecyclerView unpaid = tabList(main, 0);
        waitUntil("the unpaid order", () -> unpaid.getAdapter().getItemCount() == 3);
        laidOutRow(unpaid, 0).performClick();
        RecyclerView rows = waitForTop(main, KnowledgeOrderDetailFragment.class).getView().findViewById(R.id.recycler);
        waitUntil("the order's detail", () -> rows.getAdapter().getItemCount() == 3);

        // Pay tapped twice: cancelling the confirmation leaves none behind.
        View pay = laidOutRow(rows, 2).findViewById(R.id.tv_pay);
        // performClick without idling, followed by a tap that idles, gets two clicks in before any
        // dialog is shown.
        pay.performClick();
        tap(pay);
        click(dialog(), R.id.tv_cancle);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("a confirmation left showing", d.isShowing() && d.findViewById(R.id.tv_pay_now) != null);
        }

        // Pay now, then cancel before the answer: the order is paid and the detail goes back.
        tap(pay);
        View confirm = dialog();
        confirm.findViewById(R.id.tv_pay_now).performClick();
        // Cancel is tapped on the same dialog before the looper runs, so the pay request is
        // already under way when the dialog closes.
        confirm.findViewById(R.id.tv_cancle).performClick();
        waitUntil("the payment", () -> last(server.rows("orders")).get("complaint").getAsInt() == 2);
        backTo(main, KnowledgeOrderFragment.class);
        // The success toast is still the last one, even though cancel was tapped.
        assertEquals("支付成功", lastToast());
    }

    @Test
    public void aSecondTapOnTheFooterOfACancelledOrderDoesNothing() {
        MainActivity main = loginDemo();
        RecyclerView unpaid = twoUnpaidOrders(main);
        View cancel = laidOutRow(unpaid, 2).findViewById(R.id.tv_cancle_order);
        tap(cancel);
        waitUntil("the order cancelled", () -> unpaid.getAdapter().getItemCount() == 3);
        // Its footer is on its way out and has no position any more.
        tap(cancel);
        settle();
        assertEquals(3, unpaid.getAdapter().getItemCount());
        // Only the order that was not cancelled is still at complaint 1, so the second tap
        // cancelled nothing.
        assertEquals(1, server.rows("orders").stream().filter(o -> o.get("complaint").getAsInt() == 1).count());
    }

    @Test
    public void weChatShareCallbackCloses() {
        // setup takes the activity through create, start and resume; it is expected to be
        // finishing by then.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    // ---- the user's moves ----

    private static void openMy(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(2).select();
        // Waiting for AppConfig.USERBEAN makes sure the user's data has loaded before any entry is
        // tapped.
        waitUntil("the user's data", () -> AppConfig.USERBEAN != null);
    }

    /** Opens an entry of the My tab and returns the view of the screen it shows. */
    private static View open(MainActivity main, int entry, Class<? extends Fragment> screen) {
        openMy(main);
        tap(main.findViewById(entry));
        return waitForTop(main, screen).getView();
    }

    private static void tap(View view) {
        view.performClick();
        // Idling the main looper runs whatever the click posted, such as fragment transactions and
        // dialog shows, before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void chooseSubject(View form, String subject) {
        // The type row is clicked again on every poll until the latest showing dialog holds the
        // wanted subject, which covers a list that is still loading.
        waitUntil("the subjects", () -> {
            click(form, R.id.ll_type);
            return dialogRoot() != null && find(dialogRoot(), subject) != null;
        });
        clickText(dialogRoot(), subject);
        assertEquals(subject, text(form, R.id.tv_type));
    }

    /** Orders the shown point from the course screen's buy dialog, then leaves the order unpaid. */
    private static void orderPoint(CourseDetailFragment course) {
        course.getView().findViewById(R.id.tv_doucument_pay).performClick();
        // Each step first waits for a showing dialog that holds the needed id, then clicks that
        // id.
        click(waitForDialog(R.id.tv_pay_now), R.id.tv_pay_now);
        click(waitForDialog(R.id.tv_cancle), R.id.tv_cancle);
    }

    /** Orders point 8 of the paid course twice from its screen, then opens the unpaid orders' list. */
    private static RecyclerView twoUnpaidOrders(MainActivity main) {
        CourseDetailFragment course = course(main, "议论文论证结构训练");
        point(course, 1, 8);
        orderPoint(course);
        // Two orders of the same point, at three rows each, make the six rows waited on below.
        orderPoint(course);
        main.onBackPressed();
        open(main, R.id.tv_knowledge_order, KnowledgeOrderFragment.class);
        RecyclerView unpaid = tabList(main, 0);
        waitUntil("the unpaid orders", () -> unpaid.getAdapter().getItemCount() == 6);
        return unpaid;
    }

    /** The recycler of a tab of the knowledge orders. */
    private static RecyclerView tabList(MainActivity main, int tab) {
        KnowledgeOrderFragment orders = waitForTop(main, KnowledgeOrderFragment.class);
        // A one-element array lets the lambda store the found fragment. The loop keeps the last
        // child whose arg_from equals the tab and whose view exists.
        final KnowledgeOrderChildFragment[] child = new KnowledgeOrderChildFragment[1];
        waitUntil("the tab", () -> {
            for (Fragment f : orders.getChildFragmentManager().getFragments()) {
                if (f.getArguments() != null && f.getArguments().getInt("arg_from") == tab && f.getView() != null) {
                    child[0] = (KnowledgeOrderChildFragment) f;
                }
            }
            return child[0] != null;
        });
        return child[0].getView().findViewById(R.id.recycler);
    }

    private static List<LocalMedia> picked() throws Exception {
        // A real file gives the form something to read at the compress path; deleteOnExit removes
        // it when the JVM ends.
        File file = File.createTempFile("picked", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(file.getAbsolutePath());
        return Collections.singletonList(media);
    }

    // ---- what the user sees ----

    private static View dialogRoot() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog was ever shown and when the latest one has been
        // dismissed, so waits can poll it.
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }

    private static View dialog() {
        View root = dialogRoot();
        assertTrue("a dialog is showing", root != null);
        return root;
    }

    /** The VIP screen's bottom bar: the chosen plan's price and the pay button. */
    private static View bar(View vip) {
        // The price and the pay button share a parent, so the bar is reached through the button.
        return (View) vip.findViewById(R.id.tv_pay_now).getParent();
    }


    /** The row at an adapter position, after laying the list out tall enough to hold every row. */
    private static View laidOutRow(RecyclerView list, int position) {
        // Exact specs of 720 by 20000 pixels make the layout manager lay out rows far below a
        // normal screen, so findViewByPosition can return them. It still returns null for a
        // position with no item.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static View find(View root, String text) {
        // Searches depth first and returns the first TextView, in child order, whose whole text
        // equals the given text, or null if there is none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertTrue("\"" + text + "\" is shown", view != null);
        tap(view);
    }

}
