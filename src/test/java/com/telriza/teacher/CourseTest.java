/*
 * Robolectric tests of the course screen, driven through the app's real views against the local
 * test server. Each test logs in, opens a course from the School list through the base class, acts
 * as a user would, and then checks the widgets or the rows the server stored. Rows are seeded with
 * insertNote before login, so the first load sees them. Replies arrive on other threads, so every
 * check that follows a request goes through waitUntil, and settle is used where a test must show
 * that nothing more happens.
 */
package com.telriza.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.telriza.teacher.activity.SendActivity;
import com.telriza.teacher.activity.login.LoginActivity;
import com.telriza.teacher.adapter.SchoolPageAdapter;
import com.telriza.teacher.bean.SchoolBean;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.fragment.course.EditFragment;
import com.telriza.teacher.fragment.course.KnowledgeNoteDetailsFragment;
import com.telriza.teacher.fragment.course.KnowledgeNoteMoreFragment;
import com.telriza.teacher.fragment.course.SendFragment;
import com.telriza.teacher.fragment.course.SpecialIntroFragment;
import com.telriza.teacher.fragment.course.SpecialNoteDetailsFragment;
import com.telriza.teacher.fragment.course.SpecialNoteMoreFragment;
import com.telriza.teacher.fragment.main.my.AccountFragment;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.utils.SPUtils;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The course screen (issue 9): a course opened from the School tab, its knowledge points with
 * their PPT pages, video and audio, collecting, credit, feedback, study records, sharing, buying,
 * the notes taken while studying and the note lists, against the stand-in.
 */
public class CourseTest extends AppTest {

    /**
     * Headings matched against the School list; COURSE opens on point 1, and point 8 of
     * PAID_COURSE must be paid for.
     */
    private static final String COURSE = "现代文阅读的三步教学法";
    private static final String PAID_COURSE = "议论文论证结构训练";
    /**
     * Login of the user stored as uid 3, whose rows many counts below filter on.
     */
    private static final String USER3 = "13900000003";

    @Test
    public void aCourseShowsItsPointsAndPlaysTheirVideoAndAudio() {
        MainActivity main = loginDemo();
        CourseDetailFragment detail = course(main, COURSE);
        Fragment points = tab(detail, 1);
        RecyclerView head = points.getView().findViewById(R.id.recyclerView);
        // The step strip at the top of the knowledge tab holds four points.
        assertEquals(4, head.getAdapter().getItemCount());
        RecyclerView list = points.getView().findViewById(R.id.recycler);
        // Row 1 of the point list shows the numbered section title, and row 2 shows a page count.
        assertEquals("1、第1节 现代文阅读的三步", text(row(list, 1), R.id.tv_special_inspiration));
        assertEquals("3页", text(row(list, 2), R.id.tv_page_number));

        PLVideoTextureView video = detail.getView().findViewById(R.id.video_texture_view);
        click(detail.getView(), R.id.ll_paly);
        waitUntil("the video playing", video::isPlaying);

        // Strip index 2 is point 27, an audio point; switching to it stops the video until play is
        // pressed again.
        row(head, 2).performClick();
        waitUntil("the audio point", () -> CourseDetailFragment.Loreid == 27);
        assertFalse(video.isPlaying());
        click(detail.getView(), R.id.ll_paly);
        waitUntil("the audio playing", video::isPlaying);
    }

