/*
 * Tests the course topic screens from end to end. Most tests log in the demo user, open the course
 * named by COURSE, and move through its introduction page (tab 0), knowledge page (tab 1), notes
 * page (tab 2) and the detail, reply, report, cite, send and edit screens they push. Results are
 * checked in the views and in server table rows through count, is and str. Pictures are added by
 * posting a PictureEvent on the default EventBus, as the picker would; saved HTML is then read
 * back with imgSources. Some tests insert server rows before login so lists start with them, and
 * others stop the server midway to check that failed loads leave screens usable.
 */
package com.telriza.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.luck.picture.lib.entity.LocalMedia;
import com.telriza.teacher.activity.SendActivity;
import com.telriza.teacher.adapter.SchoolPageAdapter;
import com.telriza.teacher.adapter.SpecialIntroAdapter;
import com.telriza.teacher.bean.SchoolBean;
import com.telriza.teacher.event.PictureEvent;
import com.telriza.teacher.event.SenSpecialInspirationEvent;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.fragment.course.CiteFragment;
import com.telriza.teacher.fragment.course.EditFragment;
import com.telriza.teacher.fragment.course.InspirationFragment;
import com.telriza.teacher.fragment.course.KnowledgeComprehensionDetailsFragment;
import com.telriza.teacher.fragment.course.KnowledgeComprehensionListFragment;
import com.telriza.teacher.fragment.course.ReplyFragment;
import com.telriza.teacher.fragment.course.ReportFragment;
import com.telriza.teacher.fragment.course.SendFragment;
import com.telriza.teacher.fragment.main.school.SpecialDetailsFragment;
import com.telriza.teacher.http.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Topics and knowledge comprehension (issue 10): a course's introduction and inspirations, a
 * knowledge point's comprehensions, their comments and replies, likes and collects, writing with
 * pictures, replying, reporting and citing, against the stand-in.
 */
public class SpecialTest extends AppTest {

