package com.telriza.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.telriza.teacher.activity.MessageActivity;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.fragment.course.KnowledgeComprehensionDetailsFragment;
import com.telriza.teacher.fragment.course.KnowledgeNoteDetailsFragment;
import com.telriza.teacher.fragment.course.SpecialNoteDetailsFragment;
import com.telriza.teacher.fragment.main.my.CommentFragment;
import com.telriza.teacher.fragment.main.my.HistoryFragment;
import com.telriza.teacher.fragment.main.my.MessageDetailFragment;
import com.telriza.teacher.fragment.main.my.MessageFragment;
import com.telriza.teacher.fragment.main.my.MyCollectFragment;
import com.telriza.teacher.fragment.main.my.StudyNoteFragment;
import com.telriza.teacher.fragment.main.my.StudyThoughtFragment;
import com.telriza.teacher.fragment.main.school.SpecialDetailsFragment;
import com.telriza.teacher.fragment.main.study.QuestionDetailFragment;
import com.telriza.teacher.http.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * My lists (issue 14): messages, comments, history, collections, notes and thoughts, opened from
 * the My tab, showing what the stand-in holds for the demo user (rows of seed-lists.json and of
 * the other areas' seeds; rows are found by their texts).
 */
public class MyListsTest extends AppTest {

    @Test
    public void messagesShowEachKindAndReadingOneClearsItsMark() {
        // An unread message (is_read 1) of type 5 with empty data, so the list holds at least one
        // marked row.
        JsonObject unread = server.insert("messages", message(5, "", "您的反馈已处理。", 1));
        MainActivity main = myTab();
        waitUntil("the user data", () -> AppConfig.USERBEAN != null);
        // Read before the list opens, so the decrease from reading can be checked exactly.
        int unreadCount = AppConfig.USERBEAN.getMineMessageNum();
        MessageActivity activity = messages(main);
        RecyclerView list = loaded(onTop(activity, MessageFragment.class));
        View row = row(list, position(list, R.id.tv_content, "您的反馈已处理。"));
        assertEquals("反馈通知", text(row, R.id.tv_title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.red).getVisibility());
        View read = row(list, position(list, R.id.tv_content, "您收藏的问题“函数单调性的定义怎么引入更自然？”有了新的回答。"));
        assertEquals("问题通知", text(read, R.id.tv_title));
        assertEquals(View.INVISIBLE, read.findViewById(R.id.red).getVisibility());

        row(list, position(list, R.id.tv_content, "您的反馈已处理。")).performClick();
        View detail = onTop(activity, MessageDetailFragment.class).getView();
        waitUntil("the message", () -> "2024-07-01 09:00:00".equals(text(detail, R.id.tv_msgtime)));
        assertEquals("反馈通知", text(detail, R.id.mtitle));
        // Reading sets is_read to 2 on the server.
        waitUntil("the message read", () -> field("messages", unread.get("id").getAsInt(), "is_read") == 2);
        assertEquals(unreadCount - 1, AppConfig.USERBEAN.getMineMessageNum());
        // The My tab's badge stays only while other unread messages remain.
        assertEquals(unreadCount > 1 ? View.VISIBLE : View.INVISIBLE, main.findViewById(R.id.red_view).getVisibility());
    }

    @Test
    public void aReadMessageOpensWhatItPointsToWithoutBeingReadAgain() {
        MainActivity main = myTab();
        waitUntil("the user data", () -> AppConfig.USERBEAN != null);
        int unreadCount = AppConfig.USERBEAN.getMineMessageNum();
        MessageActivity activity = messages(main);
        RecyclerView list = loaded(onTop(activity, MessageFragment.class));
        row(list, position(list, R.id.tv_content, "您收藏的问题“函数单调性的定义怎么引入更自然？”有了新的回答。")).performClick();
        assertEquals("2", onTop(activity, QuestionDetailFragment.class).getArguments().getString("academyId"));
        // Opening a message that is already read must not lower the unread count.
        assertEquals(unreadCount, AppConfig.USERBEAN.getMineMessageNum());

        activity.onBackPressed();
        row(list, position(list, R.id.tv_content, "新课程上线：整本书阅读的组织与评价。")).performClick();
        View detail = onTop(activity, MessageDetailFragment.class).getView();
        waitUntil("the course card", () -> detail.findViewById(R.id.school).getVisibility() == View.VISIBLE);
        assertEquals("整本书阅读的组织与评价", text(detail, R.id.tv_title));
        detail.findViewById(R.id.school).performClick();
        assertEquals("3", onTop(activity, CourseDetailFragment.class).getArguments().getString("CollegeId"));
    }

    @Test
    public void deletingAMessageAndClearingAll() {
        MainActivity main = myTab();
        MessageActivity activity = messages(main);
        MessageFragment screen = onTop(activity, MessageFragment.class);
        RecyclerView list = loaded(screen);
        int count = list.getAdapter().getItemCount();
        row(list, position(list, R.id.tv_content, "新课程上线：整本书阅读的组织与评价。")).findViewById(R.id.delete).performClick();
        waitUntil("the row gone", () -> list.getAdapter().getItemCount() == count - 1);
        assertEquals(-1, find(list, R.id.tv_content, "新课程上线：整本书阅读的组织与评价。"));
        // A missing row gives -1, so reading "id" checks whether the row still exists.
        assertEquals(-1, field("messages", 102, "id"));
        // The message deleted first was read, so the badge stays. The next deletion removes the
        // last unread message and hides the badge.
        assertEquals(View.VISIBLE, main.findViewById(R.id.red_view).getVisibility());
        row(list, position(list, R.id.tv_content, "欢迎加入，先去学堂看看推荐的课程吧。")).findViewById(R.id.delete).performClick();
        waitUntil("the unread row gone", () -> list.getAdapter().getItemCount() == count - 2);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.red_view).getVisibility());

        Toolbar toolbar = screen.getView().findViewById(R.id.toolbar);
        // The confirm is the first item of the bottom menu dialog that opens.
        toolbar.getMenu().performIdentifierAction(R.id.action_clear_message, 0);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_dialog_items)).getChildAt(0).performClick();
        waitUntil("the list emptied", () -> empty(list));
        assertFalse(has("messages", "uid", 1));
        assertFalse(toolbar.getMenu().findItem(R.id.action_clear_message).isVisible());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.red_view).getVisibility());

        // Opened again with nothing in it: no clear action.
        MessageFragment again = onTop(messages(main), MessageFragment.class);
        // The list has no rows, so loaded() would never return. The test just lets pending work
        // settle.
        settle();
        assertTrue(empty(list(again)));
        // An empty message list shows no toolbar actions at all.
        assertEquals(0, ((Toolbar) again.getView().findViewById(R.id.toolbar)).getMenu().size());
    }

    @Test
    public void aMessageDeletedElsewhereIsRefusedAndStays() {
        MainActivity main = myTab();
        RecyclerView first = loaded(onTop(messages(main), MessageFragment.class));
        // A second copy of the screen deletes the row, so the first copy still shows a row that
        // the server no longer has.
        RecyclerView second = loaded(onTop(messages(main), MessageFragment.class));
        int count = first.getAdapter().getItemCount();
        String content = "新课程上线：整本书阅读的组织与评价。";
        row(second, position(second, R.id.tv_content, content)).findViewById(R.id.delete).performClick();
        waitUntil("the message deleted", () -> field("messages", 102, "id") == -1);
        row(first, position(first, R.id.tv_content, content)).findViewById(R.id.delete).performClick();
        waitUntil("the refusal", () -> "消息不存在".equals(lastToast()));
        // The refused deletion leaves the first list unchanged.
        assertEquals(count, first.getAdapter().getItemCount());
    }

    @Test
    public void aMessageReadWithoutNetworkShowsTheFailure() {
        server.insert("messages", message(5, "", "您的反馈已处理。", 1));
        MessageActivity activity = messages(myTab());
        RecyclerView list = loaded(onTop(activity, MessageFragment.class));
        int unread = position(list, R.id.tv_content, "您的反馈已处理。");
        Throwable[] uncaught = new Throwable[1];
        // Catches any exception thrown on this thread while the read fails, so a crash shows up as
        // a failed assertion instead of being lost.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> uncaught[0] = e);
        try {
            // The server is stopped only after the list has loaded, so the read request is the
            // only call that fails.
            server.stop();
            row(list, unread).performClick();
            waitUntil("the failure", () -> "网络连接失败".equals(lastToast()));
            settle();
        } finally {
            // Reset even if a wait fails, so the handler does not carry over into later tests.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertNull(uncaught[0]);
    }

    @Test
    public void commentsReceivedAndMineOpenTheirThoughts() {
        MainActivity main = myTab();
        CommentFragment screen = open(main, R.id.tv_comment, CommentFragment.class);
        RecyclerView received = loaded(tab(screen, 0));
        View lore = row(received, position(received, R.id.tv_content, "同意，留白很重要。"));
        assertEquals("张老师", text(lore, R.id.tv_name));
        assertEquals("张老师 评论了： 整体感知要给足时间", text(lore, R.id.tv_describe));
        View reply = row(received, position(received, R.id.tv_content, "欢迎多交流。"));
        assertEquals("李老师 回复 我 还原画面这一点学到了。", text(reply, R.id.tv_describe));
        RecyclerView mine = loaded(tab(screen, 1));
        assertEquals("我 回复 张老师 同意，留白很重要。", text(row(mine, position(mine, R.id.tv_content, "谢谢张老师。")), R.id.tv_describe));
        View comment = row(mine, position(mine, R.id.tv_content, "还原画面这一点学到了。"));
        assertEquals("我 评论了：李老师 意象教学的三个抓手", text(comment, R.id.tv_describe));

        comment.performClick();
        SpecialDetailsFragment topic = onTop(main, SpecialDetailsFragment.class);
        assertEquals("2", topic.getArguments().getString("collegeId"));
        assertEquals("902", topic.getArguments().getString("thinkid"));
        main.onBackPressed();
        // Reselects the received tab. ViewPager keeps neighbouring pages alive by default, so the
        // same list view is reused.
        tab(screen, 0);
        row(received, position(received, R.id.tv_content, "同意，留白很重要。")).performClick();
        KnowledgeComprehensionDetailsFragment point = onTop(main, KnowledgeComprehensionDetailsFragment.class);
        assertEquals("1", point.getArguments().getString("collegeId"));
        assertEquals("911", point.getArguments().getString("thinkid"));
    }

    @Test
    public void historyListsTheStudiedCoursesDeletesAndOpens() {
        MainActivity main = myTab();
        HistoryFragment screen = open(main, R.id.tv_history, HistoryFragment.class);
        RecyclerView list = loaded(screen);
        View document = row(list, position(list, R.id.tv_content, "第1节 整本书阅读的组织"));
        assertEquals("整本书阅读的组织与评价", text(document, R.id.tv_title));
        assertEquals("已观看2页", text(document, R.id.tv_browse_number));
        assertEquals("已观看05:10", text(row(list, position(list, R.id.tv_content, "第1节 古诗词鉴赏课堂设")), R.id.tv_browse_number));

        int count = list.getAdapter().getItemCount();
        // In edit mode a click on a row selects it for deletion instead of opening it.
        edit(screen);
        row(list, position(list, R.id.tv_content, "第1节 古诗词鉴赏课堂设")).performClick();
        click(screen.getView(), R.id.tv_delete);
        waitUntil("the row gone", () -> list.getAdapter().getItemCount() == count - 1);
        assertFalse(has("loreRecords", "id", 942));
        // Only the selected record is deleted. The other one stays.
        assertTrue(has("loreRecords", "id", 941));

        // The second call turns edit mode off, so the click opens the course.
        edit(screen);
        row(list, position(list, R.id.tv_content, "第1节 现代文阅读的三步")).performClick();
        assertEquals("1", onTop(main, CourseDetailFragment.class).getArguments().getString("CollegeId"));
    }

    @Test
    public void selectingAllHistoryDeletesEveryRecord() {
        HistoryFragment screen = open(myTab(), R.id.tv_history, HistoryFragment.class);
        RecyclerView list = loaded(screen);
        edit(screen);
        // The bottom bar's checkbox selects every record.
        click(screen.getView().findViewById(R.id.ll_bottom), R.id.checkbox);
        click(screen.getView(), R.id.tv_delete);
        waitUntil("the list emptied", () -> empty(list));
        assertFalse(has("loreRecords", "uid", 1));
    }

    @Test
    public void collectionsListEachKindAndCancelling() {
        JsonObject keep = new JsonObject();
        keep.addProperty("uid", 1);
        keep.addProperty("collegeid", 2);
        keep.addProperty("loreid", 3);
        server.insert("loreKeeps", keep);
        MyCollectFragment screen = open(myTab(), R.id.tv_collect, MyCollectFragment.class);
        RecyclerView videos = loaded(tab(screen, 0));
        View video = row(videos, position(videos, R.id.tv_content, "第1节 整本书阅读的组织"));
        assertEquals("整本书阅读的组织与评价", text(video, R.id.tv_title));
        assertEquals(View.GONE, row(videos, position(videos, R.id.tv_content, "第1节 古诗词鉴赏课堂设"))
                .findViewById(R.id.iv_document).getVisibility());
        cancel(videos, video);
        // Cancelling removes the collect from the server, not just the row from the list.
        assertFalse(has("loreKeeps", "loreid", 5));

        RecyclerView questions = loaded(tab(screen, 1));
        cancel(questions, row(questions, position(questions, R.id.tv_title, "牛顿第二定律的实验误差怎么讲？")));
        assertFalse(has("questionKeeps", "academyid", 5));

        RecyclerView topics = loaded(tab(screen, 2));
        View topic = row(topics, position(topics, R.id.tv_title, "意象教学的三个抓手"));
        assertEquals("李老师", text(topic, R.id.tv_name));
        cancel(topics, topic);
        assertFalse(has("collegeThinkKeeps", "thinkid", 902));

        RecyclerView points = loaded(tab(screen, 3));
        cancel(points, row(points, position(points, R.id.tv_title, "细读文本从关键词入手")));
        assertFalse(has("loreThinkKeeps", "thinkid", 912));
    }

    @Test
    public void aLikedCollectShownInAViewOfAnotherRowLikesNothing() {
        // Nine more topic collects plus the seeded one make the ten rows awaited below. That is
        // enough to scroll, so row views get reused.
        for (int id = 1; id <= 9; id++) {
            JsonObject keep = new JsonObject();
            keep.addProperty("uid", 1);
            keep.addProperty("thinkid", id);
            server.insert("collegeThinkKeeps", keep);
        }
        JsonObject like = new JsonObject();
        like.addProperty("uid", 1);
        like.addProperty("thinkid", 902);
        server.insert("collegeThinkParses", like);
        MyCollectFragment screen = open(myTab(), R.id.tv_collect, MyCollectFragment.class);
        RecyclerView topics = loaded(tab(screen, 2));
        waitUntil("the collects", () -> topics.getAdapter().getItemCount() == 10);
        // Scrolled down, the liked collect at the end takes the view of an unliked one.
        scrollDown(topics, topics.getAdapter().getItemCount() - 1);
        click(shown(topics, "意象教学的三个抓手"), R.id.tv_zan);
        settle();
        // The seeded like for 902 must stay the demo user's only like. Pressing like on the reused
        // view must not add a like for another row.
        assertEquals(1, server.rows("collegeThinkParses").stream().filter(r -> is(r, "uid", 1)).count());
    }

    @Test
    public void aCollectOpensItsItem() {
        MainActivity main = myTab();
        MyCollectFragment screen = open(main, R.id.tv_collect, MyCollectFragment.class);
        RecyclerView videos = loaded(tab(screen, 0));
        row(videos, position(videos, R.id.tv_content, "第1节 现代文阅读的三步")).performClick();
        assertEquals("1", onTop(main, CourseDetailFragment.class).getArguments().getString("CollegeId"));
        main.onBackPressed();
        RecyclerView points = loaded(tab(screen, 3));
        row(points, position(points, R.id.tv_title, "细读文本从关键词入手")).performClick();
        KnowledgeComprehensionDetailsFragment point = onTop(main, KnowledgeComprehensionDetailsFragment.class);
        assertEquals("2", point.getArguments().getString("collegeId"));
        assertEquals("912", point.getArguments().getString("thinkid"));
    }

    @Test
    public void notesByTopicAndByPointOpenAndDelete() {
        MainActivity main = myTab();
        StudyNoteFragment screen = open(main, R.id.tv_note, StudyNoteFragment.class);
        RecyclerView topics = loaded(tab(screen, 0));
        int only = position(topics, R.id.tv_title, "论证方法");
        // The topic's title row sits just before its first note.
        assertEquals("议论文论证结构训练", text(row(topics, only - 1), R.id.tv_title));
        row(topics, only).performClick();
        View detail = onTop(main, SpecialNoteDetailsFragment.class).getView();
        waitUntil("the note", () -> "论证方法".equals(text(detail, R.id.tv_title)));
        main.onBackPressed();

        // The only note of its topic goes with the topic's title and end rows; one of two leaves them.
        int count = topics.getAdapter().getItemCount();
        delete(topics, position(topics, R.id.tv_title, "论证方法"));
        // The topic's only note takes its title row and end row with it, so three rows go.
        waitUntil("the topic gone", () -> topics.getAdapter().getItemCount() == count - 3);
        assertEquals(-1, find(topics, R.id.tv_title, "议论文论证结构训练"));
        assertFalse(has("collegeNotes", "id", 953));
        delete(topics, position(topics, R.id.tv_title, "意象整理"));
        // Its topic still has another note, so only the note's own row goes.
        waitUntil("the note gone", () -> topics.getAdapter().getItemCount() == count - 4);
        assertTrue(find(topics, R.id.tv_title, "古诗词鉴赏课堂设计") >= 0);

        RecyclerView points = loaded(tab(screen, 1));
        int title = find(points, R.id.title, "第1节 现代文阅读的三步");
        // The voice note comes right after its course's title row and shows the clip's length.
        assertEquals("01:15", text(row(points, title + 1), R.id.tv_time));
        assertEquals("第2页", text(row(points, position(points, R.id.tv_title, "细读的抓手")), R.id.tv_time));
        row(points, position(points, R.id.tv_title, "三步教学法")).performClick();
        View note = onTop(main, KnowledgeNoteDetailsFragment.class).getView();
        waitUntil("the note", () -> "三步教学法".equals(text(note, R.id.tv_title)));
        assertEquals("02:10", text(note, R.id.tv_time));
    }

    @Test
    public void aVoiceNoteIsReleasedWhenAnotherStartsAndWhenTheNotesClose() throws Exception {
        // Gives every clip a length of 1000 ms and no delay before it is prepared, so a clip can
        // be played to its end in a few looper steps.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity main = myTab();
        StudyNoteFragment screen = open(main, R.id.tv_note, StudyNoteFragment.class);
        Fragment tab = tab(screen, 1);
        RecyclerView points = loaded(tab);
        // The voice note is the row just after that title row.
        int voice = position(points, R.id.title, "第1节 现代文阅读的三步") + 1;
        row(points, voice).performClick();
        MediaPlayer first = player(tab);
        waitUntil("the clip played to its end", () -> {
            // Moves the main looper on by 100 ms each time the condition is checked, so the 1000
            // ms clip finishes within the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(first).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED;
        });
        // Starting the same note again has to release the finished player (END) and create a new
        // one. That is why player() is read a second time.
        row(points, voice).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = player(tab);
        waitUntil("the clip playing", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return second.isPlaying();
        });
        main.onBackPressed();
        // The player of the tab is released only once the notes screen's views are gone.
        waitUntil("the notes closed", () -> tab.getView() == null);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }

    @Test
    public void thoughtsByTopicAndByPointDelete() {
        StudyThoughtFragment screen = open(myTab(), R.id.tv_thought, StudyThoughtFragment.class);
        RecyclerView topics = loaded(tab(screen, 0));
        View liked = row(topics, position(topics, R.id.tv_title, "古诗词课堂的朗读设计"));
        assertEquals("1", text(liked, R.id.tv_zan));
        assertEquals("1", text(liked, R.id.tv_comment));
        int count = topics.getAdapter().getItemCount();
        delete(topics, position(topics, R.id.tv_title, "论证结构的可视化"));
        waitUntil("the topic gone", () -> topics.getAdapter().getItemCount() == count - 3);
        assertEquals(-1, find(topics, R.id.tv_title, "议论文论证结构训练"));
        assertFalse(has("collegeThinks", "id", 903));

        // A course, its knowledge point and the thought: the last thought takes all three rows.
        RecyclerView points = loaded(tab(screen, 1));
        int thought = position(points, R.id.tv_title, "整体感知要给足时间");
        assertEquals("第1节 现代文阅读的三步", text(row(points, thought - 1), R.id.tv_title));
        assertEquals("现代文阅读的三步教学法", text(row(points, thought - 2), R.id.tv_title));
        int rows = points.getAdapter().getItemCount();
        delete(points, thought);
        // Deleting the only thought can empty the tab, and then the count no longer shows the four
        // rows removed.
        waitUntil("the course gone", () -> empty(points) || points.getAdapter().getItemCount() == rows - 4);
        assertEquals(-1, find(points, R.id.tv_title, "现代文阅读的三步教学法"));
        assertFalse(has("loreThinks", "id", 911));
    }

    @Test
    public void thoughtsComeTenTopicsAPage() {
        // Eleven topics with c from 5 to 15. Each create_time is on day 10 + c, so a higher c is
        // newer and topic 5 is the oldest.
        for (int c = 5; c <= 15; c++) {
            JsonObject t = new JsonObject();
            t.addProperty("uid", 1);
            t.addProperty("collegeid", c);
            t.addProperty("heading", "感悟" + c);
            t.addProperty("content", "内容");
            t.addProperty("create_time", "2024-01-" + (10 + c) + " 08:00:00");
            server.insert("collegeThinks", t);
        }
        StudyThoughtFragment screen = open(myTab(), R.id.tv_thought, StudyThoughtFragment.class);
        Fragment topics = tab(screen, 0);
        RecyclerView list = loaded(topics);
        int firstPage = list.getAdapter().getItemCount();
        // With newest first and ten topics to a page, the oldest added topic is not on the first
        // page.
        assertEquals(-1, find(list, R.id.tv_title, "感悟5"));
        TwinklingRefreshLayout refresh = topics.getView().findViewById(R.id.refreshLayout);
        refresh.startLoadMore();
        waitUntil("the next page", () -> list.getAdapter().getItemCount() > firstPage);
        assertTrue(find(list, R.id.tv_title, "感悟5") > 0);
        int both = list.getAdapter().getItemCount();
        // Everything is loaded now, so a further load must add no rows.
        refresh.startLoadMore();
        settle();
        assertEquals(both, list.getAdapter().getItemCount());
    }

    // ---- helpers ----

    /** The voice notes' player of the notes page. */
    private static MediaPlayer player(Fragment notes) throws Exception {
        // Reads the private player field by name. If the field is renamed, this throws
        // NoSuchFieldException.
        Field field = notes.getClass().getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(notes);
    }

    /** Logs the demo user in and shows the My tab. */
    private static MainActivity myTab() {
        MainActivity main = loginDemo();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(2).select();
        // Runs the tab switch before any view of the My tab is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static MessageActivity messages(MainActivity main) {
        main.findViewById(R.id.iv_message).performClick();
        // The click starts MessageActivity through an intent. That intent is launched here so the
        // screen can be tested.
        return launch(MessageActivity.class, nextStarted(main));
    }

    /** Clicks an entry of the My tab and waits for its screen. */
    private static <T extends Fragment> T open(FragmentActivity main, int entry, Class<T> type) {
        main.findViewById(entry).performClick();
        return onTop(main, type);
    }

    /** Like waitForTop, passing over fragments without a view (Glide's request managers). */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T onTop(FragmentActivity activity, Class<T> type) {
        // Waits until the screen is shown, because fragment transactions run later on the main
        // looper.
        waitUntil(type.getSimpleName() + " on top", () -> type.isInstance(screen(activity)));
        return (T) screen(activity);
    }

    private static Fragment screen(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            // Searches from the last fragment added, skipping hidden ones and any without a view,
            // so the fragment found is the screen actually shown.
            if (!fragments.get(i).isHidden() && fragments.get(i).getView() != null) return fragments.get(i);
        }
        return null;
    }

    /** A page of a screen's tabs, shown. */
    private static Fragment tab(Fragment screen, int index) {
        ((ViewPager) screen.getView().findViewById(R.id.viewPager)).setCurrentItem(index, false);
        // FragmentPagerAdapter tags its pages this way. A page exists only once the pager has
        // built it, so the wait needs both the fragment and its view.
        String tag = "android:switcher:" + R.id.viewPager + ":" + index;
        waitUntil("tab " + index, () -> screen.getChildFragmentManager().findFragmentByTag(tag) != null
                && screen.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        return screen.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static RecyclerView list(Fragment screen) {
        return screen.getView().findViewById(R.id.recycler);
    }

    /** The screen's list, once its first page is in. */
    private static RecyclerView loaded(Fragment screen) {
        RecyclerView list = list(screen);
        waitUntil("the list", () -> !empty(list));
        return list;
    }

    private static boolean empty(RecyclerView list) {
        // Checks the first data item rather than the row count, because the adapter's count can
        // include its empty view, and BaseQuickAdapter's getItem gives null past the end of its
        // data.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0) == null;
    }


    /** The position of the first row whose view (id) shows the text, -1 when none does. */
    private static int find(RecyclerView list, int id, String text) {
        // Checks for an empty list first, so a list showing only its empty view is never searched
        // as if that view were a row.
        for (int i = 0; !empty(list) && i < list.getAdapter().getItemCount(); i++) {
            View view = row(list, i).findViewById(id);
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return i;
        }
        return -1;
    }

    private static int position(RecyclerView list, int id, String text) {
        int position = find(list, id, text);
        // Fails with the missing text rather than letting the test go on with -1.
        assertTrue("a row showing " + text, position >= 0);
        return position;
    }


    /** Turns the history's edit mode on or off (its toolbar action). */
    private static void edit(HistoryFragment screen) {
        ((Toolbar) screen.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_feedback, 0);
        // Lets the edit-mode change reach the list before the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a collect's cancel and waits for its row to go. */
    private static void cancel(RecyclerView list, View row) {
        int count = list.getAdapter().getItemCount();
        row.findViewById(R.id.cancle).performClick();
        // When the last row goes, the count need not drop by exactly one, because the empty view
        // can take its place.
        waitUntil("the row gone", () -> empty(list) || list.getAdapter().getItemCount() == count - 1);
    }

    /** Presses a row's delete and confirms. */
    private static void delete(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.delete).performClick();
        // Deletions need the confirm dialog that the delete button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    private static JsonObject message(int type, String data, String content, int isRead) {
        JsonObject m = new JsonObject();
        // Every helper message belongs to the demo user, uid 1.
        m.addProperty("uid", 1);
        m.addProperty("type", type);
        m.addProperty("data", data);
        m.addProperty("content", content);
        m.addProperty("is_read", isRead);
        m.addProperty("create_time", "2024-07-01 09:00:00");
        return m;
    }

    /** A field of the stand-in's row with the id, -1 when there is no such row. */
    private int field(String table, int id, String name) {
        for (JsonObject r : server.rows(table)) {
            // Ids are unique, so the first match is the row.
            if (r.get("id").getAsInt() == id) return r.get(name).getAsInt();
        }
        return -1;
    }

    /** Whether the stand-in holds a row of the demo user's with the value. */
    private boolean has(String table, String name, int value) {
        for (JsonObject r : server.rows(table)) {
            // Skips rows without the field, which would otherwise make getAsInt fail.
            if (r.get("uid").getAsInt() == 1 && r.has(name) && r.get(name).getAsInt() == value) return true;
        }
        return false;
    }
}
