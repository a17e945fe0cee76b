/*
 * Robolectric tests that drive the School, Study and My tabs of the main screen against the
 * inherited `server`, whose tables (`questions`, `questionKeeps`, `questionSames`, `orderTakings`,
 * `users`) the tests seed and read. Each test logs in, selects a tab, waits for its asynchronous
 * loads, then clicks views and checks one of four results: the fragment pushed on top and its
 * arguments, the intent of the next started activity, the last toast, or the rows left in a server
 * table. The helpers at the end find tab fragments through `MainFragment`'s child manager and
 * `ViewPager` pages by their pager tag. They find banner images by scroll offset and count list
 * rows without the empty view. `back` waits for the back stack to return to its single main-screen
 * entry, so each screen opened from a tab must be popped before the next one is opened.
 */
package com.telriza.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.nex3z.flowlayout.FlowLayout;
import com.telriza.teacher.activity.MessageActivity;
import com.telriza.teacher.activity.login.LoginActivity;
import com.telriza.teacher.activity.my.CreationActivity;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.fragment.MainFragment;
import com.telriza.teacher.fragment.login.KnowledgeListFragment;
import com.telriza.teacher.fragment.main.MyFragment;
import com.telriza.teacher.fragment.main.SchoolFragment;
import com.telriza.teacher.fragment.main.StudyFragment;
import com.telriza.teacher.fragment.main.my.AccountFragment;
import com.telriza.teacher.fragment.main.my.CommentFragment;
import com.telriza.teacher.fragment.main.my.DegreeFragment;
import com.telriza.teacher.fragment.main.my.FeedbackFragment;
import com.telriza.teacher.fragment.main.my.HistoryFragment;
import com.telriza.teacher.fragment.main.my.KnowledgeOrderFragment;
import com.telriza.teacher.fragment.main.my.MyApplyFragment;
import com.telriza.teacher.fragment.main.my.MyCollectFragment;
import com.telriza.teacher.fragment.main.my.PersonInfoFragment;
import com.telriza.teacher.fragment.main.my.SetterFragment;
import com.telriza.teacher.fragment.main.my.ShareFragment;
import com.telriza.teacher.fragment.main.my.StudyNoteFragment;
import com.telriza.teacher.fragment.main.my.StudyThoughtFragment;
import com.telriza.teacher.fragment.main.my.VipFragment;
import com.telriza.teacher.fragment.main.my.setter.AboutFragment;
import com.telriza.teacher.fragment.main.school.AllTypeFragment;
import com.telriza.teacher.fragment.main.study.QuestionDetailFragment;
import com.telriza.teacher.fragment.main.study.QuestionDetailFragment2;
import com.telriza.teacher.fragment.main.study.SendProblemFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The School, Study and My tabs of the main screen. */
public class MainTabsTest extends AppTest {

