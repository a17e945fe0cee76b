package com.telriza.teacher;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.telriza.teacher.activity.login.LoginActivity;
import com.telriza.teacher.adapter.SchoolPageAdapter;
import com.telriza.teacher.bean.SchoolBean;
import com.telriza.teacher.fragment.CourseDetailFragment;
import com.telriza.teacher.http.AppConfig;
import com.telriza.teacher.server.StubServer;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tests' common ground: the backend stand-in on 127.0.0.1, the app's settings pointed at it,
 * and the ways a user moves through the app (logging in, waiting for answers, the screen on top).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String DEMO_PHONE = "13800000000";
    protected static final String DEMO_PASSWORD = "DEMO_PASSWORD";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Static state lives on between tests in one sandbox: start each test as a fresh app.
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        // With the static field null, EventBus.getDefault() builds a new bus, so subscribers from
        // an earlier test are gone.
        defaultInstance.set(null, null);
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // This is set back to enabled, so a click debounced in an earlier test cannot swallow the
        // first click here.
        debounce.set(null, true);
        AppConfig.TOKEN = null;
        AppConfig.USERID = null;
        AppConfig.USERBEAN = null;
        AppConfig.USERDATA = null;
        AppConfig.IS_VISITOR = false;
        AppConfig.PHONE = null;
        AppConfig.WIFI_CONFIG = false;
        Field noteFragment = com.telriza.teacher.fragment.course.NoteFragment.class.getDeclaredField("fragment");
        noteFragment.setAccessible(true);
        // NoteFragment keeps this static field; clearing it stops a fragment from an earlier test
        // being used.
        noteFragment.set(null, null);
        server = new StubServer();
        // The app is pointed at the StubServer before any activity builds its requests.
        AppConfig.BASE_URL = server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: the app's requests answer on other threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // There is a 15 s wall-clock limit. Each pass runs queued main-thread work, checks the
        // condition, then sleeps 20 ms so background threads can answer.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets answers already under way arrive (for checks that something did not happen). */
    protected static void settle() {
        // This always runs for 1.5 s. Use it before asserting that something did not happen.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the screen to go back to one of the type a while after a success (the clock runs). */
    protected static void backTo(FragmentActivity activity, Class<? extends Fragment> type) {
        waitUntil(type.getSimpleName() + " back on top", () -> {
            // idleFor moves the paused main-looper clock 100 ms per check, so delayed posts come
            // due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return type.isInstance(top(activity));
        });
    }

    /** What the app's event handlers threw (EventBus catches it and posts this event). */
    public static class HandlerFailures {
        final List<Throwable> seen = new ArrayList<>();

        @Subscribe
        public void failed(SubscriberExceptionEvent event) {
            seen.add(event.throwable);
        }
    }

    /** The activity that the given one started next, once it has started one. */
    protected static Intent nextStarted(Activity from) {
        final Intent[] next = new Intent[1];
        // The array carries the intent out of the lambda. getNextStartedActivity takes the intent
        // off Robolectric's queue, so it is read once.
        waitUntil("an activity to start", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types into the login form of a new LoginActivity and presses the login button. */
    protected static LoginActivity submitLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_psw)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in from the launcher as a user would and returns the MainActivity that opens. */
    protected static MainActivity loginAs(String phone, String password) {
        LoginActivity login = submitLogin(phone, password);
        MainActivity main = launch(MainActivity.class, nextStarted(login));
        // This lets the main screen's first posted work run before the test uses it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    protected static MainActivity loginDemo() {
        return loginAs(DEMO_PHONE, DEMO_PASSWORD);
    }

    /** The screen on top: the last shown fragment of the activity's container. */
    protected static Fragment top(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The search runs from the end: the last visible SupportFragment added is on top. It
        // returns null if there is none.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            // Screens only: Glide adds a fragment of its own to the activity.
            if (fragments.get(i) instanceof SupportFragment && !fragments.get(i).isHidden()) return fragments.get(i);
        }
        return null;
    }

    /** Waits until a screen of the given type is on top and returns it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T waitForTop(FragmentActivity activity, Class<T> type) {
        waitUntil(type.getSimpleName() + " on top", () -> type.isInstance(top(activity)));
        return (T) top(activity);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        // A null root or a missing view gives null instead of throwing, so waits can poll before
        // the view exists.
        TextView t = root == null ? null : root.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    protected static View row(RecyclerView list, int position) {
        // Scrolling first gets the row's holder bound, so it can be found.
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scrolls the list down bit by bit, as a finger does, until the row at the position shows:
     * rows scrolled off lend their views to the rows coming in.
     */
    protected static void scrollDown(RecyclerView list, int position) {
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // There are at most 300 steps of 30 px (9000 px). The loop stops early once the row is
        // fully visible and does not fail if it never is.
        for (int i = 0; i < 300 && layout.findLastCompletelyVisibleItemPosition() < position; i++) {
            list.scrollBy(0, 30);
            idle();
        }
    }

    /** The row on screen showing the title. */
    protected static View shown(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows laid out now are searched. A title scrolled off is not found.
            if (title.equals(text(list.getChildAt(i), R.id.tv_title))) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            // The search is depth-first and includes the root itself.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    protected static Fragment tab(CourseDetailFragment detail, int index) {
        ((TabLayout) detail.getView().findViewById(R.id.tab_layout)).getTabAt(index).select();
        idle();
        // A pager adapter page is tagged "android:switcher:<pager id>:<position>". The wait below
        // needs both the page and its view.
        String tag = "android:switcher:" + R.id.viewPager + ":" + index;
        waitUntil("tab " + index, () -> detail.getChildFragmentManager().findFragmentByTag(tag) != null
                && detail.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        return detail.getChildFragmentManager().findFragmentByTag(tag);
    }

    protected static CourseDetailFragment course(MainActivity main, String heading) {
        waitUntil("the user", () -> AppConfig.USERBEAN != null);
        // Reset, so the wait below sees this course's first point and not one shown before.
        CourseDetailFragment.Loreid = 0;
        RecyclerView[] list = new RecyclerView[1];
        int[] position = {-1};
        waitUntil("the course in the list", () -> {
            for (RecyclerView r : views(main.getWindow().getDecorView(), RecyclerView.class)) {
                // Only lists on screen are searched; other tabs may list the same course.
                if (!(r.getAdapter() instanceof SchoolPageAdapter) || !r.isShown()) continue;
                SchoolPageAdapter adapter = (SchoolPageAdapter) r.getAdapter();
                // The walk ends where getItem gives null past the last item.
                for (int i = 0; adapter.getItem(i) != null; i++) {
                    SchoolBean bean = adapter.getItem(i);
                    if (heading.equals(bean.getHeading())) {
                        list[0] = r;
                        position[0] = i;
                        return true;
                    }
                }
            }
            return false;
        });
        row(list[0], position[0]).performClick();
        CourseDetailFragment detail = waitForTop(main, CourseDetailFragment.class);
        waitUntil("the first point", () -> CourseDetailFragment.Loreid != 0);
        idle();
        return detail;
    }

    /** Clicks a point in the knowledge tab's step strip and waits for it to show. */
    protected static void point(CourseDetailFragment detail, int index, int loreId) {
        // Tab 1 is the knowledge tab, whose recyclerView is the step strip.
        RecyclerView head = tab(detail, 1).getView().findViewById(R.id.recyclerView);
        waitUntil("the points", () -> head.getAdapter().getItemCount() > index);
        row(head, index).performClick();
        waitUntil("point " + loreId, () -> CourseDetailFragment.Loreid == loreId);
        idle();
    }

    /** The view of a dialog's button, once the dialog shows. */
    protected static View waitForDialog(int id) {
        waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        // This returns the dialog's root, so callers can reach its other controls.
        return ShadowDialog.getLatestDialog().findViewById(id).getRootView();
    }

    /** Buys the chosen plan of the VIP screen from the balance: pay, pay now, then confirm. */
    protected static void buyVip(View vip) {
        click(vip, R.id.tv_pay_now);
        // The balance dialog comes first, then the confirm dialog with tv_cancle.
        click(waitForDialog(R.id.tv_balance), R.id.tv_pay_now);
        click(waitForDialog(R.id.tv_cancle), R.id.tv_pay_now);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean is(JsonObject row, String field, int value) {
        // A missing field or JSON null counts as no match instead of throwing.
        return row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsInt() == value;
    }

    protected static List<String> imgSources(String html) {
        List<String> out = new ArrayList<>();
        // This matches only a src written first, in double quotes, right after "<img ".
        Matcher m = Pattern.compile("<img src=\"([^\"]+)\"").matcher(html);
        while (m.find()) out.add(m.group(1));
        return out;
    }

    protected static JsonObject last(List<JsonObject> rows) {
        // It throws on an empty list.
        return rows.get(rows.size() - 1);
    }
}
