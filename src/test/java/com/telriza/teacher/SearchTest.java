/*
 * Tests the School tab's search screen against the server's search tables. Each test logs in the
 * demo user and opens the search screen from the School tab. It types a word and fires the
 * keyboard's search action, then reads three things: the history and hot-word labels from their
 * FlowLayouts, the course list on page 0 and the question list on page 1. It then compares these
 * with server.rows of the history and word tables. The helpers keep no state of their own and act
 * only on the views passed in. Any check that depends on a server answer is wrapped in waitUntil.
 */
package com.telriza.teacher;

import static com.telriza.teacher.MainTabsTest.page;
import static com.telriza.teacher.MainTabsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.nex3z.flowlayout.FlowLayout;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.fragment.main.SchoolFragment;
import com.telriza.teacher.fragment.main.StudyFragment;
import com.telriza.teacher.fragment.main.school.SearchFragment;
import com.telriza.teacher.fragment.main.study.QuestionDetailFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search from the School tab: the history the server keeps, courses and questions by a word. */
public class SearchTest extends AppTest {

    @Test
    public void searchFindsCoursesAndQuestionsAndKeepsTheWord() {
        MainActivity main = loginDemo();
        SearchFragment search = openSearch(main);
        View root = search.getView();
        // The history arrives from the server after the screen opens, so the test waits on its
        // size before comparing the order of labels.
        waitUntil("history and hot words", () -> labels(root, R.id.flow_history).size() == 2);
        assertEquals(Arrays.asList("作文", "函数"), labels(root, R.id.flow_history));
        assertEquals(Arrays.asList("阅读", "函数", "作文", "听力"), labels(root, R.id.flow_hot));

        // A search makes the result area visible at once; the rows below still come in later.
        search(root, "阅读");
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_search_result).getVisibility());
        // The course page's list is found through the search fragment's first page and is only
        // read after the word has been sent.
        RecyclerView courses = list(search, 0);
        waitUntil("courses with the word, newest first", () -> rows(courses) == 3);
        assertEquals("英语阅读理解的推理判断题", text(row(courses, 0), R.id.tv_title));
        ((TabLayout) root.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The question page is read after its tab is selected, with index 1 matching the tab
        // index.
        RecyclerView questions = list(search, 1);
        waitUntil("questions with the word", () -> rows(questions) == 1);
        assertEquals("整本书阅读怎样检查学生的进度？", text(row(questions, 0), R.id.tv_title));

        row(questions, 0).performClick();
        // Opening a question result passes the question's id to the detail screen as "academyId";
        // a course result passes it as "CollegeId".
        assertEquals("11", waitForTop(main, QuestionDetailFragment.class).getArguments().getString("academyId"));
        // Waits until the back stack holds two entries again, which puts the search screen back on
        // top before its tabs are touched.
        back(main, 2);
        ((TabLayout) root.findViewById(R.id.tab_layout)).getTabAt(0).select();
        row(courses, 0).performClick();
        assertEquals("16", waitForTop(main, CourseDetailFragment.class).getArguments().getString("CollegeId"));
        back(main, 2);

        // The server keeps the word first in the history, and counts it once more as hot.
        back(main, 1);
        // A fresh search screen loads the history again, now with the searched word first and one
        // more entry than before.
        View again = openSearch(main).getView();
        waitUntil("the word in the history", () -> labels(again, R.id.flow_history).size() == 3);
        assertEquals(Arrays.asList("阅读", "作文", "函数"), labels(again, R.id.flow_history));
        // The searched word's hot counter in the searchWords table reads 6 after this single
        // search.
        assertEquals(6, server.rows("searchWords").stream()
                .filter(w -> w.get("antistop").getAsString().equals("阅读")).findFirst().get().get("count").getAsInt());
    }

    @Test
    public void deletingTheHistoryThenSearchingAHotWord() {
        MainActivity main = loginDemo();
        SearchFragment search = openSearch(main);
        View root = search.getView();
        waitUntil("history", () -> labels(root, R.id.flow_history).size() == 2);
        // The delete icon clears the history on the server and hides the history block.
        click(root, R.id.iv_delete);
        waitUntil("history hidden", () -> root.findViewById(R.id.rl_history).getVisibility() == View.GONE);
        assertEquals(0, server.rows("searchHistory").size());

        ((FlowLayout) root.findViewById(R.id.flow_hot)).getChildAt(1).performClick();
        assertEquals("函数", ((EditText) root.findViewById(R.id.et_search)).getText().toString());
        waitUntil("courses with 函数", () -> rows(list(search, 0)) == 2);
        waitUntil("questions with 函数", () -> rows(list(search, 1)) == 1);
        // A search started from a hot label is recorded like a typed one: the emptied history
        // gains exactly one row.
        assertEquals(1, server.rows("searchHistory").size());

        back(main, 1);
        View again = openSearch(main).getView();
        // Reopening shows the history block again once it has an entry.
        waitUntil("history again", () -> labels(again, R.id.flow_history).size() == 1);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_history).getVisibility());
    }

    @Test
    public void emptyWordIsRefusedAndAWordWithoutMatchesShowsEmptyLists() {
        MainActivity main = loginDemo();
        SearchFragment search = openSearch(main);
        View root = search.getView();
        waitUntil("history", () -> labels(root, R.id.flow_history).size() == 2);
        // A word of spaces only is refused with a toast. The result area stays INVISIBLE rather
        // than GONE.
        search(root, "   ");
        assertEquals("请输入搜索内容", lastToast());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.ll_search_result).getVisibility());
        // settle lets any pending request finish, so the unchanged count of 2 shows that nothing
        // was recorded.
        settle();
        assertEquals(2, server.rows("searchHistory").size());

        search(root, "量子");
        RecyclerView courses = list(search, 0);
        RecyclerView questions = list(search, 1);
        // The history row count going from 2 to 3 is used as the sign that the server has
        // answered.
        waitUntil("both searches answered", () -> server.rows("searchHistory").size() == 3);
        settle();
        assertEquals(0, rows(courses));
        assertEquals(0, rows(questions));
        // With no results, position 0 still holds a placeholder view, and its text is what is
        // checked.
        assertEquals("暂无数据", text(row(courses, 0), R.id.text));
    }

    @Test
    public void resultsComeTenAPageAndANewWordStartsAgain() {
        MainActivity main = loginDemo();
        SearchFragment search = openSearch(main);
        View root = search.getView();
        search(root, "的");
        RecyclerView courses = list(search, 0);
        RecyclerView questions = list(search, 1);
        // Both lists fill ten rows a page for a word that matches many entries.
        waitUntil("first pages", () -> rows(courses) == 10 && rows(questions) == 10);
        loadMore(courses);
        // The second course page adds nine rows, so 10 + 9 = 19 is the whole match set.
        waitUntil("second course page", () -> rows(courses) == 19);
        loadMore(courses);
        loadMore(questions);
        // Further load requests past the end add nothing: courses stay at 19, and questions stay
        // at their single page of 10.
        settle();
        assertEquals(19, rows(courses));
        assertEquals(10, rows(questions));

        search(root, "函数");
        // A new word replaces both lists instead of appending, leaving 2 courses and 1 question.
        waitUntil("the new word's results only", () -> rows(courses) == 2 && rows(questions) == 1);
        assertEquals("指数函数与对数函数", text(row(courses, 0), R.id.tv_title));
    }

    @Test
    public void askingTooOnASearchedQuestionMarksThatQuestionInTheBank() {
        MainActivity main = loginDemo();
        // The Study tab's first page is shown first so that the question bank list exists and has
        // loaded. It is checked again at the end.
        RecyclerView bank = page(MainTabsTest.showTab(main, 1, StudyFragment.class), 0).getView().findViewById(R.id.recycler);
        waitUntil("the question bank", () -> rows(bank) == 10);
        // The test returns to the School tab, since openSearch clicks that tab's search icon.
        MainTabsTest.showTab(main, 0, SchoolFragment.class);
        SearchFragment search = openSearch(main);
        search(search.getView(), "的");
        RecyclerView questions = list(search, 1);
        waitUntil("questions with the word", () -> rows(questions) == 10);
        // the fifth result is the bank's sixth question
        row(questions, 4).performClick();
        // The result opens the same question detail screen that the bank uses.
        View detail = waitForTop(main, QuestionDetailFragment.class).getView();
        // The detail has loaded once tv_1 shows the question's status text.
        waitUntil("the question", () -> "提问中".equals(text(detail, R.id.tv_1)));
        // tv_same is the "ask too" action; its success toast is awaited before leaving.
        click(detail, R.id.tv_same);
        waitUntil("asked too", () -> "同问成功".equals(lastToast()));
        back(main, 2);
        ((TabLayout) search.getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        // After returning, the result row drops its btn_same button without a new search.
        waitUntil("the result asked too", () -> row(questions, 4).findViewById(R.id.btn_same) == null);

        back(main, 1);
        MainTabsTest.showTab(main, 1, StudyFragment.class);
        // Bank row 5 is the question asked too, and it also loses btn_same. Row 4, another
        // question, keeps it.
        assertEquals("文言文实词积累用什么方法？", text(row(bank, 5), R.id.tv_title));
        waitUntil("the bank's row asked too", () -> row(bank, 5).findViewById(R.id.btn_same) == null);
        assertEquals("英语听力课如何分层？", text(row(bank, 4), R.id.tv_title));
        assertNotNull(row(bank, 4).findViewById(R.id.btn_same));
    }

    // ---- helpers ----

    private static SearchFragment openSearch(MainActivity main) {
        // Needs the School tab to be the current main tab, because its search icon opens the
        // search screen.
        SchoolFragment school = MainTabsTest.mainTab(main, SchoolFragment.class);
        click(school.getView(), R.id.iv_search);
        return waitForTop(main, SearchFragment.class);
    }

    /** Types the word and presses the keyboard's search key. */
    private static void search(View root, String word) {
        EditText box = root.findViewById(R.id.et_search);
        box.setText(word);
        // Calls onEditorAction with IME_ACTION_SEARCH, which reaches the screen's editor action
        // listener the same way the keyboard key does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static RecyclerView list(SearchFragment search, int position) {
        // Each result page is a fragment of the search screen whose view holds a list with id
        // recycler.
        return page(search, position).getView().findViewById(R.id.recycler);
    }

    /**
     * The list's direct parent must be a TwinklingRefreshLayout; startLoadMore triggers the same
     * request as a pull at the bottom.
     */
    private static void loadMore(RecyclerView list) {
        ((TwinklingRefreshLayout) list.getParent()).startLoadMore();
    }

    private static List<String> labels(View root, int flowId) {
        FlowLayout flow = root.findViewById(flowId);
        List<String> out = new ArrayList<>();
        // Every child of the flow layout is read as a TextView, in display order.
        for (int i = 0; i < flow.getChildCount(); i++) out.add(((TextView) flow.getChildAt(i)).getText().toString());
        return out;
    }

    private static void back(MainActivity main, int screens) {
        main.onBackPressed();
        // Pressing back pops one screen, and the wait holds until the back stack count equals the
        // number passed in.
        waitUntil(screens + " screens", () -> main.getSupportFragmentManager().getBackStackEntryCount() == screens);
    }
}
