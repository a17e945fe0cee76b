/*
 * Drives the teacher app's question screens end to end under Robolectric. Each test logs in, or
 * enters as a visitor, and walks by real clicks through the Study tab's question bank, the
 * question detail, the ask form, the all-answers list and the order-taking form. It then checks
 * both the bound rows and the rows the test server recorded. The helpers at the bottom find
 * fragments through nested fragment managers, lay lists out on a tall surface so their rows are
 * bound, and tell rows apart by adapter view type. Expected titles, counts and ids are hard-coded
 * against the test server's data.
 */
package com.telriza.teacher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.telriza.teacher.activity.login.LoginActivity;
import com.telriza.teacher.event.PictureEvent;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.fragment.main.StudyFragment;
import com.telriza.teacher.fragment.main.study.AllAnswerFragment;
import com.telriza.teacher.fragment.main.study.OrderReceivingFragment;
import com.telriza.teacher.fragment.main.study.QuestionDetailFragment;
import com.telriza.teacher.fragment.main.study.QuestionDetailFragment2;
import com.telriza.teacher.fragment.main.study.SendProblemFragment;
import com.telriza.teacher.fragment.main.study.StudyMyOrderFragment;
import com.telriza.teacher.fragment.main.study.StudyMyQuestionFragment;
import com.telriza.teacher.fragment.main.study.StudyQuestionWarehouseFragment;
import com.telriza.teacher.view.MyRichTextEditor;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends AppTest, which supplies server, click, waitUntil, settle, lastToast, waitForTop and the
 * other helpers called here without a definition.
 */
public class QuestionTest extends AppTest {

    /**
     * The uid that recorded rows are compared with; rows written while logged in as the demo user
     * must carry it in their "uid" field.
     */
    private static final int DEMO_ID = 1;

    /**
     * Typing a title brings up similar questions, and one of them can be opened and left again. A
     * subject, text and two pictures are then added and the question is sent. The new server row
     * must hold the title, uid, subject id and both pictures in pick order, and the question must
     * lead "my questions".
     */
    @Test
    public void askQuestionWithPicturesShowsUnderMyQuestions() throws Exception {
        MainActivity main = studyTab();
        click(find(main, StudyFragment.class).getView(), R.id.iv_send_question);
        View send = waitForTop(main, SendProblemFragment.class).getView();
        // Lets the freshly opened form finish its pending main-looper work before any text is
        // typed into it.
        settle();

        // the similar questions of the words typed
        EditText title = send.findViewById(R.id.et_title);
        title.setText("函数");
        RecyclerView similar = send.findViewById(R.id.recycler);
        // The wait is on the list becoming visible, and titles are only read after that.
        waitUntil("similar questions", () -> similar.getVisibility() == View.VISIBLE);
        // Exactly one bank question matches the typed word, so the list must hold that single
        // title.
        assertEquals(Arrays.asList("函数单调性的定义怎么引入更自然？"), titles(similar));

        row(similar, "函数单调性的定义怎么引入更自然？").performClick();
        View seen = waitForTop(main, QuestionDetailFragment.class).getView();
        waitUntil("the similar question", () -> "函数单调性的定义怎么引入更自然？".equals(headTitle(seen)));
        // Back from the similar question's detail must land on the same unsent form, because the
        // following steps keep using its views.
        pressBack(main);
        assertTrue(top(main) instanceof SendProblemFragment);

        title.setText("函数图像怎样画给学生看？");
        click(send, R.id.ll_type);
        // pick waits for the bottom menu and clicks the item with this exact text; the chosen
        // subject must then show in tv_type.
        pick("函数");
        assertEquals("函数", ((TextView) send.findViewById(R.id.tv_type)).getText().toString());
        MyRichTextEditor editor = send.findViewById(R.id.et_new_content);
        ((EditText) editor.getChildAt(0)).setText("先看两张图：");

        // two pictures picked: they keep the order picked, uploaded, in the question's content
        byte[] first = "first picture".getBytes();
        byte[] second = "second picture".getBytes();
        // Posting the PictureEvent on the default bus hands the editor two files as the picker
        // would. The order of this list is the order the byte checks below expect.
        EventBus.getDefault().post(new PictureEvent(Arrays.asList(media("first.png", first), media("second.png", second))));
        // The pictures are inserted after the post returns, so the test waits until the editor
        // reports both image paths.
        waitUntil("pictures inserted", () -> editor.getImagePaths().size() == 2);
        click(send, R.id.tv_send);
        // The success toast is the sign that the send went through.
        waitUntil("sent", () -> "发布成功".equals(lastToast()));
        // The form leaves the stack only after a delay, so each poll advances the main looper by
        // 100 ms until something else is on top.
        waitUntil("back to the tabs", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !(top(main) instanceof SendProblemFragment);
        });