    /**
     * The course opened by most tests; the introduction's first row shows this same title.
     */
    private static final String COURSE = "现代文阅读的三步教学法";
    /**
     * These are the bytes written into every picture file by media(). An uploaded picture fetched
     * back from its saved URL must match them exactly.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 2, 3};

    @Test
    public void aTopicShowsItsIntroductionInspirationsAndTheirComments() {
        MainActivity main = loginDemo();
        CourseDetailFragment detail = course(main, COURSE);
        RecyclerView intro = tab(detail, 0).getView().findViewById(R.id.recycler);
        // The wait only needs the introduction filled past its fixed rows. The exact positions are
        // then asserted: 0 is the title, 1 is the count and 2 is the first inspiration.
        waitUntil("the introduction", () -> intro.getAdapter().getItemCount() > 6);
        assertEquals(COURSE, text(row(intro, 0), R.id.tv_title));
        assertEquals("专题感悟（12）", text(row(intro, 1), R.id.tv_special_inspiration));
        assertEquals("三步教学法的课堂实录", text(row(intro, 2), R.id.tv_title));
        // In the row summary, each picture in an inspiration's content is replaced by a "[图片]"
        // marker.
        assertEquals("三步教学法落到课堂上的样子。[图片]课后学生反馈很好。", text(row(intro, 2), R.id.tv_content));

        // The "see more" row is found by its text, because its position depends on how many
        // inspirations the introduction shows.
        row(intro, rowWith(intro, "查看更多")).performClick();
        InspirationFragment more = waitForTop(main, InspirationFragment.class);
        RecyclerView list = more.getView().findViewById(R.id.recycler);
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 10);
        ((TwinklingRefreshLayout) more.getView().findViewById(R.id.refreshLayout)).startLoadMore();
        // The first page has 10 rows and the second adds 2, giving the 12 shown in the count at
        // introduction row 1.
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 12);
        assertEquals("先读后讲的课堂节奏", text(row(list, 11), R.id.tv_title));

        row(list, 0).performClick();
        SpecialDetailsFragment think = waitForTop(main, SpecialDetailsFragment.class);
        RecyclerView replies = think.getView().findViewById(R.id.recycler);
        // The detail list holds the inspiration's head row at 0, followed by its comments and
        // replies: six rows in all.
        waitUntil("the comments", () -> replies.getAdapter().getItemCount() == 6);
        View head = row(replies, 0);
        assertEquals("李老师", text(head, R.id.tv_name));
        assertEquals("自张老师的评论“这个课堂实录很有参考价值。”", text(row(replies, 1), R.id.tv_cite_content));
        assertEquals("这个课堂实录很有参考价值。", text(row(replies, 3), R.id.tv_content));
        assertEquals("李老师 回复 张老师 谢谢，欢迎一起交流。", text(row(replies, 4), R.id.tv_content));
        // The inspiration belongs to another user, so the toolbar offers no delete item.
        assertNull(toolbar(think).getMenu().findItem(R.id.action_delete));

        click(head, R.id.tv_zan);
        // The like raises the head's count from 2 to 3 and marks the button selected.
        waitUntil("the like", () -> "3".equals(text(head, R.id.tv_zan)) && head.findViewById(R.id.tv_zan).isSelected());
        click(head, R.id.tv_collect);
        waitUntil("the collect", () -> "2".equals(text(head, R.id.tv_collect)));
        // Exactly one like row and one collect row exist for uid 1 on thought 12, so each click
        // was sent once.
        assertEquals(1, count("collegeThinkParses", r -> is(r, "uid", 1) && is(r, "thinkid", 12)));
        assertEquals(1, count("collegeThinkKeeps", r -> is(r, "uid", 1) && is(r, "thinkid", 12)));
        main.onBackPressed();
        waitForTop(main, InspirationFragment.class);
        // Back in the list, row 0 already shows the new like count without a reload.
        assertEquals("3", text(row(list, 0), R.id.tv_zan));
    }

    @Test
    public void onlyOnesOwnInspirationCanBeDeleted() {
        MainActivity main = loginDemo();
        RecyclerView intro = tab(course(main, COURSE), 0).getView().findViewById(R.id.recycler);
        waitUntil("the introduction", () -> intro.getAdapter().getItemCount() > 6);
        // Introduction row 3 is the demo user's own inspiration, whose server id is 11.
        row(intro, 3).performClick();
        SpecialDetailsFragment own = waitForTop(main, SpecialDetailsFragment.class);
        waitUntil("the menu", () -> toolbar(own).getMenu().findItem(R.id.action_delete) != null);
        assertEquals("阅读课的评价设计", text(own.getView(), R.id.tv_title));
        // The delete item opens a confirm dialog; tv_confirm is clicked through its root view,
        // found in the latest dialog.
        toolbar(own).getMenu().performIdentifierAction(R.id.action_delete, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).getRootView(), R.id.tv_confirm);
        waitUntil("the inspiration gone", () -> count("collegeThinks", r -> is(r, "id", 11)) == 0);
        waitUntil("back on the course", () -> {
            // Each poll advances the main looper's clock by 100 ms, so delayed work that pops the
            // detail screen gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return top(main) instanceof CourseDetailFragment;
        });
        // The count falls from 12 to 11, and the next inspiration moves up into row 3.
        waitUntil("the list without it", () -> "专题感悟（11）".equals(text(row(intro, 1), R.id.tv_special_inspiration)));
        assertEquals("课后延伸阅读的选择", text(row(intro, 3), R.id.tv_title));

        row(intro, 3).performClick();
        SpecialDetailsFragment other = waitForTop(main, SpecialDetailsFragment.class);
        waitUntil("the inspiration", () -> "课后延伸阅读的选择".equals(text(other.getView(), R.id.tv_title)));
        assertNull(toolbar(other).getMenu().findItem(R.id.action_delete));
    }

    @Test
    public void theCommentCountOfAnInspirationThatDidNotLoadDoesNothing() {
        MainActivity main = loginDemo();
        RecyclerView intro = tab(course(main, COURSE), 0).getView().findViewById(R.id.recycler);
        waitUntil("the introduction", () -> intro.getAdapter().getItemCount() > 6);
        // Stopping the server after the introduction has loaded makes the detail's own load fail.
        server.stop();
        row(intro, 2).performClick();
        SpecialDetailsFragment think = waitForTop(main, SpecialDetailsFragment.class);
        waitUntil("the failed load", () -> "网络连接失败".equals(lastToast()));
        // The comment icon on the head of a failed load opens nothing; the detail stays on top.
        click(row(think.getView().findViewById(R.id.recycler), 0), R.id.tv_comment);
        assertTrue(top(main) instanceof SpecialDetailsFragment);
    }

    @Test
    public void aKnowledgePointShowsItsComprehensionsAndTheirReplies() {
        MainActivity main = loginDemo();
        CourseDetailFragment detail = course(main, COURSE);
        RecyclerView points = tab(detail, 1).getView().findViewById(R.id.recycler);
        // The expected size comes from the server table, counting every comprehension of point 1.
        int all = count("loreThinks", r -> is(r, "loreid", 1));
        waitUntil("the comprehensions", () -> rowWith(points, "查看更多") >= 0);
        row(points, rowWith(points, "查看更多")).performClick();
        KnowledgeComprehensionListFragment more = waitForTop(main, KnowledgeComprehensionListFragment.class);
        RecyclerView list = more.getView().findViewById(R.id.recycler);
        waitUntil("the list", () -> list.getAdapter().getItemCount() == all);

        row(list, rowWith(list, "迁移练习要短小")).performClick();
        KnowledgeComprehensionDetailsFragment think = waitForTop(main, KnowledgeComprehensionDetailsFragment.class);
        RecyclerView replies = think.getView().findViewById(R.id.recycler);
        // Four rows: the head, two comments and one reply.
        waitUntil("the comments", () -> replies.getAdapter().getItemCount() == 4);
        View head = row(replies, 0);
        assertEquals("小练笔的题目可以分层。", text(row(replies, 1), R.id.tv_content));
        assertEquals("赵老师 回复 李老师 分层确实更好。", text(row(replies, 2), R.id.tv_content));
        click(head, R.id.tv_zan);
        waitUntil("the like", () -> "2".equals(text(head, R.id.tv_zan)));
        click(head, R.id.tv_collect);
        waitUntil("the collect", () -> "1".equals(text(head, R.id.tv_collect)));
        // Each of the like and collect for thought 24 is stored once for uid 1.
        assertEquals(1, count("loreThinkParses", r -> is(r, "uid", 1) && is(r, "thinkid", 24)));
        assertEquals(1, count("loreThinkKeeps", r -> is(r, "uid", 1) && is(r, "thinkid", 24)));

        // A second long press acts on the row pressed, not on the first one.
        longPress(row(replies, 1)).dismiss();
        // The popup for row 2 must reply to that row's author, even though row 1 was long-pressed
        // and dismissed just before.
        longPress(row(replies, 2)).getContentView().findViewById(R.id.tv_reply).performClick();
        ReplyFragment reply = waitForTop(main, ReplyFragment.class);
        assertEquals("回复赵老师", text(reply.getView(), R.id.tv_title));
        ((EditText) reply.getView().findViewById(R.id.et_content)).setText("分几层合适？");
        toolbar(reply).getMenu().performIdentifierAction(R.id.action_send, 0);
        // backTo waits until sending has returned to the comprehension detail.
        backTo(main, KnowledgeComprehensionDetailsFragment.class);
        // The list grows from 4 to 5 rows, and the new reply sits at position 3, under the thread
        // it answers.
        waitUntil("the reply", () -> replies.getAdapter().getItemCount() == 5
                && "我 回复 赵老师 分几层合适？".equals(text(row(replies, 3), R.id.tv_content)));
    }

    @Test
    public void anInspirationIsWrittenWithAPictureAndShowsInTheIntroduction() throws Exception {
        MainActivity main = loginDemo();
        CourseDetailFragment detail = course(main, COURSE);
        RecyclerView intro = tab(detail, 0).getView().findViewById(R.id.recycler);
        waitUntil("the introduction", () -> intro.getAdapter().getItemCount() > 6);
        // The course screen's send icon opens the send screen titled for an inspiration.
        click(detail.getView(), R.id.iv_send_question);
        SendFragment send = waitForTop(main, SendFragment.class);
        assertEquals("发表专题感悟", text(send.getView(), R.id.title));
        ((EditText) send.getView().findViewById(R.id.et_title)).setText("课堂提问的层次");
        // The editor starts with one text box as child 0. Putting the caret at its end makes the
        // picture go after the typed text.
        EditText text = (EditText) editor(send).getChildAt(0);
        text.setText("问题要有梯度：");
        text.setSelection(text.length());
        EventBus.getDefault().post(new PictureEvent(Arrays.asList(media("think.png"))));
        // Each inserted picture adds two children to the editor, so 1 becomes 3.
        waitUntil("the picture", () -> editor(send).getChildCount() == 3);
        toolbar(send).getMenu().performIdentifierAction(R.id.action_send, 0);

        // The inspiration is found on the server by its heading, since its id is assigned there.
        waitUntil("the inspiration", () -> count("collegeThinks", r -> "课堂提问的层次".equals(str(r, "heading"))) == 1);
        JsonObject row = server.rows("collegeThinks").stream().filter(r -> "课堂提问的层次".equals(str(r, "heading"))).findFirst().get();
        assertTrue(is(row, "uid", 1) && is(row, "collegeid", 1));
        List<String> pictures = imgSources(str(row, "content"));
        assertEquals(1, pictures.size());
        // The saved content keeps the typed text first, followed by an img tag pointing under
        // BASE_URL's files path.
        assertTrue(str(row, "content").startsWith("问题要有梯度：<img src=\"" + AppConfig.BASE_URL + "files/"));
        // Downloads the stored picture through its URL and compares it byte for byte with what
        // media() wrote.
        try (InputStream in = new URL(pictures.get(0)).openStream()) {
            assertArrayEquals(PNG, readAll(in));
        }
        backTo(main, CourseDetailFragment.class);
        // The new inspiration takes introduction row 2 as the newest one, and its picture is
        // summarised as the marker.
        waitUntil("the new inspiration", () -> "课堂提问的层次".equals(text(row(intro, 2), R.id.tv_title)));
        assertEquals("问题要有梯度：[图片]", text(row(intro, 2), R.id.tv_content));
        // The count rises from 12 to 13 after the introduction reloads.
        assertEquals("专题感悟（13）", text(row(intro, 1), R.id.tv_special_inspiration));
        // The knowledge tab keeps its points once: the reload of the introduction adds none.
        settle();
        // Tab 1's list has the id recyclerView and must still hold 4 rows, so the introduction's
        // reload did not append the points again.
        assertEquals(4, ((RecyclerView) tab(detail, 1).getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void sendActivityRefusesEmptyTextAndTakesAtMostNinePictures() throws Exception {
        loginDemo();
        // SendActivity is started directly with the extras of a knowledge point note, including
        // its post path and point id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendActivity.class);
        intent.putExtra("title", "记知识点笔记");
        intent.putExtra("url", "api/College/ReleaseCollegeLoreNote");
        intent.putExtra("CollegeId", "1");
        intent.putExtra("loreid", "1");
        intent.putExtra("pop_page", "0");
        intent.putExtra("pop_time", "00:00:00");
        SendActivity activity = launch(SendActivity.class, intent);
        SendFragment send = waitForTop(activity, SendFragment.class);
        // The baseline note count lets the final check stay independent of the seeded notes.
        int notes = count("loreNotes", r -> true);
        // With neither a title nor any content, the finish action is refused with the title
        // prompt. With a title set, it is refused with the content prompt.
        toolbar(send).getMenu().performIdentifierAction(R.id.action_finish, 0);
        assertEquals("请输入标题", lastToast());
        ((EditText) send.getView().findViewById(R.id.et_title)).setText("九张板书");
        toolbar(send).getMenu().performIdentifierAction(R.id.action_finish, 0);
        assertEquals("请输入内容", lastToast());

        List<LocalMedia> nine = new ArrayList<>();
        for (int i = 1; i <= 9; i++) nine.add(media("page" + i + ".png"));
        EventBus.getDefault().post(new PictureEvent(nine));
        // Nine pictures at two children each, plus the first text box, give 1 + 9 × 2 = 19
        // children.
        waitUntil("the pictures", () -> "图片插入成功".equals(lastToast()) && editor(send).getChildCount() == 19);
        click(send.getView(), R.id.iv_picture);
        View album = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> "从相册选择".equals(t.getText().toString())).findFirst().get();
        // The album choice in the picture dialog is found by its text among the dialog's
        // TextViews. With nine pictures already in place it is refused with a toast.
        album.performClick();
        idle();
        assertEquals("最多只能选择9张图片", lastToast());

        toolbar(send).getMenu().performIdentifierAction(R.id.action_finish, 0);
        // The note is now accepted, adding one row to the notes table.
        waitUntil("the note", () -> count("loreNotes", r -> true) == notes + 1);
        JsonObject note = server.rows("loreNotes").stream().filter(r -> "九张板书".equals(str(r, "heading"))).findFirst().get();
        List<String> pictures = imgSources(str(note, "content"));
        assertEquals(9, pictures.size());
        // All nine img sources differ, so each uploaded file was given its own name.
        assertEquals(9, pictures.stream().distinct().count());
    }

    @Test
    public void editingANoteKeepsItsPictures() throws Exception {
        // The note is inserted before login, with content that already holds one picture under
        // BASE_URL's files path.
        String picture = AppConfig.BASE_URL + "files/note_board.png";
        JsonObject n = new JsonObject();
        n.addProperty("uid", 1);
        n.addProperty("collegeid", 1);
        n.addProperty("heading", "板书笔记");
        n.addProperty("content", "板书：<img src=\"" + picture + "\"/>");
        n.addProperty("create_time", "2030-01-01 10:00:00");
        server.insert("collegeNotes", n);
        MainActivity main = loginDemo();
        CourseDetailFragment detail = course(main, COURSE);
        Fragment notesTab = tab(detail, 2);
        ((RadioButton) detail.getView().findViewById(R.id.rb_special_note)).setChecked(true);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the pager's first page.
        String tag = "android:switcher:" + R.id.viewPager + ":0";
        waitUntil("the notes page", () -> notesTab.getChildFragmentManager().findFragmentByTag(tag) != null
                && notesTab.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        RecyclerView notes = notesTab.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recycler);
        waitUntil("the note", () -> rowWith(notes, "板书笔记") >= 0);
        row(notes, rowWith(notes, "板书笔记")).findViewById(R.id.edit).performClick();
        EditFragment edit = waitForTop(main, EditFragment.class);
        // The saved content loads into the editor as four children, which include the existing
        // picture.
        waitUntil("the picture", () -> editor(edit).getChildCount() == 4);
        EventBus.getDefault().post(new PictureEvent(Arrays.asList(media("note.png"))));
        // One more picture adds two children, making 6.
        waitUntil("the new picture", () -> editor(edit).getChildCount() == 6);
        ((EditText) edit.getView().findViewById(R.id.et_title)).setText("板书笔记（改）");
        toolbar(edit).getMenu().performIdentifierAction(R.id.action_finish, 0);
        waitUntil("the edit", () -> count("collegeNotes", r -> "板书笔记（改）".equals(str(r, "heading"))) == 1);
        waitUntil("the toast", () -> "修改成功".equals(lastToast()));
        JsonObject saved = server.rows("collegeNotes").stream().filter(r -> "板书笔记（改）".equals(str(r, "heading"))).findFirst().get();
        List<String> pictures = imgSources(str(saved, "content"));
        assertEquals(2, pictures.size());
        assertEquals(picture, pictures.get(0));
        // The old picture keeps its URL and comes first. The new one is uploaded under a name that
        // starts with up_.
        assertTrue(pictures.get(1).startsWith(AppConfig.BASE_URL + "files/up_"));
    }

    @Test
    public void aReplyAReportAndACiteOnAComment() {
        MainActivity main = loginDemo();
        RecyclerView intro = tab(course(main, COURSE), 0).getView().findViewById(R.id.recycler);
        waitUntil("the introduction", () -> intro.getAdapter().getItemCount() > 6);
        row(intro, 2).performClick();
        SpecialDetailsFragment think = waitForTop(main, SpecialDetailsFragment.class);
        RecyclerView replies = think.getView().findViewById(R.id.recycler);
        waitUntil("the comments", () -> replies.getAdapter().getItemCount() == 6);

        // Row 3 is a top-level comment, and its popup offers reply, report and cite.
        longPress(row(replies, 3)).getContentView().findViewById(R.id.tv_reply).performClick();
        ReplyFragment reply = waitForTop(main, ReplyFragment.class);
        assertEquals("回复张老师", text(reply.getView(), R.id.tv_title));
        toolbar(reply).getMenu().performIdentifierAction(R.id.action_send, 0);
        // An empty reply is refused with a prompt, and the reply screen stays open.
        assertEquals("请输入回复内容", lastToast());
        ((EditText) reply.getView().findViewById(R.id.et_content)).setText("问题链怎么设计？");
        toolbar(reply).getMenu().performIdentifierAction(R.id.action_send, 0);
        backTo(main, SpecialDetailsFragment.class);
        // The list grows from 6 to 7 rows, with the new reply at position 5, under its comment.
        waitUntil("the reply under its comment", () -> replies.getAdapter().getItemCount() == 7
                && "我 回复 张老师 问题链怎么设计？".equals(text(row(replies, 5), R.id.tv_content)));
        // The reply is stored with pid 1, the id of the comment it answers.
        assertEquals(1, count("collegeThinkComments", r -> is(r, "uid", 1) && is(r, "pid", 1) && is(r, "thinkid", 12)));

        longPress(row(replies, 3)).getContentView().findViewById(R.id.tv_report).performClick();
        ReportFragment report = waitForTop(main, ReportFragment.class);
        ((EditText) report.getView().findViewById(R.id.et_content)).setText("与课程无关的广告");
        toolbar(report).getMenu().performIdentifierAction(R.id.action_send, 0);
        // The report is stored as kind 1 against comment 1, together with the typed reason.
        waitUntil("the report", () -> count("commentReports", r -> is(r, "uid", 1) && is(r, "commentid", 1) && is(r, "kind", 1)
                && "与课程无关的广告".equals(str(r, "content"))) == 1);
        waitUntil("the toast", () -> "举报成功".equals(lastToast()));
        backTo(main, SpecialDetailsFragment.class);

        longPress(row(replies, 3)).getContentView().findViewById(R.id.tv_cite).performClick();
        CiteFragment cite = waitForTop(main, CiteFragment.class);
        // The cite screen's title quotes the cited comment's author and text.
        assertEquals("引用张老师的评论“这个课堂实录很有参考价值。”", text(cite.getView(), R.id.tv_title));
        ((EditText) cite.getView().findViewById(R.id.et_content)).setText("同意，实录最能说明问题。");
        toolbar(cite).getMenu().performIdentifierAction(R.id.action_send, 0);
        waitForTop(main, SpecialDetailsFragment.class);
        // The list grows from 7 to 9 rows after the cite. The cite itself is at row 1, showing its
        // quote line.
        waitUntil("the cite", () -> replies.getAdapter().getItemCount() == 9
                && "同意，实录最能说明问题。".equals(text(row(replies, 1), R.id.tv_content)));
        assertEquals("自张老师的评论“这个课堂实录很有参考价值。”", text(row(replies, 1), R.id.tv_cite_content));
        // A cite is stored as a top-level comment (pid 0) and carries the quoted user's id and
        // text.
        assertEquals(1, count("collegeThinkComments", r -> is(r, "uid", 1) && is(r, "pid", 0) && is(r, "quote_uid", 3)
                && "这个课堂实录很有参考价值。".equals(str(r, "quote"))));
    }

    @Test
    public void theIntroductionStillHearsOfALikeAfterTheNotesTab() {
        MainActivity main = loginDemo();
        CourseDetailFragment detail = course(main, COURSE);
        Fragment tab0 = tab(detail, 0);
        RecyclerView intro = tab0.getView().findViewById(R.id.recycler);
        waitUntil("the introduction", () -> intro.getAdapter().getItemCount() > 6);
        // Tab 2 is two pages away from tab 0, past ViewPager's default offscreen limit of one
        // page.
        tab(detail, 2);
        // The frames that end the page scroll: the introduction, two pages away, loses its view.
        ViewPager pager = detail.getView().findViewById(R.id.viewPager);
        // Advancing the clock by a second and calling computeScroll twice ends the page scroll.
        // The pager then removes tab 0's view, which the null check confirms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        pager.computeScroll();
        idle();
        assertNull(tab0.getView());
        tab(detail, 0);
        // Returning to tab 0 rebuilds its view, and row 2's like count still reads 2.
        assertEquals("2", text(row(intro, 2), R.id.tv_zan));
        row(intro, 2).performClick();
        SpecialDetailsFragment think = waitForTop(main, SpecialDetailsFragment.class);
        RecyclerView replies = think.getView().findViewById(R.id.recycler);
        waitUntil("the comments", () -> replies.getAdapter().getItemCount() == 6);
        View head = row(replies, 0);
        click(head, R.id.tv_zan);
        waitUntil("the like", () -> head.findViewById(R.id.tv_zan).isSelected());
        main.onBackPressed();
        waitForTop(main, CourseDetailFragment.class);
        // A like made in the detail must still reach the introduction whose view was rebuilt,
        // raising 2 to 3.
        assertEquals("3", text(row(intro, 2), R.id.tv_zan));
    }

    @Test
    public void anInspirationDeletedAfterTheListReloadedTakesOnlyItsOwnRow() {
        MainActivity main = loginDemo();
        RecyclerView intro = tab(course(main, COURSE), 0).getView().findViewById(R.id.recycler);
        waitUntil("the introduction", () -> intro.getAdapter().getItemCount() > 6);
        row(intro, rowWith(intro, "查看更多")).performClick();
        InspirationFragment more = waitForTop(main, InspirationFragment.class);
        RecyclerView list = more.getView().findViewById(R.id.recycler);
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 10);
        // List row 1 is the demo user's own inspiration, as the wait for the delete item confirms.
        row(list, 1).performClick();
        SpecialDetailsFragment own = waitForTop(main, SpecialDetailsFragment.class);
        waitUntil("the menu", () -> toolbar(own).getMenu().findItem(R.id.action_delete) != null);
        // Posting a new inspiration from the detail screen makes the list underneath reload, with
        // the new one at position 0.
        click(own.getView(), R.id.tv_send);
        SendFragment send = waitForTop(main, SendFragment.class);
        ((EditText) send.getView().findViewById(R.id.et_title)).setText("朗读的节奏");
        ((EditText) editor(send).getChildAt(0)).setText("先慢后快。");
        toolbar(send).getMenu().performIdentifierAction(R.id.action_send, 0);
        backTo(main, SpecialDetailsFragment.class);
        SpecialIntroAdapter adapter = (SpecialIntroAdapter) list.getAdapter();
        waitUntil("the list reloaded", () -> "朗读的节奏".equals(adapter.getItem(0).getHeading()));

        // The deletion after that reload must remove the row of id 11 wherever it now sits. Rows 1
        // and 2 then hold the two inspirations that followed it.
        toolbar(own).getMenu().performIdentifierAction(R.id.action_delete, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).getRootView(), R.id.tv_confirm);
        waitUntil("the inspiration gone", () -> count("collegeThinks", r -> is(r, "id", 11)) == 0);
        backTo(main, InspirationFragment.class);
        assertEquals("三步教学法的课堂实录", text(row(list, 1), R.id.tv_title));
        assertEquals("课后延伸阅读的选择", text(row(list, 2), R.id.tv_title));
    }

    @Test
    public void aFailedReloadKeepsTheIntroductionShown() {
        MainActivity main = loginDemo();
        RecyclerView intro = tab(course(main, COURSE), 0).getView().findViewById(R.id.recycler);
        waitUntil("the introduction", () -> intro.getAdapter().getItemCount() > 6);
        // The row count is kept so it can be compared after the failed reload.
        int rows = intro.getAdapter().getItemCount();
        server.stop();
        // What the send screen tells the introduction after a post; the network is gone meanwhile.
        EventBus.getDefault().post(new SenSpecialInspirationEvent());
        settle();
        assertEquals(rows, intro.getAdapter().getItemCount());
        assertEquals("三步教学法的课堂实录", text(row(intro, 2), R.id.tv_title));
    }

    @Test
    public void aComprehensionWhoseHeadFailedNeitherLoadsMoreNorOpensAReply() {
        MainActivity main = loginDemo();
        RecyclerView points = tab(course(main, COURSE), 1).getView().findViewById(R.id.recycler);
        waitUntil("the comprehensions", () -> rowWith(points, "查看更多") >= 0);
        server.stop();
        // The row just above "see more" is the last comprehension shown on the page.
        row(points, rowWith(points, "查看更多") - 1).performClick();
        KnowledgeComprehensionDetailsFragment think = waitForTop(main, KnowledgeComprehensionDetailsFragment.class);
        waitUntil("the failure", () -> "网络连接失败".equals(lastToast()));
        ((TwinklingRefreshLayout) think.getView().findViewById(R.id.refreshLayout)).startLoadMore();
        idle();
        RecyclerView replies = think.getView().findViewById(R.id.recycler);
        click(row(replies, 0), R.id.tv_comment);
        assertEquals(1, replies.getAdapter().getItemCount());
        assertTrue(top(main) == think);
    }

    @Test
    public void aLikedRowShownInAViewOfAnotherRowLikesNothing() {
        // The seeded likes are inspiration 3 and comprehension 21. Five more comprehensions of
        // point 1 push the liked ones further down the list.
        server.insert("collegeThinkParses", like(3));
        server.insert("loreThinkParses", like(21));
        for (int i = 1; i <= 5; i++) server.insert("loreThinks", think(1, "感悟" + i));
        // A comprehension of point 2 is inserted and liked at once, using the id the server
        // assigned to it.
        server.insert("loreThinkParses", like(server.insert("loreThinks", think(2, "第二节的感悟")).get("id").getAsInt()));
        MainActivity main = loginDemo();
        CourseDetailFragment detail = course(main, COURSE);

        // Scrolled down, the liked rows at the end take the views of unliked rows scrolled off.
        RecyclerView intro = tab(detail, 0).getView().findViewById(R.id.recycler);
        waitUntil("the introduction", () -> intro.getAdapter().getItemCount() > 6);
        row(intro, rowWith(intro, "查看更多")).performClick();
        RecyclerView inspirations = waitForTop(main, InspirationFragment.class).getView().findViewById(R.id.recycler);
        waitUntil("the first page", () -> inspirations.getAdapter().getItemCount() == 10);
        // Scrolling to the last row makes the rows at the end reuse the views of rows scrolled off
        // the top.
        scrollDown(inspirations, inspirations.getAdapter().getItemCount() - 1);
        click(shown(inspirations, "整体感知的三个抓手"), R.id.tv_zan);
        main.onBackPressed();
        RecyclerView points = tab(waitForTop(main, CourseDetailFragment.class), 1).getView().findViewById(R.id.recycler);
        waitUntil("the comprehensions", () -> rowWith(points, "查看更多") >= 0);
        row(points, rowWith(points, "查看更多")).performClick();
        RecyclerView comprehensions = waitForTop(main, KnowledgeComprehensionListFragment.class).getView().findViewById(R.id.recycler);
        waitUntil("the list", () -> comprehensions.getAdapter().getItemCount() == 10);
        scrollDown(comprehensions, comprehensions.getAdapter().getItemCount() - 1);
        click(shown(comprehensions, "先说印象再分析"), R.id.tv_zan);
        main.onBackPressed();

        // The next point's comprehension takes a view of the first point's.
        point(waitForTop(main, CourseDetailFragment.class), 1, 2);
        waitUntil("the point's comprehension", () -> rowWith(points, "第二节的感悟") >= 0);
        click(row(points, rowWith(points, "第二节的感悟")), R.id.tv_zan);
        settle();
        // After all three clicks, the tables hold only the seeded likes for uid 1: one inspiration
        // like and two comprehension likes.
        assertEquals(1, count("collegeThinkParses", r -> is(r, "uid", 1)));
        assertEquals(2, count("loreThinkParses", r -> is(r, "uid", 1)));
    }

    // ---- helpers ----

    /** Opens a course from the School tab's recommended list, once its first point is shown. */

