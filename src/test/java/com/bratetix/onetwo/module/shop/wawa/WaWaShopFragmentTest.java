/*
 * Robolectric tests of the shop list fragment on the first page of MainActivity's pager, run
 * against the backend stub. The static helpers build an edited copy of data.json served by a new
 * stub, turn the main pager to a fragment, drag the list's pull view with synthetic touch events,
 * and check that a row count holds. They are public, so other test classes can call them. The
 * first test follows row and banner taps into the started activities, loads more by pulling up and
 * refreshes by pulling down. The second checks empty data and the banner hiding and reappearing as
 * the ad count changes.
 */
package com.bratetix.onetwo.module.shop.wawa;

import static com.bratetix.onetwo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;
import com.bratetix.onetwo.application.base.App;
import com.bratetix.onetwo.config.NetConfig;
import com.bratetix.onetwo.module.main.MainActivity;
import com.bratetix.onetwo.module.shop.wawa.detail.WaWaDetailActivity;
import com.bratetix.onetwo.pojo.login.User;
import com.bratetix.onetwo.widget.activity.WebActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class WaWaShopFragmentTest {

    private BackendStub backend;

    @After
    public void stopBackend() {
        // Each test must assign backend before it ends, since this stops whichever stub the field
        // names last.
        backend.stop();
    }

    /** The stand-in serving data.json as edited; NetConfig.HOST points at it. */
    public static BackendStub backend(Consumer<JsonObject> edit) throws Exception {
        // The path is relative, so the tests must run from the module directory.
        JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8), JsonObject.class);
        edit.accept(data);
        File dir = Files.createTempDirectory("backend").toFile();
        Files.write(new File(dir, "data.json").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // Port 0 picks any free port, and getHost then gives its address.
        BackendStub backend = new BackendStub(0, dir);
        NetConfig.HOST = backend.getHost();
        return backend;
    }

    /** The main screen turned to this page; the view of its fragment of this type. */
    public static View page(MainActivity main, int page, Class<? extends Fragment> type) throws Exception {
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(page);
        // The fragment is attached after the page change, so the method waits until one of the
        // wanted type exists and returns the first such fragment's view.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    public static int count(RecyclerView rv) {
        // It gives -1 while no adapter is set, so count checks can be polled before the fragment
        // fills the list.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Scrolls the list to its end (dy < 0) or top and pulls its PullLayout that way. */
    public static void pull(View pullView, RecyclerView rv, float dy) throws Exception {
        rv.scrollToPosition(dy < 0 ? count(rv) - 1 : 0);
        // The list is first moved to the matching end and must be unable to scroll further that
        // way, so the drag goes to the pull view instead of scrolling rows.
        waitFor(() -> !rv.canScrollVertically(dy < 0 ? 1 : -1));
        long t = SystemClock.uptimeMillis();
        float x = pullView.getWidth() / 2f, y = 50;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // The y values run 50, 50 + dy/2, 50 + dy, 50 + dy. For dy = -800 that is 50, -350,
            // -750, -750, with down, two moves and up all stamped at time t.
            pullView.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], x, y + dy * Math.min(i, 2) / 2, 0));
        }
    }

    /** The rows stay as they are for a while. */
    public static void stays(RecyclerView rv, int rows) throws Exception {
        for (int i = 0; i < 10; i++) {
            // Ten rounds of waitFor and a 50 ms sleep, about half a second in all, give a late
            // reply the chance to change the count before it is checked.
            waitFor(() -> true);
            Thread.sleep(50);
        }
        assertEquals(rows, count(rv));
    }

    @Test
    public void listsServedItemsAndAdsPagesOnAndOpensWhatIsTapped() throws Exception {
        backend = TestSupport.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) page(main, 0, WaWaShopFragment.class).findViewById(R.id.rv_livelist);
        // The first served page holds 16 rows.
        waitFor(() -> count(rv) == 16 && rv.getChildCount() > 0);
        assertEquals("牧歌物语-兔子1", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WaWaDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping the first row starts the detail screen with that item's served id, 1001, as the
        // id extra.
        assertEquals("1001", detail.getStringExtra("id"));

        assertEquals(View.VISIBLE, main.findViewById(R.id.advRL).getVisibility());
        // Two turning points match the two served ads.
        assertEquals(2, ((ViewGroup) main.findViewById(lib.viewpager.R.id.loPageTurningPoint)).getChildCount());
        String hostAd = "http://127.0.0.1:8089/h5/sign?from=app", otherAd = "https://example.org/about";
        // The urls are compared as a set because the order of the banner's pages is not checked.
        assertEquals(new HashSet<>(Arrays.asList(hostAd, otherAd)), tapAds(main));
        User user = new User();
        user.token = "tk";
        // Once a user with a token is stored, the host's ad url gets &token=tk appended while the
        // other url stays unchanged.
        App.getApp().setUserInfo(user);
        assertEquals(new HashSet<>(Arrays.asList(hostAd + "&token=tk", otherAd)), tapAds(main));

        View pullView = main.findViewById(R.id.pullView);
        // Pulling up at the end loads another page, from 16 to 20 rows. A second pull adds nothing
        // and the count stays 20.
        pull(pullView, rv, -800);
        waitFor(() -> count(rv) == 20);
        pull(pullView, rv, -800);
        stays(rv, 20);
        // that drag collapsed the banner; the refresh waits for it to show again
        ((AppBarLayout) main.findViewById(R.id.appbar)).setExpanded(true, false);
        pull(pullView, rv, 800);
        // Pulling down refreshes back to the first page of 16 rows.
        waitFor(() -> count(rv) == 16);
    }

    /** The urls of the WebActivity each banner page opens. */
    private static Set<String> tapAds(MainActivity main) {
        ViewPager pages = (ViewPager) main.findViewById(lib.viewpager.R.id.cbLoopViewPager);
        Set<String> urls = new HashSet<>();
        // Each attached page is clicked in turn, and each click must start a WebActivity.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            urls.add(web.getStringExtra("url"));
        }
        return urls;
    }

    @Test
    public void emptyReplyShowsTheEmptyLayoutAndNoBannerUntilAdsCome() throws Exception {
        // Empty posts and ads make the list show its one empty row and hide the banner.
        backend = backend(data -> {
            data.add("posts", new JsonArray());
            data.getAsJsonObject("adbanner").add("gzh_home", new JsonArray());
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) page(main, 0, WaWaShopFragment.class).findViewById(R.id.rv_livelist);
        waitFor(() -> count(rv) == 1 && rv.getChildCount() == 1);
        assertEquals(main.getString(R.string.empty_data), ((TextView) rv.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.advRL).getVisibility());

        // each refresh shows the ads it brings, after ads shown or none
        for (int ads : new int[]{2, 0, 1}) {
            // The old stub is stopped before a new one is started with the ads cut to 2, then 0,
            // then 1.
            backend.stop();
            backend = backend(data -> {
                JsonArray all = data.getAsJsonObject("adbanner").getAsJsonArray("gzh_home");
                while (all.size() > ads) {
                    all.remove(ads);
                }
            });
            pull(main.findViewById(R.id.pullView), rv, 800);
            // With no ads the banner must be GONE, otherwise VISIBLE.
            waitFor(() -> main.findViewById(R.id.advRL).getVisibility() == (ads == 0 ? View.GONE : View.VISIBLE));
        }
        // After the last refresh only the first served ad remains, so its url is the one opened.
        assertEquals(Collections.singleton("http://127.0.0.1:8089/h5/sign?from=app"), tapAds(main));
    }
}