        // last takes the newest "questions" row, which must be the one just sent.
        JsonObject asked = last(server.rows("questions"));
        assertEquals("函数图像怎样画给学生看？", asked.get("heading").getAsString());
        assertEquals(DEMO_ID, asked.get("uid").getAsInt());
        assertEquals(201, asked.get("subjectid").getAsInt());
        String content = asked.get("content").getAsString();
        assertTrue(content, content.contains("先看两张图"));
        // imgSources pulls the picture URLs out of the stored content. Index 0 must download to
        // the first file's bytes and index 1 to the second's, which shows that uploading kept pick
        // order.
        List<String> pictures = imgSources(content);
        assertEquals(2, pictures.size());
        assertArrayEquals(first, get(pictures.get(0)));
        assertArrayEquals(second, get(pictures.get(1)));

        // my questions: the question asked first
        TabLayout tabs = find(main, StudyFragment.class).getView().findViewById(R.id.tab_layout);
        // Study's tab 1 is "my questions", and myQuestions(main, 0) waits for its list of
        // questions asked.
        tabs.getTabAt(1).select();
        RecyclerView mine = myQuestions(main, 0);
        waitUntil("my questions", () -> titles(mine).contains("函数图像怎样画给学生看？"));
        // The new question must be row 0, not just somewhere in the list.
        assertEquals("函数图像怎样画给学生看？", titles(mine).get(0));
    }

    /**
     * Each missing field stops the send with its own toast, in order: no subject, then a blank
     * title, then empty content. No server row is added, and the form stays on top.
     */
    @Test
    public void sendingRefusedWithoutSubjectTitleOrContent() {
        MainActivity main = studyTab();
        click(find(main, StudyFragment.class).getView(), R.id.iv_send_question);
        View send = waitForTop(main, SendProblemFragment.class).getView();
        settle();
        // The count is taken before any attempt, so the final check proves that none of the three
        // refused sends reached the server.
        int before = server.rows("questions").size();

        ((EditText) send.findViewById(R.id.et_title)).setText("标题");
        ((EditText) ((ViewGroup) send.findViewById(R.id.et_new_content)).getChildAt(0)).setText("内容");
        click(send, R.id.tv_send);
        // Title and content are filled but no subject is chosen, so the subject check must fire
        // first.
        assertEquals("请选择问题分类", lastToast());

        click(send, R.id.ll_type);
        pick("概率统计");
        ((EditText) send.findViewById(R.id.et_title)).setText("  ");
        click(send, R.id.tv_send);
        // A title of two spaces is refused just like no title.
        assertEquals("请输入标题", lastToast());

        ((EditText) send.findViewById(R.id.et_title)).setText("标题");
        ((EditText) ((ViewGroup) send.findViewById(R.id.et_new_content)).getChildAt(0)).setText("");
        click(send, R.id.tv_send);
        assertEquals("请输入内容", lastToast());

        // settle lets any request still in flight arrive before the rows are counted.
        settle();
        assertEquals(before, server.rows("questions").size());
        assertTrue(top(main) instanceof SendProblemFragment);
    }

    /**
     * Opens an approved question and checks the detail list. It must show an answer-count row,
     * three answers, a row leading to more answers, then ten related questions that exclude the
     * opened one. Sorting by popularity must change the shown answers and leave the related rows
     * alone.
     */
    @Test
    public void detailShowsAnswersAndRelatedQuestionsAndSortsAnswers() {
        MainActivity main = studyTab();
        View detail = openFromBank(main, "函数单调性的定义怎么引入更自然？");
        assertEquals("已通过", text(detail, R.id.tv_1));
        // This question's bottom action bar is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());
        RecyclerView rows = detail.findViewById(R.id.recycler);
        // Related questions load after the question itself, so the test waits for one of them
        // before reading the list.
        waitUntil("related questions", () -> titles(rows).contains("立体几何作图有什么好工具？"));

        // the answers (three shown, then "more"), then the related questions, the subject's first
        assertEquals("4个回答", text(rowOfType(rows, 6), R.id.tv_number));
        assertEquals(Arrays.asList("函数单调性的教学设计", "立体几何中的空间想象", "指数函数与对数函数"), answerTitles(rows));
        // Type 8 is the row that opens the full answer list; clicking it is exercised in the
        // all-answers test.
        assertTrue(rowOfType(rows, 8) != null);
        List<String> related = titles(rows);
        assertEquals(Arrays.asList("概率的情境题怎么设计？", "立体几何作图有什么好工具？"),
                related.subList(0, 2));
        // The first page has ten related rows, and the opened question itself is not among them.
        assertEquals(10, related.size());
        assertFalse(related.contains("函数单调性的定义怎么引入更自然？"));

        rowOfType(rows, 6).findViewById(R.id.tv_sort).performClick();
        pick("按热度排序");
        // By popularity a different answer takes the first place and one answer left out before
        // now shows, so the test waits on the first title changing.
        waitUntil("answers by views", () -> answerTitles(rows).get(0).equals("指数函数与对数函数"));
        assertEquals(Arrays.asList("指数函数与对数函数", "函数单调性的教学设计", "概率初步的情境教学"), answerTitles(rows));
        assertEquals(10, titles(rows).size());
    }

    /**
     * On a question still being asked, collect toggles a questionKeeps row and the toolbar icon.
     * "Asked too" adds a questionSames row and swaps the bar to the take button. The bank row then
     * loses its "asked too" button. Deleting the row under my questions' "asked too" list removes
     * both the server mark and the list row.
     */
    @Test
    public void detailCollectsAndAsksToo() {
        MainActivity main = studyTab();
        View detail = openFromBank(main, "文言文实词积累用什么方法？");
        assertEquals("提问中", text(detail, R.id.tv_1));
        Toolbar toolbar = detail.findViewById(R.id.toolbar);

        MenuItem collect = toolbar.getMenu().findItem(R.id.action_collect);
        // performIdentifierAction runs the menu item as a tap would; the second identical call
        // undoes the first.
        toolbar.getMenu().performIdentifierAction(R.id.action_collect, 0);
        waitUntil("collected", () -> hasMark("questionKeeps", 7));
        // The icon is checked by the resource id its drawable was created from, read through the
        // shadow.
        waitUntil("icon", () -> shadowOf(collect.getIcon()).getCreatedFromResId() == R.mipmap.collect_blue);
        toolbar.getMenu().performIdentifierAction(R.id.action_collect, 0);
        waitUntil("collect undone", () -> !hasMark("questionKeeps", 7));
        waitUntil("icon", () -> shadowOf(collect.getIcon()).getCreatedFromResId() != R.mipmap.collect_blue);

        click(detail, R.id.tv_same);
        waitUntil("asked too", () -> "同问成功".equals(lastToast()));
        assertTrue(hasMark("questionSames", 7));
        // After asking too, tv_same hides and tv_receiving shows in its place.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_same).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_receiving).getVisibility());

        // the bank's row no longer offers "asked too"
        pressBack(main);
        RecyclerView bank = list(main, StudyQuestionWarehouseFragment.class);
        // The bank row must still exist, but without a btn_same view.
        assertNull(row(bank, "文言文实词积累用什么方法？").findViewById(R.id.btn_same));

        // undone under my questions, those I asked too
        ((TabLayout) find(main, StudyFragment.class).getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        // My questions' own tabs exist only once that fragment is attached, so the test waits
        // before selecting its tab 1.
        waitUntil("my questions", () -> find(main, StudyMyQuestionFragment.class) != null);
        ((TabLayout) find(main, StudyMyQuestionFragment.class).getView().findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Index 1 selects the "asked too" list.
        RecyclerView askedToo = myQuestions(main, 1);
        ((TwinklingRefreshLayout) askedToo.getParent()).startRefresh();
        // A refresh is started on the list's TwinklingRefreshLayout parent so that it reloads and
        // shows the new mark.
        waitUntil("asked too", () -> row(askedToo, "文言文实词积累用什么方法？") != null);
        row(askedToo, "文言文实词积累用什么方法？").findViewById(R.id.delete).performClick();
        waitUntil("asked too undone", () -> !hasMark("questionSames", 7));
        // The server mark is checked first, then the list row, since each is waited on separately.
        waitUntil("row gone", () -> row(askedToo, "文言文实词积累用什么方法？") == null);
    }

    /**
     * Scrolling rebinds row views, and a collect tap on an already-collected related question must
     * then add no keep row. Taking two related questions in turn must open the form for the one
     * tapped last, with ids 8 and then 7.
     */
    @Test
    public void relatedRowsCollectAndTakeTheirOwnQuestion() {
        // The demo user's keeps are counted up front for comparison after the collect tap below.
        long keeps = server.rows("questionKeeps").stream().filter(k -> k.get("uid").getAsInt() == DEMO_ID).count();
        MainActivity main = studyTab();
        RecyclerView bank = list(main, StudyQuestionWarehouseFragment.class);
        waitUntil("the bank", () -> row(bank, "电磁感应的演示实验怎么做更明显？") != null);
        row(bank, "电磁感应的演示实验怎么做更明显？").performClick();
        RecyclerView rows = waitForTop(main, QuestionDetailFragment.class).getView().findViewById(R.id.recycler);
        // Twelve adapter items means the related questions are in; the last index is 11, which the
        // scroll loop aims for.
        waitUntil("related questions", () -> rows.getAdapter().getItemCount() == 12);
        // Scrolled down, the collected question at the end takes the view of an uncollected one.
        LinearLayoutManager layout = (LinearLayoutManager) rows.getLayoutManager();
        // Scrolls 30 px at a time and idles after each step until item 11 is fully visible. The
        // loop is capped at 300 steps, so a list that never gets there cannot loop forever.
        for (int i = 0; i < 300 && layout.findLastCompletelyVisibleItemPosition() < 11; i++) {
            rows.scrollBy(0, 30);
            idle();
        }
        // The tap goes to the view that shows this title after the scroll.
        click(shown(rows, "函数单调性的定义怎么引入更自然？"), R.id.iv_collect);
        settle();
        // An equal count shows that the tap neither added a keep nor removed one.
        assertEquals(keeps, server.rows("questionKeeps").stream().filter(k -> k.get("uid").getAsInt() == DEMO_ID).count());

        // Taking one question, then another: the form is for the one tapped last.
        row(rows, "英语听力课如何分层？").findViewById(R.id.btn_receiving).performClick();
        pick("无创作作品");
        // The form's arguments carry the question id, which is 8 for this row.
        assertEquals(8, waitForTop(main, OrderReceivingFragment.class).getArguments().getInt("questionId"));
        pressBack(main);
        row(rows, "文言文实词积累用什么方法？").findViewById(R.id.btn_receiving).performClick();
        pick("无创作作品");
        // The second take must carry 7, not the 8 from before.
        assertEquals(7, waitForTop(main, OrderReceivingFragment.class).getArguments().getInt("questionId"));
    }

    /**
     * The bar follows status and owner. On my own question there are no actions and no collect
     * item. On a question taken by someone else and applied for by me, only tv_same is left.
     * Opened from my orders, the detail states my application's state.
     */
    @Test
    public void detailBarFollowsStatusAndOwner() {
        MainActivity main = studyTab();
        // my own question: no actions, nothing to collect
        View own = openFromBank(main, "议论文分论点总是写不深怎么办？");
        assertEquals(View.GONE, own.findViewById(R.id.ll_bottom).getVisibility());
        // The collect item is absent from the menu, not merely hidden.
        assertNull(((Toolbar) own.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_collect));
        pressBack(main);

        // taken by someone, applied for by me: only "asked too" is left
        View taken = openFromBank(main, "读后续写怎样控制字数？");
        assertEquals("已接单", text(taken, R.id.tv_1));
        assertEquals(View.VISIBLE, taken.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, taken.findViewById(R.id.tv_receiving).getVisibility());
        assertEquals(View.VISIBLE, taken.findViewById(R.id.tv_same).getVisibility());
        pressBack(main);

        // my orders: the detail tells the state of my application
        ((TabLayout) find(main, StudyFragment.class).getView().findViewById(R.id.tab_layout)).getTabAt(2).select();
        RecyclerView orders = list(main, StudyMyOrderFragment.class);
        // The demo user starts with two orders.
        waitUntil("my orders", () -> titles(orders).size() == 2);
        row(orders, "整本书阅读怎样检查学生的进度？").performClick();
        // Rows in my orders open QuestionDetailFragment2 rather than the bank's detail.
        View approved = waitForTop(main, QuestionDetailFragment2.class).getView();
        waitUntil("state", () -> "审核通过".equals(text(approved, R.id.tv_1)));
        pressBack(main);
        row(orders, "读后续写怎样控制字数？").performClick();
        View review = waitForTop(main, QuestionDetailFragment2.class).getView();
        waitUntil("state", () -> "审核中".equals(text(review, R.id.tv_1)));
    }

    /**
     * From the detail's type 8 row, the all-answers screen lists all four answers plus related
     * questions. It pages related questions from 10 to 11 and then stops. Sorting answers by time
     * keeps the loaded related rows. An answer tap opens its course, and a related-question tap
     * opens that question.
     */
    @Test
    public void allAnswersPagesAndOpensCourseOrQuestion() {
        MainActivity main = studyTab();
        View detail = openFromBank(main, "函数单调性的定义怎么引入更自然？");
        RecyclerView detailRows = detail.findViewById(R.id.recycler);
        waitUntil("related questions", () -> titles(detailRows).size() == 10);
        rowOfType(detailRows, 8).performClick();
        AllAnswerFragment all = waitForTop(main, AllAnswerFragment.class);
        RecyclerView rows = all.getView().findViewById(R.id.recycler);
        assertEquals(Arrays.asList("函数单调性的教学设计", "立体几何中的空间想象", "指数函数与对数函数", "概率初步的情境教学"),
                answerTitles(rows));
        assertEquals(10, titles(rows).size());

        // paging on: the eleventh related question, then the end
        TwinklingRefreshLayout refresh = all.getView().findViewById(R.id.refreshLayout);
        // The first load-more adds the eleventh row; two more, each followed by settle, add
        // nothing, so eleven is the end.
        refresh.startLoadMore();
        waitUntil("page 2", () -> titles(rows).size() == 11);
        refresh.startLoadMore();
        settle();
        refresh.startLoadMore();
        settle();
        assertEquals(11, titles(rows).size());

        Toolbar toolbar = all.getView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_sort, 0);
        pick("按时间排序");
        waitUntil("answers newest first", () -> answerTitles(rows).get(0).equals("立体几何中的空间想象"));
        assertEquals(Arrays.asList("立体几何中的空间想象", "概率初步的情境教学", "指数函数与对数函数", "函数单调性的教学设计"),
                answerTitles(rows));
        // The sort item's title shows the order picked.
        assertEquals("按时间排序", toolbar.getMenu().findItem(R.id.action_sort).getTitle().toString());
        // Re-sorting keeps all eleven related rows, the paged-in one included.
        assertEquals(11, titles(rows).size());

        row(rows, "概率初步的情境教学").performClick();
        CourseDetailFragment course = waitForTop(main, CourseDetailFragment.class);
        // The answer opens CourseDetailFragment with the course id passed as the string argument
        // "CollegeId".
        assertEquals("15", course.getArguments().getString("CollegeId"));
        pressBack(main);
        // The next row is looked up in this screen's list, so the test first waits for this screen
        // to be on top again.
        waitForTop(main, AllAnswerFragment.class);
        row(rows, "立体几何作图有什么好工具？").performClick();
        View related = waitForTop(main, QuestionDetailFragment.class).getView();
        waitUntil("the related question", () -> "立体几何作图有什么好工具？".equals(headTitle(related)));
    }

    /**
     * Taking a question with "has works" shows the extra head section; the form is then filled and
     * committed. The orderTakings row must hold the question id, uid, status 1, the stage text and
     * both days. Back on the detail the state reads taken, the take button is gone, and my orders
     * leads with this question.
     */
    @Test
    public void takeQuestionMovesItToMyOrders() {
        MainActivity main = studyTab();
        View detail = openFromBank(main, "英语听力课如何分层？");
        click(detail, R.id.tv_receiving);
        pick("已有创作作品");
        View form = waitForTop(main, OrderReceivingFragment.class).getView();
        // ll_head shows for this choice; the "no works" choice hides it, which the next test
        // checks.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_head).getVisibility());
        fillForm(form);
        ((EditText) form.findViewById(R.id.et_1)).setText("高中");
        click(form, R.id.btn_commit);
        waitUntil("applied", () -> lastToast() != null && lastToast().startsWith("提交成功"));
        JsonObject taking = last(server.rows("orderTakings"));
        assertEquals(8, taking.get("academyid").getAsInt());
        assertEquals(DEMO_ID, taking.get("uid").getAsInt());
        assertEquals(1, taking.get("status").getAsInt());
        assertEquals("高中", taking.get("aplication_stage").getAsString());
        // fillForm checks workday and weekend, and they arrive joined by a comma in one string.
        assertEquals("工作日,周末", taking.get("date").getAsString());
        // The detail View kept from before the form is checked after backTo, so it must have
        // updated in place.
        backTo(main, QuestionDetailFragment.class);
        assertEquals("已接单", text(detail, R.id.tv_1));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_receiving).getVisibility());

        pressBack(main);
        ((TabLayout) find(main, StudyFragment.class).getView().findViewById(R.id.tab_layout)).getTabAt(2).select();
        RecyclerView orders = list(main, StudyMyOrderFragment.class);
        // There were two orders, so three now, with the new one first.
        waitUntil("my orders", () -> titles(orders).size() == 3);
        assertEquals("英语听力课如何分层？", titles(orders).get(0));
    }

    /**
     * Checks the take form and the duplicate refusal for question 12. Cancelling the choice or
     * leaving the form writes nothing, and each invalid field gets its own toast. A valid commit
     * updates the detail, and a second application is refused.
     */
    @Test
    public void takingChecksTheFormAndRefusesTwice() {
        MainActivity main = studyTab();
        // HandlerFailures is registered on the default bus, and its seen list must still be empty
        // after the successful apply.
        HandlerFailures thrown = new HandlerFailures();
        EventBus.getDefault().register(thrown);
        View detail = openFromBank(main, "电磁感应的演示实验怎么做更明显？");
        // cancelling the choice, or leaving the form, takes nothing
        click(detail, R.id.tv_receiving);
        waitUntil("the menu", () -> menu() != null);
        // Cancelling the bottom menu must not open a form; the next tap must show the menu again.
        menu().findViewById(R.id.bottom_menu_dialog_cancel).performClick();
        click(detail, R.id.tv_receiving);
        pick("无创作作品");
        View form = waitForTop(main, OrderReceivingFragment.class).getView();
        assertEquals(View.GONE, form.findViewById(R.id.ll_head).getVisibility());
        pressBack(main);
        settle();
        // Leaving the form by back and letting requests finish writes no orderTakings row for
        // question 12.
        assertFalse(hasMark("orderTakings", 12));

        click(detail, R.id.tv_receiving);
        pick("无创作作品");
        form = waitForTop(main, OrderReceivingFragment.class).getView();
        // fillForm gives a form that passes every check, then single fields are broken one at a
        // time so each toast traces to one check.
        fillForm(form);
        ((EditText) form.findViewById(R.id.et_name)).setText("");
        click(form, R.id.btn_commit);
        assertEquals("请输入姓名", lastToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("王老师");
        ((EditText) form.findViewById(R.id.et_phone)).setText("1380000");
        click(form, R.id.btn_commit);
        // Seven digits are refused as a malformed phone number; the eleven-digit number passes.
        assertEquals("手机号格式不正确", lastToast());
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        ((CheckBox) form.findViewById(R.id.cb_workday)).setChecked(false);
        ((CheckBox) form.findViewById(R.id.cb_weekend)).setChecked(false);
        click(form, R.id.btn_commit);
        // With workday and weekend both cleared, no day is chosen.
        assertEquals("请选择方便联系的日期", lastToast());
        ((CheckBox) form.findViewById(R.id.cb_anytime)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.cb_forenoon)).setChecked(false);
        click(form, R.id.btn_commit);
        // anytime satisfies the day check, but with forenoon cleared no time slot remains.
        assertEquals("请选择方便联系的时段", lastToast());
        settle();
        // None of the four refused commits wrote a row.
        assertFalse(hasMark("orderTakings", 12));

        ((CheckBox) form.findViewById(R.id.cb_evening)).setChecked(true);
        click(form, R.id.btn_commit);
        waitUntil("applied", () -> hasMark("orderTakings", 12));
        JsonObject taking = last(server.rows("orderTakings"));
        // With "no works" the state is "2" and the row has no aplication_stage field at all,
        // unlike the "has works" path.
        assertEquals("2", taking.get("state").getAsString());
        assertFalse(taking.has("aplication_stage"));
        backTo(main, QuestionDetailFragment.class);
        // the detail, opened from the bank's first row, took the news of its own question
        assertEquals("已接单", text(detail, R.id.tv_1));
        assertEquals(new ArrayList<Throwable>(), thrown.seen);

        // the question is still asking: opened again, applying again is refused
        pressBack(main);
        View again = openFromBank(main, "电磁感应的演示实验怎么做更明显？");
        // The question is still being asked, so the reopened detail offers take again.
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_receiving).getVisibility());
        click(again, R.id.tv_receiving);
        pick("无创作作品");
        fillForm(waitForTop(main, OrderReceivingFragment.class).getView());
        click(top(main).getView(), R.id.btn_commit);
        waitUntil("refused", () -> "您已申请过接单".equals(lastToast()));
        // The server keeps a single application for question 12.
        assertEquals(1, server.rows("orderTakings").stream().filter(t -> t.get("academyid").getAsInt() == 12).count());
    }

    /**
     * As a visitor, each of asked-too, take and collect starts LoginActivity instead of acting.
     * The server's rows for question 7 stay at one asked-too mark and no keeps, and the detail
     * stays on top.
     */
    @Test
    public void visitorIsSentToLoginForActions() {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login.getWindow().getDecorView(), R.id.tv_visitor_login);
        // nextStarted(login) returns the intent started by the visitor button, which is launched
        // as the MainActivity.
        MainActivity main = launch(MainActivity.class, nextStarted(login));
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).select();
        View detail = openFromBank(main, "文言文实词积累用什么方法？");

        click(detail, R.id.tv_same);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(detail, R.id.tv_receiving);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_collect, 0);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        settle();
        assertEquals(1, server.rows("questionSames").stream().filter(t -> t.get("academyid").getAsInt() == 7).count());
        assertEquals(0, server.rows("questionKeeps").stream().filter(t -> t.get("academyid").getAsInt() == 7).count());
        assertTrue(top(main) instanceof QuestionDetailFragment);
    }

    /**
     * The server is stopped before the detail opens, so its load fails with the network toast.
     * Asked-too and take must then do nothing: no bottom menu appears and no screen is pushed.
     */
    @Test
    public void detailActionsWaitForTheQuestionToLoad() {
        MainActivity main = studyTab();
        RecyclerView bank = list(main, StudyQuestionWarehouseFragment.class);
        waitUntil("the bank", () -> !titles(bank).isEmpty());
        server.stop();
        row(bank, "文言文实词积累用什么方法？").performClick();
        View detail = waitForTop(main, QuestionDetailFragment.class).getView();
        waitUntil("the failed load", () -> "网络连接失败".equals(lastToast()));
        click(detail, R.id.tv_same);
        click(detail, R.id.tv_receiving);
        assertNull(menu());
        assertTrue(top(main) instanceof QuestionDetailFragment);
    }

    // ---- the ways through the screens ----

    /** Logs in the demo user and shows the Study tab with its question bank. */
    private MainActivity studyTab() {
        // loginDemo is inherited and returns the main screen for the demo user.
        MainActivity main = loginDemo();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(1).select();
        // Idling lets the tab's fragments attach before callers look for them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens a question of the bank by its title and waits for its details. */
    private View openFromBank(MainActivity main, String title) {
        RecyclerView bank = list(main, StudyQuestionWarehouseFragment.class);
        waitUntil("the bank", () -> !titles(bank).isEmpty());
        // When the bank's first page lacks the title, one load-more is started, and the title must
        // then appear after that single page.
        if (row(bank, title) == null) {
            ((TwinklingRefreshLayout) find(main, StudyQuestionWarehouseFragment.class).getView()
                    .findViewById(R.id.refreshLayout)).startLoadMore();
        }
        waitUntil("the bank's row " + title, () -> row(bank, title) != null);
        row(bank, title).performClick();
        View detail = waitForTop(main, QuestionDetailFragment.class).getView();
        // The fragment is on top before its data arrives, so the test waits for the first row to
        // show the title.
        waitUntil("details of " + title, () -> title.equals(headTitle(detail)));
        return detail;
    }

    /**
     * Lays the detail list out so its rows are bound, then reads tv_title from the first row. It
     * gives null when the list has no rows or the first row has no tv_title.
     */
    private static String headTitle(View detail) {
        RecyclerView rows = detail.findViewById(R.id.recycler);
        laidOut(rows);
        TextView t = rows.getChildCount() == 0 ? null : rows.getChildAt(0).findViewById(R.id.tv_title);
        return t == null ? null : t.getText().toString();
    }

    /**
     * Produces a form that passes every check: a name, male, an eleven-digit phone, workday and
     * weekend, and forenoon. Tests then break one field at a time from this base.
     */
    private static void fillForm(View form) {
        ((EditText) form.findViewById(R.id.et_name)).setText("王老师");
        ((RadioButton) form.findViewById(R.id.rb_man)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        ((CheckBox) form.findViewById(R.id.cb_workday)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.cb_weekend)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.cb_forenoon)).setChecked(true);
    }

    private static void pressBack(MainActivity main) {
        main.onBackPressed();
        // Idling after back lets the pop finish before the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the item of the bottom menu dialog showing the text. */
    private static void pick(String item) {
        // Waits for a menu to show, matches the exact text among the item views, and idles after
        // the click so the choice's effects run. The test fails, naming the text, if no item
        // matches.
        waitUntil("the menu", () -> menu() != null);
        ViewGroup items = menu().findViewById(R.id.bottom_menu_dialog_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (item.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no menu item " + item);
    }

    /** The bottom menu dialog showing (the loading dialogs left out). */
    private static Dialog menu() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the most recently shown dialog and skips closed ones and any dialog without
        // the items container.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(R.id.bottom_menu_dialog_items) != null) return d;
        }
        return null;
    }

    /** The list of my questions: 0 asked, 1 asked too, 2 solved. */
    private static RecyclerView myQuestions(MainActivity main, int from) {
        // A one-element array lets the lambda store the fragment it finds, since locals captured
        // by a lambda must be effectively final.
        Fragment[] child = new Fragment[1];
        waitUntil("my questions " + from, () -> {
            for (Fragment f : find(main, StudyMyQuestionFragment.class).getChildFragmentManager().getFragments()) {
                // Child lists are told apart by their "arg_from" argument and count only once
                // their view exists; the last match wins.
                if (f.getArguments().getInt("arg_from") == from && f.getView() != null) child[0] = f;
            }
            return child[0] != null;
        });
        return child[0].getView().findViewById(R.id.recycler);
    }

    /** The list of the first fragment of the type found in the activity. */
    private static RecyclerView list(MainActivity main, Class<? extends Fragment> type) {
        // Waits until the fragment is both found and has created its view, since the list lives
        // inside that view.
        waitUntil(type.getSimpleName(), () -> find(main, type) != null && find(main, type).getView() != null);
        return find(main, type).getView().findViewById(R.id.recycler);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        return (T) find(main.getSupportFragmentManager(), type);
    }

    /**
     * Depth-first search in which each fragment is tested before its children. Children are
     * searched only for added fragments, since asking a fragment that is not attached for its
     * child manager throws.
     */
    private static Fragment find(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Lays the list out on a tall screen so that every row is bound. */
    private static void laidOut(RecyclerView list) {
        // Measures and lays out at exactly 1080 by 60000 px so a long list binds every row at
        // once; it runs on each read, so rows added since the last read are bound too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 60000);
    }

    /** The rows of the list's data of the given view types (header rows left out). */
    private static List<View> rows(RecyclerView list, int... types) {
        // Only child views are seen, which means bound rows in layout order; rows of types not
        // asked for, such as headers, are dropped.
        laidOut(list);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            int type = list.getChildViewHolder(list.getChildAt(i)).getItemViewType();
            for (int t : types) {
                if (type == t) out.add(list.getChildAt(i));
            }
        }
        return out;
    }

    /** The titles of the question rows (types 0 to 4). */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // The titles come in on-screen row order, which the order assertions rely on.
        for (View v : rows(list, 0, 1, 2, 3, 4)) out.add(text(v, R.id.tv_title));
        return out;
    }

    /** The titles of the answer rows (courses, type 9). */
    private static List<String> answerTitles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View v : rows(list, 9)) out.add(text(v, R.id.tv_title));
        return out;
    }

    private static View rowOfType(RecyclerView list, int type) {
        // Returns the first row of that type in layout order, or null when there is none.
        List<View> found = rows(list, type);
        return found.isEmpty() ? null : found.get(0);
    }

    private static View row(RecyclerView list, String title) {
        // Question and answer rows are searched alike, so one lookup serves the bank, the detail
        // and the all-answers list; the first match wins, and null means no bound row has the
        // title.
        for (View v : rows(list, 0, 1, 2, 3, 4, 9)) {
            if (title.equals(text(v, R.id.tv_title))) return v;
        }
        return null;
    }


    /**
     * Mark tables key a row by question id in "academyid" and by user in "uid"; the result is true
     * only when the demo user has a row for that question.
     */
    private boolean hasMark(String table, int question) {
        for (JsonObject row : server.rows(table)) {
            if (row.get("academyid").getAsInt() == question && row.get("uid").getAsInt() == DEMO_ID) return true;
        }
        return false;
    }


    /** A picture the picker handed back: a file of the cache dir. */
    private static LocalMedia media(String name, byte[] bytes) throws Exception {
        // Writes the bytes to a file in the app's cache dir. The same path is set as both the
        // original and the compressed path, with the compressed flag set, so either path reads the
        // same bytes.
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        return media;
    }


    private static byte[] get(String url) throws Exception {
        // Downloads the whole URL into memory; the loop stops when read returns -1, and
        // try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