    /** Shows a tab of the course screen and returns its page. */

    /** Presses a comment row long, as a finger does, and returns the popup that opens. */
    private static android.widget.PopupWindow longPress(View row) {
        // The popup is tied to whichever of the three root layouts the row's layout has, checked
        // in the order ll_root1, ll_root2, ll_root3.
        View target = row.findViewById(R.id.ll_root1) != null ? row.findViewById(R.id.ll_root1)
                : row.findViewById(R.id.ll_root2) != null ? row.findViewById(R.id.ll_root2) : row.findViewById(R.id.ll_root3);
        // A down event at (10, 10), followed by a cancel, gives the row a touch position without
        // turning into a click before the long click.
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        target.performLongClick();
        idle();
        // Returns the popup window that opened most recently in the application.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static Toolbar toolbar(Fragment screen) {
        return screen.getView().findViewById(R.id.toolbar);
    }

    private static ViewGroup editor(Fragment screen) {
        // The editor is a ViewGroup whose children alternate between text boxes and pictures.
        return screen.getView().findViewById(R.id.et_new_content);
    }

    /** A picture as the picker hands it over: a file in the cache, its compressed copy the same. */
    private static LocalMedia media(String name) throws Exception {
        // Each picture is a real file in the app cache, so that sending can upload its contents.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), PNG);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        // The compressed path points to the same file, so the same bytes are uploaded whichever
        // path is read.
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        return media;
    }


    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read returns -1 at the end of the stream, copying only the n bytes filled
        // each time.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A row of a list, scrolled to. */