    @Test
    public void schoolTabShowsBannersSubjectsAndRecommendedPages() {
        MainActivity main = loginDemo();
        SchoolFragment school = mainTab(main, SchoolFragment.class);
        TabLayout subjects = school.getView().findViewById(R.id.tab_layout);
        // The subject tabs arrive after a load, so the count is polled. Five tabs means the
        // recommended page at 0 plus four subject pages, and index 2 is the second subject.
        waitUntil("subject tabs", () -> subjects.getTabCount() == 5);
        assertEquals("推荐", subjects.getTabAt(0).getText().toString());
        assertEquals("数学", subjects.getTabAt(2).getText().toString());

        Banner banner = school.getView().findViewById(R.id.banner);
        // Each banner image is told apart by the type of screen it pushes and the id in that
        // screen's arguments. The `back` between clicks restores the single main entry, so the
        // next `waitForTop` can only match the newly pushed screen.
        clickBanner(banner, 0);
        assertEquals("暑期教研活动", waitForTop(main, AboutFragment.class).getArguments().getString("title"));
        back(main);
        clickBanner(banner, 1);
        assertEquals("1", waitForTop(main, CourseDetailFragment.class).getArguments().getString("CollegeId"));
        back(main);
        clickBanner(banner, 2);
        assertEquals("2", waitForTop(main, QuestionDetailFragment.class).getArguments().getString("academyId"));
        back(main);

        // The recommended page: top courses first, the activity at its place, ten rows a page.
        Fragment recommend = page(school, 0);
        RecyclerView list = recommend.getView().findViewById(R.id.recycler);
        // The first page holds ten rows. Loading more brings the count to 12, so the second page
        // holds two rows and row 11 is the last one.
        waitUntil("recommended rows", () -> rows(list) == 10);
        assertEquals("现代文阅读的三步教学法", text(row(list, 0), R.id.tv_title));
        assertEquals("函数单调性的教学设计", text(row(list, 1), R.id.tv_title));
        TwinklingRefreshLayout refresh = recommend.getView().findViewById(R.id.refreshLayout);
        refresh.startLoadMore();
        waitUntil("second page", () -> rows(list) == 12);
        // Row 11 pushes a question detail rather than a course detail, so the recommended list
        // mixes rows of different kinds, each opening its own screen.
        row(list, 11).performClick();
        assertEquals("5", waitForTop(main, QuestionDetailFragment.class).getArguments().getString("academyId"));
        back(main);
        refresh.startRefresh();
        // `startRefresh` reloads only page one and replaces the list, so the count drops from 12
        // back to 10 instead of growing.
        waitUntil("first page again", () -> rows(list) == 10);

        // After the refresh, row 0 is still the top course and row 3 is still the activity, so the
        // refreshed page keeps the same order as the first load.
        row(list, 0).performClick();
        assertEquals("1", waitForTop(main, CourseDetailFragment.class).getArguments().getString("CollegeId"));
        back(main);
        row(list, 3).performClick();
        assertEquals("暑期教研活动", waitForTop(main, AboutFragment.class).getArguments().getString("title"));
    }

    @Test
    public void subjectPageSortsPagesAndFiltersByTopic() {
        MainActivity main = loginDemo();
        SchoolFragment school = mainTab(main, SchoolFragment.class);
        TabLayout subjects = school.getView().findViewById(R.id.tab_layout);
        waitUntil("subject tabs", () -> subjects.getTabCount() == 5);
        // Tab 1 is the first subject. `page` waits until the pager has created that page's
        // fragment, because pages are made lazily.
        subjects.getTabAt(1).select();
        View page = page(school, 1).getView();
        RecyclerView list = page.findViewById(R.id.recycler);
        TwinklingRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        waitUntil("语文 courses, newest first", () -> rows(list) == 10);
        assertEquals("语言运用题的命题思路", text(row(list, 0), R.id.tv_title));
        refresh.startLoadMore();
        // With 11 courses in this subject, the first load gives 10 rows and the first load-more
        // adds 1.
        waitUntil("the last course", () -> rows(list) == 11);
        refresh.startLoadMore();
        // The second load-more finds nothing, so no count change can be waited for. `settle` lets
        // pending work finish before the count is checked to still be 11.
        settle();
        assertEquals(11, rows(list));

        TabLayout sorts = page.findViewById(R.id.tab_layout);
        sorts.getTabAt(2).select();
        // Switching the sort resets the list to its first page. The count of 10 shows the reset
        // from 11, and the first title shows the new order by views.
        waitUntil("by views", () -> rows(list) == 10 && "高考作文审题立意".equals(text(row(list, 0), R.id.tv_title)));
        refresh.startLoadMore();
        waitUntil("the last course by views", () -> rows(list) == 11);
        sorts.getTabAt(3).select();
        waitUntil("newest", () -> "语言运用题的命题思路".equals(text(row(list, 0), R.id.tv_title)));
        // Selecting sort tab 3 a second time flips its direction, from newest first to oldest
        // first. Each wait therefore checks a different first title.
        sorts.getTabAt(3).select();
        waitUntil("oldest", () -> "现代文阅读的三步教学法".equals(text(row(list, 0), R.id.tv_title)));

        // The topic pop-up: the subject's topics; confirming needs one chosen.
        sorts.getTabAt(1).select();
        View popup = page.findViewById(R.id.root);
        FlowLayout topics = page.findViewById(R.id.flow);
        waitUntil("topics", () -> popup.getVisibility() == View.VISIBLE && topics.getChildCount() == 3);
        // Confirming with no topic chosen only toasts and leaves the pop-up open, as the next two
        // checks show.
        click(page, R.id.btn_sure);
        assertEquals("请选择专题", lastToast());
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("写作教学", ((TextView) topics.getChildAt(1)).getText().toString());
        topics.getChildAt(1).performClick();
        // Once a topic is chosen, confirming hides the pop-up and reloads the list with just that
        // topic's four courses, in the order asserted below.
        click(page, R.id.btn_sure);
        assertFalse(popup.getVisibility() == View.VISIBLE);
        waitUntil("写作教学 courses", () -> rows(list) == 4);
        assertEquals("读后续写在语文课上的尝试", text(row(list, 0), R.id.tv_title));
        assertEquals("议论文论证结构训练", text(row(list, 3), R.id.tv_title));
    }