    @Test
    public void pptPagesTurnTogetherAndShowFullScreen() {
        CourseDetailFragment detail = course(loginDemo(), COURSE);
        View v = detail.getView();
        RecyclerView list = tab(detail, 1).getView().findViewById(R.id.recycler);
        // Row 6 carries a small PPT banner inside the list; tapping its shown page opens the large
        // banner_ppt.
        Banner listPpt = row(list, 6).findViewById(R.id.banner);
        tapPage(listPpt);
        Banner ppt = v.findViewById(R.id.banner_ppt);
        waitUntil("the big PPT", () -> ppt.getVisibility() == View.VISIBLE);
        // Item 1 is the first page, because the looping banner keeps an extra page before it.
        assertEquals(1, pager(ppt).getCurrentItem());
        pager(ppt).setCurrentItem(2);
        idle();
        // Turning the large viewer moves the list's banner to the same item.
        assertEquals(2, pager(listPpt).getCurrentItem());
        tapPage(ppt);
        assertEquals(View.GONE, ppt.getVisibility());

        // Point 2, at strip index 1, is a document shown in rl_banner with its own full-screen
        // banner_full, kept in step the same way.
        point(detail, 1, 2);
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_banner).getVisibility());
        Banner document = v.findViewById(R.id.banner);
        Banner full = v.findViewById(R.id.banner_full);
        tapPage(document);
        assertEquals(View.VISIBLE, full.getVisibility());
        pager(full).setCurrentItem(3);
        idle();
        assertEquals(3, pager(document).getCurrentItem());
        tapPage(full);
        assertEquals(View.GONE, full.getVisibility());
    }

    @Test
    public void collectingAndTheStudyRecordAreKeptByTheServer() {
        MainActivity main = loginDemo();
        CourseDetailFragment detail = course(main, COURSE);
        TextView collect = detail.getView().findViewById(R.id.tv_collect);
        // The starting state is read from the server, so the test holds whether or not the seeded
        // data already has this collect row.
        boolean kept = count("loreKeeps", r -> is(r, "uid", 1) && is(r, "loreid", 1)) == 1;
        assertEquals(kept, collect.isSelected());
        // Each tap adds or removes exactly that row, and two taps restore the start.
        collect.performClick();
        waitUntil("the collect changed", () -> collect.isSelected() != kept);
        assertEquals(kept ? 0 : 1, count("loreKeeps", r -> is(r, "uid", 1) && is(r, "loreid", 1)));
        collect.performClick();
        waitUntil("the collect back", () -> collect.isSelected() == kept);
        assertEquals(kept ? 1 : 0, count("loreKeeps", r -> is(r, "uid", 1) && is(r, "loreid", 1)));

        // Opening the course records nothing; a switch records the point being left.
        assertEquals(1, count("loreRecords", r -> is(r, "uid", 1) && is(r, "loreid", 1) && "03:20".equals(s(r, "pop_time"))));
        point(detail, 1, 2);
        // Point 2 is left on item 2, so its record carries pop_page 2; point 27 gets a record only
        // when it is left, here by backing out.
        pager(detail.getView().findViewById(R.id.banner)).setCurrentItem(2);
        point(detail, 2, 27);
        waitUntil("the record of page 2", () -> count("loreRecords", r -> is(r, "uid", 1) && is(r, "loreid", 2)
                && "2".equals(s(r, "pop_page"))) == 1);
        assertEquals(0, count("loreRecords", r -> is(r, "uid", 1) && is(r, "loreid", 27)));
        main.onBackPressed();
        waitUntil("the record of the point left", () -> count("loreRecords", r -> is(r, "uid", 1) && is(r, "loreid", 27)) == 1);
        // Another course opens after one whose notes page was made.
        course(main, PAID_COURSE);
    }

    @Test
    public void readingADocumentToItsLastPageEarnsItsCreditOnce() {
        CourseDetailFragment detail = course(loginAs(USER3, "123456"), COURSE);
        // Score rows are counted before and after, so rows already in the table do not matter.
        int before = count("scores", r -> is(r, "uid", 3));
        point(detail, 1, 2);
        ViewPager pages = pager(detail.getView().findViewById(R.id.banner));
        // Item 2 is not the last page; settle gives any request time to land, and none may add a
        // row.
        pages.setCurrentItem(2);
        idle();
        settle();
        assertEquals(before, count("scores", r -> is(r, "uid", 3)));
        // Item 3 is the last page: one score row of 10 for point 2, plus a toast.
        pages.setCurrentItem(3);
        waitUntil("the credit", () -> count("scores", r -> is(r, "uid", 3) && is(r, "loreid", 2) && is(r, "score", 10)) == 1);
        waitUntil("the credit toast", () -> "信用度 +10".equals(lastToast()));
        // Leaving the last page and reaching it again must not add a second row.
        pages.setCurrentItem(2);
        pages.setCurrentItem(3);
        settle();
        assertEquals(before + 1, count("scores", r -> is(r, "uid", 3)));
    }

    @Test
    public void feedbackAfterAVideoNeedsAPurposeAndAScore() {
        CourseDetailFragment detail = course(loginDemo(), COURSE);
        // The player's end: the PLDroid stand-in does not know a video's length, so it never ends by itself.
        detail.videoComletion();
        // The dialog is found through its commit button. Each invalid commit leaves it open with
        // one toast, checked in this order: purpose, score, text length.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).getRootView();
        click(dialog, R.id.btn_commit);
        assertEquals("请选择观看视频的目的", lastToast());
        ((RadioButton) dialog.findViewById(R.id.rb_1)).setChecked(true);
        click(dialog, R.id.btn_commit);
        assertEquals("请给课程打个分吧", lastToast());
        ((RadioButton) dialog.findViewById(R.id.rb_5)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.et_content)).setText("讲得清楚");
        // The text is four characters, one short of the minimum of five in the toast.
        click(dialog, R.id.btn_commit);
        assertEquals("问题描述为5-200个字", lastToast());
        ((EditText) dialog.findViewById(R.id.et_content)).setText("讲得清楚，很实用");
        click(dialog, R.id.btn_commit);
        // The stored row records the chosen buttons as watch 1 and score 2.
        waitUntil("the feedback", () -> count("loreFeedbacks", r -> is(r, "uid", 1) && is(r, "loreid", 1)
                && is(r, "watch", 1) && is(r, "score", 2)) == 1);
        waitUntil("the thanks", () -> "提交成功".equals(lastToast()));
        // A second completion after the feedback was sent opens no new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        detail.videoComletion();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void sharingReportsThatNoShareAppIsHere() {
        CourseDetailFragment detail = course(loginDemo(), COURSE);
        // Sharing is tried only after the topic info has loaded.
        waitUntil("the topic", () -> SpecialIntroFragment.getFragment().getSpecialInfoBean() != null);
        // The first entry of the bottom menu dialog is pressed; with no app to take the share, the
        // failure toast shows.
        click(detail.getView(), R.id.tv_share);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_dialog_items)).getChildAt(0).performClick();
        idle();
        assertEquals("分享失败了", lastToast());
    }

    @Test
    public void withTheWifiSettingOnPlayingWithoutWifiAsksFirst() {
        // Set before login and before the course opens, so the play button sees it.
        new SPUtils("teacher").putBoolean("WIFI_CONFIG", true);
        CourseDetailFragment detail = course(loginDemo(), COURSE);
        PLVideoTextureView video = detail.getView().findViewById(R.id.video_texture_view);
        click(detail.getView(), R.id.ll_paly);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).getRootView();
        // settle shows that the video does not start while the dialog is waiting.
        settle();
        assertFalse(video.isPlaying());
        click(dialog, R.id.btn_confirm);
        waitUntil("the video playing", video::isPlaying);
        // Confirming starts playback and turns the preference off.
        assertFalse(new SPUtils("teacher").getBoolean("WIFI_CONFIG"));
    }

    @Test
    public void buyingIsRefusedWithoutMoneyAndOpensThePointOncePaidFromTheBalance() {
        MainActivity main = loginAs(USER3, "123456");
        CourseDetailFragment detail = course(main, PAID_COURSE);
        // Point 8, at strip index 1, is unpaid, so its pay button shows.
        point(detail, 1, 8);
        View pay = detail.getView().findViewById(R.id.tv_doucument_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        // The first press opens a dialog whose tv_pay leads to the account screen; backing out
        // returns to the course.
        click(waitForDialog(R.id.tv_pay), R.id.tv_pay);
        waitForTop(main, AccountFragment.class);
        main.onBackPressed();
        waitForTop(main, CourseDetailFragment.class);

        pay.performClick();
        View buy = waitForDialog(R.id.tv_pay_now);
        waitUntil("the balance", () -> "账户余额 ¥0.00".equals(text(buy, R.id.tv_balance)));
        assertEquals("¥9.90", text(buy, R.id.tv_money));
        click(buy, R.id.tv_pay_now);
        // Pressing pay now stores an order with complaint 1 before the payment is confirmed.
        waitUntil("the order", () -> count("orders", r -> is(r, "uid", 3) && is(r, "loreid", 8) && is(r, "complaint", 1)) == 1);
        View confirm = waitForDialog(R.id.tv_cancle);
        assertEquals(" ¥9.90", text(confirm, R.id.tv_money));
        click(confirm, R.id.tv_pay_now);
        waitUntil("the refusal", () -> "账户余额不足，请先充值".equals(lastToast()));
        // The refused payment stores no order with complaint 2 and leaves the pay button showing.
        assertEquals(0, count("orders", r -> is(r, "uid", 3) && is(r, "complaint", 2)));
        assertEquals(View.VISIBLE, pay.getVisibility());

        // Adds exactly the price to user 3's balance on the server, so a successful payment leaves
        // 0.00.
        server.rechargePaid(USER3, "9.90");
        click(confirm, R.id.tv_pay_now);
        waitUntil("the payment", () -> pay.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.tv_doucument).getVisibility());
        assertEquals(1, count("orders", r -> is(r, "uid", 3) && is(r, "loreid", 8) && is(r, "complaint", 2)));
        assertEquals("0.00", server.rows("users").get(2).get("balance").getAsString());
    }

    @Test
    public void aVisitorIsSentToLogInToCollectBuyOrTakeNotes() {
        // Visitor login reaches MainActivity without an account.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_visitor_login).performClick();
        MainActivity main = launch(MainActivity.class, nextStarted(login));
        CourseDetailFragment detail = course(main, PAID_COURSE);
        for (int id : new int[]{R.id.tv_collect, R.id.tv_buy, R.id.iv_note_text, R.id.ll_paly}) {
            click(detail.getView(), id);
            // getNextStartedActivity removes the intent it returns, so each loop pass checks the
            // start caused by its own click.
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aTextNoteIsTakenAtTheVideoTimeAndShownInTheNotes() {
        MainActivity main = loginDemo();
        CourseDetailFragment detail = course(main, COURSE);
        // The tab count is checked against before + 1, so notes already on the server do not
        // matter.
        int before = count("loreNotes", r -> is(r, "uid", 1) && is(r, "collegeid", 1));
        click(detail.getView(), R.id.iv_note_text);
        SendFragment send = waitForTop(main, SendFragment.class);
        writeNote(send, "三步之一：感知", "先读全文，说说印象。");
        // mark 1 is a text note, and pop_time is 00:00:00 because the video never played.
        waitUntil("the note", () -> count("loreNotes", r -> is(r, "uid", 1) && is(r, "loreid", 1) && is(r, "mark", 1)
                && "三步之一：感知".equals(s(r, "heading"))
                && "00:00:00".equals(s(r, "pop_time"))) == 1);
        backTo(main, CourseDetailFragment.class);
        RadioButton tab = notesTab(detail, R.id.rb_knowledge_note);
        waitUntil("the count", () -> ("知识点笔记（" + (before + 1) + "）").equals(tab.getText().toString()));
        RecyclerView notes = noteList(detail, 1);
        waitUntil("the note in the list", () -> rowWith(notes, R.id.tv_title, "三步之一：感知") >= 0);
    }

    @Test
    public void anAudioNoteIsRecordedUploadedAndListed() {
        // Granted up front so recording starts without a permission prompt.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CourseDetailFragment detail = course(loginAs(USER3, "123456"), COURSE);
        View v = detail.getView();
        click(v, R.id.iv_note_audio);
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_audio).getVisibility());
        click(v, R.id.iv_audio);
        // 3.5 s of looper time shows as 00:03, since the label counts whole seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:03", text(v, R.id.tv_audio));
        click(v, R.id.iv_audio);
        // Stopping shows the bottom bar that holds the finish button.
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_audio_bottom).getVisibility());
        click(v, R.id.tv_finish);
        // The mark 2 row stores 3 seconds and a URL under the server's files path.
        waitUntil("the audio note", () -> count("loreNotes", r -> is(r, "uid", 3) && is(r, "loreid", 1) && is(r, "mark", 2)
                && is(r, "voice_time", 3) && s(r, "voice").startsWith(AppConfig.BASE_URL + "files/")) == 1);
        waitUntil("the toast", () -> "笔记已保存".equals(lastToast()));
        assertEquals(View.GONE, v.findViewById(R.id.ll_audio).getVisibility());
        notesTab(detail, R.id.rb_knowledge_note);
        RecyclerView notes = noteList(detail, 1);
        waitUntil("the audio row", () -> rowWith(notes, R.id.tv_time, "00:03") >= 0);
    }

    @Test
    public void inLandscapeTheNoteIsTakenInSendActivity() {
        // The controller is kept so that a configuration change can be delivered to this activity.
        ActivityController<MainActivity> controller = loginController(DEMO_PHONE, DEMO_PASSWORD);
        MainActivity main = controller.get();
        CourseDetailFragment detail = course(main, COURSE);
        // The qualifier makes resources resolve as landscape; configurationChange then hands the
        // new orientation to the activity.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration land = new Configuration(main.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        idle();
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.fl_full).getVisibility());
        click(detail.getView(), R.id.iv_note_text_full);
        Intent intent = nextStarted(main);
        assertEquals(SendActivity.class.getName(), intent.getComponent().getClassName());
        // The video time travels as an extra; it is 00:00:00 because nothing played.
        assertEquals("00:00:00", intent.getStringExtra("pop_time"));
        SendActivity activity = launch(SendActivity.class, intent);
        writeNote(waitForTop(activity, SendFragment.class), "横屏笔记", "全屏时记下的。");
        waitUntil("the note", () -> count("loreNotes", r -> is(r, "uid", 1) && is(r, "loreid", 1)
                && "横屏笔记".equals(s(r, "heading")) && "00:00:00".equals(s(r, "pop_time"))) == 1);
    }

    @Test
    public void knowledgeNotesListOpenEditAndDelete() {
        // Four notes of user 3, one on each point; the point 2 note is page-based, and the others
        // carry a video time.
        for (int lore : new int[]{1, 2, 27, 28}) insertNote("loreNotes", lore, "笔记" + lore);
        MainActivity main = loginAs(USER3, "123456");
        CourseDetailFragment detail = course(main, COURSE);
        RadioButton tab = notesTab(detail, R.id.rb_knowledge_note);
        waitUntil("the count", () -> "知识点笔记（4）".equals(tab.getText().toString()));
        RecyclerView notes = noteList(detail, 1);
        // With four notes the list reaches 12 rows, the last being the more row opened below.
        waitUntil("the more row", () -> notes.getAdapter().getItemCount() == 12);

        row(notes, rowWith(notes, R.id.tv_title, "笔记2")).performClick();
        KnowledgeNoteDetailsFragment details = waitForTop(main, KnowledgeNoteDetailsFragment.class);
        waitUntil("the note", () -> "笔记2".equals(text(details.getView(), R.id.tv_title)));
        // The point 2 note shows its page and its point's section title.
        assertEquals("第2页", text(details.getView(), R.id.tv_time));
        assertEquals("第2节 现代文阅读的三步", text(details.getView(), R.id.title));
        main.onBackPressed();
        waitForTop(main, CourseDetailFragment.class);

        row(notes, rowWith(notes, R.id.tv_title, "笔记1")).findViewById(R.id.edit).performClick();
        EditFragment edit = waitForTop(main, EditFragment.class);
        ((EditText) edit.getView().findViewById(R.id.et_title)).setText("笔记1改");
        ((Toolbar) edit.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_finish, 0);
        // The finish menu action saves through the server, where the new heading is counted.
        waitUntil("the edit", () -> count("loreNotes", r -> "笔记1改".equals(s(r, "heading"))) == 1);
        backTo(main, CourseDetailFragment.class);
        waitUntil("the edited row", () -> rowWith(notes, R.id.tv_title, "笔记1改") >= 0);

        // The last row opens the full list.
        row(notes, notes.getAdapter().getItemCount() - 1).performClick();
        KnowledgeNoteMoreFragment more = waitForTop(main, KnowledgeNoteMoreFragment.class);
        RecyclerView all = more.getView().findViewById(R.id.recycler);
        waitUntil("all notes", () -> rowWith(all, R.id.tv_title, "笔记28") >= 0);
        row(all, rowWith(all, R.id.tv_title, "笔记28")).findViewById(R.id.delete).performClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).getRootView(), R.id.tv_confirm);
        // Deleting leaves three notes; the short list drops to 9 rows, and the tab count follows.
        waitUntil("the note gone", () -> count("loreNotes", r -> is(r, "uid", 3)) == 3);
        waitUntil("the row gone", () -> rowWith(all, R.id.tv_title, "笔记28") < 0);
        waitUntil("the count", () -> "知识点笔记（3）".equals(tab.getText().toString()));
        waitUntil("no more row", () -> notes.getAdapter().getItemCount() == 9);
    }

    @Test
    public void topicNotesPageOpenEditAndDelete() {
        // insertNote's create_time rises with each insert, so note 12 is newest and lists first.
        for (int i = 1; i <= 12; i++) insertNote("collegeNotes", 0, "专题笔记" + i);
        MainActivity main = loginAs(USER3, "123456");
        CourseDetailFragment detail = course(main, COURSE);
        RadioButton tab = notesTab(detail, R.id.rb_special_note);
        waitUntil("the count", () -> "专题笔记（12）".equals(tab.getText().toString()));
        RecyclerView notes = noteList(detail, 0);
        // Five rows: three notes, the more row, and the new-note row, as the row count in the
        // problems test spells out.
        waitUntil("three notes and more", () -> notes.getAdapter().getItemCount() == 5);
        assertEquals("专题笔记12", text(row(notes, 0), R.id.tv_title));

        row(notes, 0).performClick();
        SpecialNoteDetailsFragment details = waitForTop(main, SpecialNoteDetailsFragment.class);
        waitUntil("the note", () -> "专题笔记12".equals(text(details.getView(), R.id.tv_title)));
        main.onBackPressed();
        waitForTop(main, CourseDetailFragment.class);

        row(notes, 1).findViewById(R.id.edit).performClick();
        EditFragment edit = waitForTop(main, EditFragment.class);
        ((EditText) edit.getView().findViewById(R.id.et_title)).setText("专题笔记11改");
        ((Toolbar) edit.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_finish, 0);
        waitUntil("the edit", () -> count("collegeNotes", r -> "专题笔记11改".equals(s(r, "heading"))) == 1);
        backTo(main, CourseDetailFragment.class);
        waitUntil("the edited row", () -> "专题笔记11改".equals(text(row(notes, 1), R.id.tv_title)));

        // Row 3 is the more row; the full list loads 10 notes a page, so one load-more brings the
        // last two.
        row(notes, 3).performClick();
        SpecialNoteMoreFragment more = waitForTop(main, SpecialNoteMoreFragment.class);
        RecyclerView all = more.getView().findViewById(R.id.recycler);
        waitUntil("the first page", () -> all.getAdapter().getItemCount() == 10);
        ((TwinklingRefreshLayout) more.getView().findViewById(R.id.refreshLayout)).startLoadMore();
        waitUntil("the second page", () -> all.getAdapter().getItemCount() == 12);
        assertEquals("专题笔记1", text(row(all, 11), R.id.tv_title));

        row(all, 0).findViewById(R.id.delete).performClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).getRootView(), R.id.tv_confirm);
        waitUntil("the note gone", () -> count("collegeNotes", r -> is(r, "uid", 3)) == 11);
        waitUntil("the row gone", () -> all.getAdapter().getItemCount() == 11);
        waitUntil("the count", () -> "专题笔记（11）".equals(tab.getText().toString()));

        // Without the server a load of more fails, and a second pull tries again.
        server.stop();
        TwinklingRefreshLayout layout = more.getView().findViewById(R.id.refreshLayout);
        // Toasts are counted rather than read, since both failures may show the same text.
        int toasts = ShadowToast.shownToastCount();
        layout.startLoadMore();
        waitUntil("the failure", () -> ShadowToast.shownToastCount() == toasts + 1);
        layout.startLoadMore();
        // A pull after a failed one must send a new request, adding one more toast.
        waitUntil("a second try", () -> ShadowToast.shownToastCount() == toasts + 2);
    }

    @Test
    public void withoutNotesBothListsSayNone() {
        CourseDetailFragment detail = course(loginAs(USER3, "123456"), COURSE);
        RadioButton special = notesTab(detail, R.id.rb_special_note);
        waitUntil("the count", () -> "专题笔记（0）".equals(special.getText().toString()));
        RecyclerView topic = noteList(detail, 0);
        // The topic list's first row is the empty-list row, with its own text view.
        waitUntil("the empty row", () -> "暂无相关笔记".equals(text(row(topic, 0), R.id.text)));
        RadioButton knowledge = notesTab(detail, R.id.rb_knowledge_note);
        waitUntil("the count", () -> "知识点笔记（0）".equals(knowledge.getText().toString()));
        RecyclerView points = noteList(detail, 1);
        // The knowledge list holds only that row.
        waitUntil("the empty row", () -> points.getAdapter().getItemCount() == 1);
        assertEquals("暂无相关笔记", text(row(points, 0), R.id.text));
    }

    @Test
    public void voiceNotesPlayOneAtATimeAndStopWithTheirScreen() {
        // Each MediaPlayer's shadow is collected in creation order, so index n belongs to the n-th
        // note played.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every source reports a length of 1000 ms, so a clip completes within 2000 ms of looper
        // time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (int lore : new int[]{1, 2, 27, 28}) {
            JsonObject n = insertNote("loreNotes", lore, "语音" + lore);
            // mark 2 with a voice file turns the seeded row into a voice note.
            n.addProperty("mark", 2);
            n.addProperty("voice", "voice" + lore + ".mp3");
        }
        MainActivity main = loginAs(USER3, "123456");
        CourseDetailFragment detail = course(main, COURSE);
        notesTab(detail, R.id.rb_knowledge_note);
        RecyclerView notes = noteList(detail, 1);
        waitUntil("the more row", () -> notes.getAdapter().getItemCount() == 12);
        // Rows 1 and 4 are note rows of the 12-row list.
        row(notes, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, players.get(0).getState());
        // Starting another note ends the first player.
        row(notes, 4).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());

        // Row 11 is the more row.
        row(notes, 11).performClick();
        RecyclerView all = waitForTop(main, KnowledgeNoteMoreFragment.class).getView().findViewById(R.id.recycler);
        waitUntil("all notes", () -> all.getAdapter().getItemCount() == 12);
        row(all, 1).performClick();
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(2).getState());
        // Leaving the full list ends the player started there; leaving the course then ends the
        // one started in the course's list.
        main.onBackPressed();
        waitForTop(main, CourseDetailFragment.class);
        assertEquals(ShadowMediaPlayer.State.END, players.get(2).getState());
        main.onBackPressed();
        waitUntil("the course left", () -> !(top(main) instanceof CourseDetailFragment));
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void theTopicNotesShowTheProblemsOfThePointShown() {
        for (int i = 1; i <= 6; i++) insertNote("collegeNotes", 0, "专题笔记" + i);
        // An adopted answer by user 3 to problem 1 on point 1 adds a problem row to the topic
        // notes while point 1 is shown.
        JsonObject answer = new JsonObject();
        answer.addProperty("uid", 3);
        answer.addProperty("problemid", 1);
        answer.addProperty("loreid", 1);
        answer.addProperty("answer", "B");
        answer.addProperty("is_adopt", 1);
        server.insert("answers", answer);
        MainActivity main = loginAs(USER3, "123456");
        CourseDetailFragment detail = course(main, COURSE);
        notesTab(detail, R.id.rb_special_note);
        RecyclerView notes = noteList(detail, 0);
        // Three notes, the more row, the new-note row and the problem answered on point 1.
        waitUntil("the problem of point 1", () -> notes.getAdapter().getItemCount() == 6);
        point(detail, 1, 2);
        waitUntil("no problem on point 2", () -> notes.getAdapter().getItemCount() == 5);
        point(detail, 0, 1);
        waitUntil("the problem of point 1 again", () -> notes.getAdapter().getItemCount() == 6);

        // An edit in the full list at the position of the problem row here.
        HandlerFailures failures = new HandlerFailures();
        EventBus.getDefault().register(failures);
        notesTab(detail, R.id.rb_special_note);
        row(notes, 3).performClick();
        RecyclerView all = waitForTop(main, SpecialNoteMoreFragment.class).getView().findViewById(R.id.recycler);
        waitUntil("all notes", () -> all.getAdapter().getItemCount() == 6);
        // Row 5 of the full list is the oldest note, at the same position as the problem row in
        // the short list.
        row(all, 5).findViewById(R.id.edit).performClick();
        EditFragment edit = waitForTop(main, EditFragment.class);
        ((EditText) edit.getView().findViewById(R.id.et_title)).setText("专题笔记1改");
        ((Toolbar) edit.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_finish, 0);
        waitUntil("the edit", () -> count("collegeNotes", r -> "专题笔记1改".equals(s(r, "heading"))) == 1);
        backTo(main, SpecialNoteMoreFragment.class);
        waitUntil("the edited row", () -> "专题笔记1改".equals(text(row(all, 5), R.id.tv_title)));
        assertEquals(new ArrayList<>(), failures.seen);
    }

    @Test
    public void closingTheAudioPanelStopsTheRecordingAndNoFileRecordsNothing() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A file where the recordings' folder goes: no recording file can be made.
        File folder = new File(Environment.getExternalStorageDirectory(), "teacher/audio");
        // mkdirs makes the teacher folder, then createNewFile puts a plain file named audio inside
        // it.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        CourseDetailFragment detail = course(loginAs(USER3, "123456"), COURSE);
        View v = detail.getView();
        click(v, R.id.iv_note_audio);
        click(v, R.id.iv_audio);
        click(v, R.id.iv_audio);
        // With no recording file made, stopping does not bring up the save bar.
        assertEquals(View.GONE, v.findViewById(R.id.ll_audio_bottom).getVisibility());

        // With the file removed, the folder can be made and recording works.
        assertTrue(folder.delete());
        click(v, R.id.iv_audio);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // 1.5 s of looper time reads as 00:01.
        assertEquals("00:01", text(v, R.id.tv_audio));
        click(v, R.id.iv_shut);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Three seconds after closing, the label shows the start prompt again instead of a running
        // time.
        assertEquals("点击开始录音", text(v, R.id.tv_audio));
    }

    // ---- helpers ----

    /** Opens a course from the School tab's recommended list, once its first point is shown. */

    /** Logs in and keeps the MainActivity's controller (to turn the screen). */
    private static ActivityController<MainActivity> loginController(String phone, String password) {
        // Follows the intent LoginActivity started, as loginAs does, but keeps the controller.
        Intent intent = nextStarted(submitLogin(phone, password));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** Shows a tab of the course screen and returns its page. */

    /** The notes tab with one of its two lists chosen (rb_special_note or rb_knowledge_note). */
    private static RadioButton notesTab(CourseDetailFragment detail, int button) {
        // Tab index 2 is the notes tab.
        tab(detail, 2);
        RadioButton rb = detail.getView().findViewById(button);
        // Checking the radio button picks which of the two note lists the tab shows.
        rb.setChecked(true);
        idle();
        return rb;
    }

    /** The list of the notes tab's page (0 topic notes, 1 knowledge notes). */
    private static RecyclerView noteList(CourseDetailFragment detail, int index) {
        Fragment notes = tab(detail, 2);
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>; a page is
        // found only once made, and the wait also needs its view.
        String tag = "android:switcher:" + R.id.viewPager + ":" + index;
        waitUntil("notes page " + index, () -> notes.getChildFragmentManager().findFragmentByTag(tag) != null
                && notes.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        return notes.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recycler);
    }

    /** Types a title and a text into the note screen and presses its finish button. */
    private static void writeNote(SendFragment send, String title, String content) {
        // The content editor's first child is its editable text; the finish menu action saves the
        // note.
        View v = send.getView();
        ((EditText) v.findViewById(R.id.et_title)).setText(title);
        ((EditText) ((ViewGroup) v.findViewById(R.id.et_new_content)).getChildAt(0)).setText(content);
        ((Toolbar) v.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_finish, 0);
        idle();
    }

    /** A note of user 3 in course 1 (knowledge notes on a point, topic notes on the course). */
    private JsonObject insertNote(String table, int loreId, String heading) {
        JsonObject n = new JsonObject();
        n.addProperty("uid", 3);
        n.addProperty("collegeid", 1);
        // loreId 0 makes a topic note with no point, mark, page or time.
        if (loreId > 0) {
            n.addProperty("loreid", loreId);
            n.addProperty("mark", 1);
            // Point 2 notes get a page; notes on other points get a video time of one minute.
            if (loreId == 2) n.addProperty("pop_page", 2);
            else n.addProperty("pop_time", "00:01:00");
        }
        n.addProperty("heading", heading);
        n.addProperty("content", heading + "的内容");
        // The minute is the table's row count mod 60, so later inserts sort later: the sixth
        // insert into an empty table gets 10:05:00.
        n.addProperty("create_time", String.format("2024-07-01 10:%02d:00", server.rows(table).size() % 60));
        return server.insert(table, n);
    }

    private static ViewPager pager(Banner banner) {
        // Relies on the banner's first child being its ViewPager.
        return (ViewPager) banner.getChildAt(0);
    }

    /** Taps the page a banner shows. */
    private static void tapPage(Banner banner) {
        ViewPager pager = pager(banner);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The shown page is the measured child whose left edge equals the pager's scroll
            // offset.
            if (page.getWidth() > 0 && page.getLeft() == pager.getScrollX()) {
                page.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** A row of a list, scrolled to. */

    /** The position of the first row whose view of the id shows the text, or -1. */
    private static int rowWith(RecyclerView list, int id, String text) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is scrolled into view with row(), since a recycling list only holds
            // views for rows on screen.
            View row = row(list, i);
            View view = row.findViewById(id);
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return i;
        }
        return -1;
    }




    private int count(String table, Predicate<JsonObject> p) {
        int n = 0;
        for (JsonObject r : server.rows(table)) if (p.test(r)) n++;
        return n;
    }

    private static String s(JsonObject row, String field) {
        // Missing or JSON-null fields read as an empty string, so callers can compare them without
        // null checks.
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

}