    /** The position of the first row showing the text in one of its views, or -1. */
    private static int rowWith(RecyclerView list, String text) {
        // Scans every adapter position, fetching each row view through row(), and compares the
        // text of all its TextViews.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            for (TextView t : views(row(list, i), TextView.class)) {
                if (text.equals(t.getText().toString())) return i;
            }
        }
        return -1;
    }




    /** The demo user's like of a thought. */
    private static JsonObject like(int thinkid) {
        JsonObject like = new JsonObject();
        // The like belongs to uid 1, the demo user, so it shows as already liked after login.
        like.addProperty("uid", 1);
        like.addProperty("thinkid", thinkid);
        return like;
    }

    /** Another user's comprehension of a point of the course. */
    private static JsonObject think(int loreid, String heading) {
        JsonObject t = new JsonObject();
        // Author uid 3 makes the comprehension another user's, in course 1 under the given point.
        t.addProperty("uid", 3);
        t.addProperty("collegeid", 1);
        t.addProperty("loreid", loreid);
        t.addProperty("heading", heading);
        t.addProperty("content", "内容");
        return t;
    }

    private int count(String table, Predicate<JsonObject> p) {
        int n = 0;
        // Counts the rows of a server table that match the predicate, reading the current rows at
        // the time of the call.
        for (JsonObject r : server.rows(table)) if (p.test(r)) n++;
        return n;
    }


    private static String str(JsonObject row, String field) {
        // Returns null both when the field is missing and when it holds JSON null; otherwise the
        // field is read as a string.
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }
}