    @Test
    public void allTypesEntryTurnsToTheChosenSubject() {
        MainActivity main = loginDemo();
        SchoolFragment school = mainTab(main, SchoolFragment.class);
        TabLayout subjects = school.getView().findViewById(R.id.tab_layout);
        waitUntil("subject tabs", () -> subjects.getTabCount() == 5);
        // The "more" icon opens the list of all subjects. Its five entries match the five subject
        // tabs, index for index.
        click(school.getView(), R.id.iv_more);
        AllTypeFragment all = waitForTop(main, AllTypeFragment.class);
        FlowLayout flow = all.getView().findViewById(R.id.flow);
        waitUntil("all types", () -> flow.getChildCount() == 5);
        assertEquals("英语", ((TextView) flow.getChildAt(3)).getText().toString());
        flow.getChildAt(3).performClick();
        // Choosing an entry pops the all-types screen back to the main entry. It also moves both
        // the pager and the tab strip to that index, so the two stay in step.
        waitUntil("the main screen again", () -> main.getSupportFragmentManager().getBackStackEntryCount() == 1);
        assertEquals(3, ((ViewPager) school.getView().findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(3, subjects.getSelectedTabPosition());
    }

    @Test
    public void studyTabBannerQuestionBankCollectSameAndAsk() {
        MainActivity main = loginDemo();
        // Position 1 of the main tab strip is the Study tab.
        StudyFragment study = showTab(main, 1, StudyFragment.class);
        clickBanner(study.getView().findViewById(R.id.banner), 0);
        assertEquals("1", waitForTop(main, QuestionDetailFragment.class).getArguments().getString("academyId"));
        back(main);

        View bank = page(study, 0).getView();
        RecyclerView list = bank.findViewById(R.id.recycler);
        waitUntil("the question bank, newest first", () -> rows(list) == 10);
        View first = row(list, 0);
        assertEquals("电磁感应的演示实验怎么做更明显？", text(first, R.id.tv_title));
        // Collecting toggles. The first click raises the count to 1 and adds the user's mark for
        // question 12, and the second click removes both. This shows the first row is question 12.
        first.findViewById(R.id.iv_collect).performClick();
        waitUntil("collected", () -> "1".equals(text(first, R.id.tv_collect_number)));
        assertTrue(hasMark("questionKeeps", 1, 12));
        first.findViewById(R.id.iv_collect).performClick();
        waitUntil("collect cancelled", () -> "0".equals(text(first, R.id.tv_collect_number)));
        assertFalse(hasMark("questionKeeps", 1, 12));

        // Row 3 is the user's own question, id 9, as the next test's deletion shows. Collecting it
        // must add no mark. Since nothing on screen changes, `settle` replaces a wait.
        View own = row(list, 3);
        assertEquals("病句修改怎么讲才不枯燥？", text(own, R.id.tv_title));
        own.findViewById(R.id.iv_collect).performClick();
        settle();
        assertFalse(hasMark("questionKeeps", 1, 9));

        // Asking too shows the success toast and adds the mark. The rebound row then drops its
        // `btn_same` button and shows a same-count of 1.
        row(list, 0).findViewById(R.id.btn_same).performClick();
        waitUntil("asked too", () -> "同问成功".equals(lastToast()));
        assertTrue(hasMark("questionSames", 1, 12));
        waitUntil("the row offers only taking it", () -> row(list, 0).findViewById(R.id.btn_same) == null);
        assertEquals("1", text(row(list, 0), R.id.tv_same_number));

        ((TwinklingRefreshLayout) bank.findViewById(R.id.refreshLayout)).startLoadMore();
        // Ten rows plus a second page of two. Row 0 still opens question 12, so loading more
        // appends without reordering.
        waitUntil("the second page", () -> rows(list) == 12);
        row(list, 0).performClick();
        assertEquals("12", waitForTop(main, QuestionDetailFragment.class).getArguments().getString("academyId"));
        back(main);
        click(study.getView(), R.id.iv_send_question);
        waitForTop(main, SendProblemFragment.class);
    }

    @Test
    public void myQuestionListsDeleteWhatTheUserAskedOrAskedToo() {
        MainActivity main = loginDemo();
        // Tab 1 holds a nested pager. Its page 0 lists the questions the user asked, page 1 those
        // they asked too, and page 2 the solved ones.
        StudyFragment study = showTab(main, 1, StudyFragment.class);
        ((TabLayout) study.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        Fragment mine = page(study, 1);

        RecyclerView asked = page(mine, 0).getView().findViewById(R.id.recycler);
        waitUntil("my questions", () -> rows(asked) == 3);
        assertEquals("病句修改怎么讲才不枯燥？", text(row(asked, 0), R.id.tv_title));
        row(asked, 0).findViewById(R.id.delete).performClick();
        waitUntil("deleted", () -> rows(asked) == 2);
        // Deleting a question the user asked removes the question itself from the server, not just
        // a mark.
        assertTrue(server.rows("questions").stream().noneMatch(q -> q.get("id").getAsInt() == 9));

        RecyclerView same = page(mine, 1).getView().findViewById(R.id.recycler);
        waitUntil("questions asked too", () -> rows(same) == 2);
        assertEquals("如何让学生读懂散文的情感？", text(row(same, 1), R.id.tv_title));
        // Deleting from the asked-too list removes only the user's `questionSames` mark. Question
        // 1 stays on the server, as the next two checks confirm.
        row(same, 1).findViewById(R.id.delete).performClick();
        waitUntil("asked-too dropped", () -> rows(same) == 1);
        assertFalse(hasMark("questionSames", 1, 1));
        assertTrue(server.rows("questions").stream().anyMatch(q -> q.get("id").getAsInt() == 1));

        ((TabLayout) mine.getView().findViewById(R.id.tab_layout)).getTabAt(2).select();
        RecyclerView solved = page(mine, 2).getView().findViewById(R.id.recycler);
        waitUntil("solved questions", () -> rows(solved) == 2);
        row(solved, 0).performClick();
        assertEquals("10", waitForTop(main, QuestionDetailFragment.class).getArguments().getString("academyId"));
    }

    @Test
    public void myOrdersListTheQuestionsTakenAndCollectThem() {
        MainActivity main = loginDemo();
        StudyFragment study = showTab(main, 1, StudyFragment.class);
        ((TabLayout) study.getView().findViewById(R.id.tab_layout)).getTabAt(2).select();
        RecyclerView list = page(study, 2).getView().findViewById(R.id.recycler);
        waitUntil("my order takings", () -> rows(list) == 2);
        View first = row(list, 0);
        assertEquals("整本书阅读怎样检查学生的进度？", text(first, R.id.tv_title));
        first.findViewById(R.id.iv_collect).performClick();
        waitUntil("collected", () -> "1".equals(text(first, R.id.tv_collect_number)));
        assertTrue(hasMark("questionKeeps", 1, 11));
        // A taken question opens `QuestionDetailFragment2` rather than the detail screen the
        // question bank uses.
        row(list, 1).performClick();
        assertEquals("4", waitForTop(main, QuestionDetailFragment2.class).getArguments().getString("academyId"));
    }

    @Test
    public void aCollectedRowShownInAViewOfAnotherRowCollectsNothing() {
        // Seven more takings and seven more asked-too marks raise both lists to nine rows, more
        // than fit on screen, so scrolling recycles row views. Keeps are seeded for questions 4
        // and 1.
        for (int q : new int[]{1, 2, 5, 7, 8, 10, 12}) {
            JsonObject taking = mark(q);
            taking.addProperty("status", 1);
            server.insert("orderTakings", taking);
        }
        for (int q : new int[]{2, 4, 5, 7, 8, 11, 12}) server.insert("questionSames", mark(q));
        server.insert("questionKeeps", mark(4));
        server.insert("questionKeeps", mark(1));
        // This is the user's keep count after seeding. It is compared once both clicks have
        // settled and must not change.
        long keeps = server.rows("questionKeeps").stream().filter(k -> k.get("uid").getAsInt() == 1).count();
        MainActivity main = loginDemo();
        StudyFragment study = showTab(main, 1, StudyFragment.class);

        // Scrolled down, the collected row at the end takes the view of an uncollected one.
        ((TabLayout) study.getView().findViewById(R.id.tab_layout)).getTabAt(2).select();
        RecyclerView orders = page(study, 2).getView().findViewById(R.id.recycler);
        waitUntil("my order takings", () -> rows(orders) == 9);
        // After scrolling to the last position, the named row is drawn in a view that earlier
        // showed another row. The click lands on that recycled view's collect icon.
        scrollDown(orders, 8);
        click(shown(orders, "读后续写怎样控制字数？"), R.id.iv_collect);
        ((TabLayout) study.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        Fragment mine = page(study, 1);
        ((TabLayout) mine.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView same = page(mine, 1).getView().findViewById(R.id.recycler);
        waitUntil("questions asked too", () -> rows(same) == 9);
        scrollDown(same, 8);
        // Question 1, already collected by the seeding, is clicked the same way in the asked-too
        // list after scrolling.
        click(shown(same, "如何让学生读懂散文的情感？"), R.id.iv_collect);
        settle();
        assertEquals(keeps, server.rows("questionKeeps").stream().filter(k -> k.get("uid").getAsInt() == 1).count());
    }

    @Test
    public void visitorIsSentToLogInForWhatNeedsAnAccount() {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login.findViewById(android.R.id.content), R.id.tv_visitor_login);
        // The intent started by the visitor button is launched as the main activity, so the main
        // screen runs without a logged-in user.
        MainActivity main = launch(MainActivity.class, nextStarted(login));
        StudyFragment study = showTab(main, 1, StudyFragment.class);
        TabLayout tabs = study.getView().findViewById(R.id.tab_layout);
        // The tab strip's first child holds the tab views, and child 1 is the "my questions" tab.
        // Raw down and up events go through that tab view's own touch handling instead of calling
        // `select()`.
        View myQuestionsTab = ((ViewGroup) tabs.getChildAt(0)).getChildAt(1);
        myQuestionsTab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        myQuestionsTab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Exactly one login screen is started, and the selection stays on tab 0, so the guarded
        // tab is never shown.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(0, tabs.getSelectedTabPosition());

        click(study.getView(), R.id.iv_send_question);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        RecyclerView list = page(study, 0).getView().findViewById(R.id.recycler);
        waitUntil("the question bank", () -> rows(list) == 10);
        // The pages behind the guarded tabs load quietly: a visitor has no questions or takings.
        RecyclerView asked = page(page(study, 1), 0).getView().findViewById(R.id.recycler);
        // The asked list of a visitor holds one adapter item, which is its empty view. `rows`
        // therefore counts 0, and no toast reports a failed load.
        waitUntil("the visitor's questions", () -> asked.getAdapter().getItemCount() == 1);
        assertEquals(0, rows(asked));
        assertEquals(0, ShadowToast.shownToastCount());
        row(list, 0).findViewById(R.id.iv_collect).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        row(list, 0).findViewById(R.id.btn_same).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        settle();
        // The seeded tables keep their sizes, 4 keeps and 3 asked-too marks, so the collect and
        // ask-too clicks of the visitor wrote nothing.
        assertEquals(4, server.rows("questionKeeps").size());
        assertEquals(3, server.rows("questionSames").size());
    }

    @Test
    public void myTabShowsTheUserAndOpensEachEntry() {
        MainActivity main = loginDemo();
        MyFragment my = showTab(main, 2, MyFragment.class);
        View root = my.getView();
        // The name arrives after a load and is polled. The other fields are read once it shows.
        waitUntil("the user's data", () -> "王老师".equals(text(root, R.id.tv_name)));
        assertEquals("学士", text(root, R.id.tv_grade));
        assertEquals("信用度：30", text(root, R.id.tv_credit));
        // The red dot shows for the demo user. The user in the last test shows it `INVISIBLE`.
        assertEquals(View.VISIBLE, root.findViewById(R.id.red_view).getVisibility());

        // Pairs of a view id to click and the fragment type it must push. Each entry is popped
        // again so the next click starts from the main entry.
        Object[][] entries = {
                {R.id.rl_head, PersonInfoFragment.class}, {R.id.iv_setter, SetterFragment.class},
                {R.id.tv_degree, DegreeFragment.class}, {R.id.tv_account, AccountFragment.class},
                {R.id.tv_apply, MyApplyFragment.class}, {R.id.tv_knowledge_order, KnowledgeOrderFragment.class},
                {R.id.tv_note, StudyNoteFragment.class}, {R.id.tv_thought, StudyThoughtFragment.class},
                {R.id.tv_interest, KnowledgeListFragment.class}, {R.id.tv_comment, CommentFragment.class},
                {R.id.tv_share, ShareFragment.class}, {R.id.tv_history, HistoryFragment.class},
                {R.id.tv_collect, MyCollectFragment.class}, {R.id.tv_feedback, FeedbackFragment.class}};
        for (Object[] entry : entries) {
            click(root, (Integer) entry[0]);
            waitForTop(main, (Class<? extends Fragment>) entry[1]);
            back(main);
        }
        click(root, R.id.tv_vip);
        VipFragment vip = waitForTop(main, VipFragment.class);
        assertEquals("您还不是会员", text(vip.getView(), R.id.tv_content));
        back(main);

        // The creation entry opens a bottom menu. Its two items start the same activity with
        // `type` 1 or 2, and the default of 0 makes a missing extra fail the check.
        click(root, R.id.tv_creation);
        clickDialogItem("图文");
        Intent creation = nextStarted(main);
        assertEquals(CreationActivity.class.getName(), creation.getComponent().getClassName());
        assertEquals(1, creation.getIntExtra("type", 0));
        click(root, R.id.tv_creation);
        clickDialogItem("文件");
        assertEquals(2, nextStarted(main).getIntExtra("type", 0));

        click(root, R.id.iv_message);
        assertEquals(MessageActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void interestsSaveTheChosenSubjectsOfTheWholeList() {
        MainActivity main = loginDemo();
        click(showTab(main, 2, MyFragment.class).getView(), R.id.tv_interest);
        View screen = waitForTop(main, KnowledgeListFragment.class).getView();
        // The subject labels come from a load. `label` returns null until one with that text is
        // shown.
        waitUntil("the subjects", () -> label(screen, "整本书阅读") != null);
        label(screen, "整本书阅读").performClick();
        // After both clicks, the first label is selected and the second is not. The checks below
        // assert this on freshly bound views.
        label(screen, "现代文阅读").performClick();
        // The rows bound again keep what was picked.
        ((RecyclerView) screen.findViewById(R.id.recycler)).getAdapter().notifyDataSetChanged();
        // `notifyDataSetChanged` rebinds every row. Running the looper lets the rebind finish
        // before selection is read, so the checks test the adapter's state rather than the old
        // views.
        idle();
        assertTrue(label(screen, "整本书阅读").isSelected());
        assertFalse(label(screen, "现代文阅读").isSelected());
        click(screen, R.id.btn_finish);
        waitUntil("the choice saved", () -> "保存成功".equals(lastToast()));
        List<Integer> saved = new ArrayList<>();
        for (JsonElement id : server.rows("users").get(0).getAsJsonArray("survey")) saved.add(id.getAsInt());
        // The server's array order is not asserted, so the ids are sorted before comparing. The
        // saved set also holds choices from rows that are off screen.
        Collections.sort(saved);
        assertEquals(Arrays.asList(1003, 1004, 1011), saved);
    }

    @Test
    public void ownAnswersOfTheInterestsStayWithTheirSubjects() {
        MainActivity main = loginDemo();
        click(showTab(main, 2, MyFragment.class).getView(), R.id.tv_interest);
        View screen = waitForTop(main, KnowledgeListFragment.class).getView();
        RecyclerView list = screen.findViewById(R.id.recycler);
        waitUntil("the subjects", () -> label(screen, "整本书阅读") != null);
        List<Integer> inputs = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Item view type 21 marks the rows that carry an own-answer input, and their adapter
            // positions are collected here.
            if (list.getAdapter().getItemViewType(i) == 21) inputs.add(i);
        }
        ((EditText) row(list, inputs.get(0)).findViewById(R.id.et_user)).setText("作文评改");
        // Scrolled down, the other subjects' inputs take the views of those scrolled off.
        EditText input = null;
        for (int position : inputs.subList(1, inputs.size())) {
            // Scrolling to each later input makes it bind into a view that another input used
            // before. Its text must be empty, so typed text stays with its row's data and not with
            // the view.
            scrollDown(list, position);
            input = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.et_user);
            assertEquals("", input.getText().toString());
        }
        input.setText("实验设计");
        click(screen, R.id.btn_finish);
        waitUntil("the choice saved", () -> "保存成功".equals(lastToast()));
        List<String> saved = new ArrayList<>();
        // Each saved entry carries a numeric prefix before its text. The two entries differ in
        // prefix, so a text bound to the wrong row would be saved under another prefix.
        for (JsonElement custom : server.rows("users").get(0).getAsJsonArray("customSurvey")) saved.add(custom.getAsString());
        Collections.sort(saved);
        assertEquals(Arrays.asList("109_作文评改", "409_实验设计"), saved);
    }

    @Test
    public void aPlanBoughtFromTheBalanceShowsTheMembershipAndItsDaysLeft() {
        MainActivity main = loginAs("13900000005", "123456");
        MyFragment my = showTab(main, 2, MyFragment.class);
        View root = my.getView();
        waitUntil("the user's data", () -> "陈老师".equals(text(root, R.id.tv_name)));
        // This user, unlike the demo user, has no red dot.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.red_view).getVisibility());
        // The recharge is paid on the server before the VIP screen opens, so the balance covers
        // the plan chosen below.
        server.rechargePaid("13900000005", "80.00");
        click(root, R.id.tv_vip);
        View vip = waitForTop(main, VipFragment.class).getView();
        RecyclerView plans = vip.findViewById(R.id.recycler);
        waitUntil("the plans", () -> plans.getAdapter().getItemCount() == 5);
        assertEquals("您还不是会员", text(vip, R.id.tv_content));
        // Plan row 2 is the quarterly one, which gives the 90 days the wait expects.
        row(plans, 2).performClick();
        buyVip(vip);
        waitUntil("the membership", () -> "您的季度会员还有 90 天到期".equals(text(vip, R.id.tv_content)));
    }

    // ---- helpers ----

    /** A subject label shown on the interests screen. */
    private static View label(View screen, String name) {
        // `isShown` requires the view and every ancestor to be visible and attached. This skips
        // labels in detached or hidden views, and the first shown match wins.
        for (TextView v : views(screen, TextView.class)) {
            if (v.isShown() && name.equals(v.getText().toString())) return v;
        }
        return null;
    }

    /** The demo user's mark on a question. */
    private static JsonObject mark(int question) {
        JsonObject mark = new JsonObject();
        // The uid of 1 matches the user that `hasMark` and the keep count in the tests check.
        mark.addProperty("uid", 1);
        mark.addProperty("academyid", question);
        return mark;
    }

    /** Selects a tab of the main screen and returns its fragment. */
    static <T extends Fragment> T showTab(MainActivity main, int position, Class<T> type) {
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(position).select();
        // Idling the main looper runs the tab switch's posted work, so the tab fragment exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return mainTab(main, type);
    }

    /** Whether the server holds the user's mark (collect, ask too) on the question. */
    boolean hasMark(String table, int uid, int academyid) {
        // A row must match both the uid and the question. Duplicate marks still give true.
        return server.rows(table).stream().anyMatch(m -> m.get("uid").getAsInt() == uid && m.get("academyid").getAsInt() == academyid);
    }

    /** Clicks the item of the bottom menu dialog showing the text. */
    static void clickDialogItem(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ArrayList<View> found = new ArrayList<>();
        // `FIND_VIEWS_WITH_TEXT` matches text case-insensitively as a substring. If nothing
        // matches, `get(0)` throws, which fails the test.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment of one of the main screen's tabs. */
    static <T extends Fragment> T mainTab(MainActivity main, Class<T> type) {
        // The main fragment is found by its class-name tag. Its child manager holds the tab
        // fragments, and the first instance of the type is returned.
        Fragment mainFragment = main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        for (Fragment f : mainFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    static void back(MainActivity main) {
        main.onBackPressed();
        // Exactly one entry left means only the main screen remains. A pushed screen that fails to
        // pop keeps this wait from passing.
        waitUntil("the main screen again", () -> main.getSupportFragmentManager().getBackStackEntryCount() == 1);
    }

    /** Clicks the banner's image of the given index, as a user does once it has slid in. */
    static void clickBanner(Banner banner, int index) {
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // Pager positions run one ahead of image indices, so image 0 sits at position 1. Passing
        // false jumps there without animation.
        pages.setCurrentItem(index + 1, false);
        final View[] shown = new View[1];
        waitUntil("banner image " + index, () -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                View v = pages.getChildAt(i);
                // The image on screen is the child whose left edge equals the pager's scroll
                // offset. For example, at width 1080 and position 1 the scroll is 1080. Requiring
                // a width above zero skips the unlaid-out state, where every left edge and the
                // scroll are both 0.
                if (pages.getWidth() > 0 && v.getLeft() == pages.getScrollX()) shown[0] = v;
            }
            return shown[0] != null;
        });
        shown[0].performClick();
    }

    /** The page at the position of the host's ViewPager (R.id.viewPager), once it is made. */
    static Fragment page(Fragment host, int position) {
        // Pager-managed pages are tagged `android:switcher:<pager id>:<position>`. A page gets its
        // tag only once it is created, so the lookup is polled.
        String tag = "android:switcher:" + R.id.viewPager + ":" + position;
        waitUntil("page " + position, () -> host.getChildFragmentManager().findFragmentByTag(tag) != null);
        return host.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** How many data rows a list shows (its empty view is no row). */
    static int rows(RecyclerView list) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // An empty adapter still shows its empty view as one item, but `getItem(0)` is null then.
        // A null first item means no data rows, and otherwise every item is counted.
        return adapter == null || adapter.getItem(0) == null ? 0 : adapter.getItemCount();
    }
}
