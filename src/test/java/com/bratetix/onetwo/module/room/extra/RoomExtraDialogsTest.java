/*
 * Robolectric tests with native graphics for room dialogs that load over HTTP from the backend
 * stub started by TestSupport.backend: the tag list, the paged game list, a tip with a gift image,
 * and a viewer's request. Each test shows a dialog, waits through TestSupport.waitFor for the
 * adapter to fill, then settles the main looper so view holders are bound before rows are read.
 * Tests needing other data copy data.json, edit it, and serve it from a second stub on a free
 * port, pointing the static NetConfig.HOST at it for every later request. tearDown stops the stub
 * started in setUp.
 */
package com.bratetix.onetwo.module.room.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.live.entity.WanApplyInfo;
import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;
import com.bratetix.onetwo.config.NetConfig;
import com.bratetix.onetwo.pojo.game.GameItem;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomExtraDialogsTest {

    private BackendStub backend;
    private Activity activity;
    /**
     * JUnit builds a fresh instance for each test, so heard starts empty in every test.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        activity = TestSupport.activity();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String text(RecyclerView rv, int position, int id) {
        TextView tv = (TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        // It returns null for a hidden label, such as a padding cell. The holder at that position
        // must already be laid out.
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : null;
    }

    private static void settle(long ms) throws InterruptedException {
        // The main looper is idled every 20 ms until the time is up, so replies that network
        // threads post to the main thread get to run.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void tagListShowsServedTagsReportsTheTappedOneAndKeepsThemOnAFailedReply() throws Exception {
        final TagListDialog dialog = new TagListDialog(activity);
        dialog.setListener(new TagListListener() {
            @Override
            public void onSelected(String tagName, String tagId) {
                heard.add(tagName + "/" + tagId);
            }
        });
        dialog.show();
        final RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.rv_taglist);
        // The stub serves five tags.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 5);
        settle(100);
        assertEquals("唱歌", text(rv, 0, R.id.tv_topic));
        assertEquals("户外", text(rv, 4, R.id.tv_topic));

        // shown again against an api that answers a non-200 code: the tags stay
        dialog.dismiss();
        NetConfig.HOST = backend.getHost() + "none/";
        // Showing the dialog again makes it request the tags anew, this time from the failing
        // path.
        dialog.show();
        // A fixed wait is used instead of waitFor because the expected outcome is that nothing
        // changes.
        settle(1000);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("跳舞", text(rv, 1, R.id.tv_topic));

        // Position 2 holds tag name 聊天 with id 3, and the tap both reports it and closes the
        // dialog.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("[聊天/3]", heard.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gameListPadsToPagesOf8InRowOrderWithADotAPageAndReportsTheTappedGame() throws Exception {
        final GameItem[] tapped = new GameItem[1];
        final GameListDialog dialog = new GameListDialog(activity);
        dialog.setListener(new GameListListener() {
            @Override
            public void onSelected(GameItem game) {
                tapped[0] = game;
            }
        });
        dialog.show();
        final RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.rv_gamelist);
        final LinearLayout dots = (LinearLayout) dialog.findViewById(R.id.indeLL);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        settle(100);
        // 10 games make 2 pages of 8; within a page 0,4,1,5,2,6,3,7
        assertEquals(16, rv.getAdapter().getItemCount());
        String[] page0 = {"游戏1", "游戏5", "游戏2", "游戏6", "游戏3", "游戏7", "游戏4", "游戏8"};
        for (int i = 0; i < 8; i++) {
            assertEquals(page0[i], text(rv, i, R.id.tv_name));
        }
        assertEquals(2, dots.getChildCount());
        assertEquals(R.drawable.shape_indicator_on, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

        // a fling turns one page; its dot lights up
        rv.fling(8000, 0);
        TestSupport.waitFor(() -> shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId() == R.drawable.shape_indicator_on);
        assertEquals(R.drawable.shape_indicator_no, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        // On page two, position 8 maps to item 8 (游戏9), position 10 to item 9 (游戏10), and position
        // 9 to item 12, a padding cell with a hidden label.
        assertEquals("游戏9", text(rv, 8, R.id.tv_name));
        assertEquals("游戏10", text(rv, 10, R.id.tv_name));
        assertNull(text(rv, 9, R.id.tv_name));

        rv.findViewHolderForAdapterPosition(10).itemView.performClick();
        // 210 is the served gameid of 游戏10.
        assertEquals("210", tapped[0].gameid);
        assertFalse(dialog.isShowing());

        // shown again after the served list shrank to 3 games: one page, and its dot is lit
        JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8), JsonObject.class);
        JsonArray games = data.getAsJsonArray("games");
        while (games.size() > 3) {
            games.remove(3);
        }
        File dir = Files.createTempDirectory("backend").toFile();
        Files.write(new File(dir, "data.json").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the stub take any free port.
        BackendStub shrunk = new BackendStub(0, dir);
        try {
            NetConfig.HOST = shrunk.getHost();
            dialog.show();
            // Three games still pad to one full page of eight cells.
            TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 8);
            assertEquals(1, dots.getChildCount());
            assertEquals(R.drawable.shape_indicator_on, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        } finally {
            // Stopped in finally so the second stub does not outlive a failing assertion.
            // NetConfig.HOST still names it afterwards.
            shrunk.stop();
        }
    }

    @Test
    public void daShangShowsTheGiftAndItsPriceAndReportsItsIdOnOk() throws Exception {
        final DaShangTip tip = new DaShangTip(activity);
        // The arguments are the id, the image path on the host and the price.
        tip.setInfo("7", "img/gift.png", "10");
        tip.setListener(new DaShangTip.Listener() {
            @Override
            public void onConfirm(String id) {
                heard.add(id);
            }
        });
        tip.show();
        assertEquals("10金币", ((TextView) tip.findViewById(R.id.tv_price)).getText().toString());
        final ImageView gift = (ImageView) tip.findViewById(R.id.iv_gift);
        // The image loads asynchronously, so the test waits for a drawable to appear.
        TestSupport.waitFor(() -> gift.getDrawable() != null);
        Bitmap served = BitmapFactory.decodeFile("stubs/backend/img/gift.png");
        Drawable d = gift.getDrawable();
        // The drawable is drawn at its intrinsic size into an ARGB_8888 bitmap so its centre pixel
        // can be compared with the served file.
        Bitmap shown = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, shown.getWidth(), shown.getHeight());
        d.draw(new Canvas(shown));
        // Glide 3 decodes as RGB_565: each channel within a few steps of the served colour
        int want = served.getPixel(32, 32), got = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // Shifts 0, 8, 16 and 24 pick blue, green, red and alpha in turn, each allowed a
        // difference of 8.
        for (int shift = 0; shift <= 24; shift += 8) {
            assertEquals(want >>> shift & 0xff, got >>> shift & 0xff, 8);
        }

        tip.findViewById(R.id.iv_ok).performClick();
        assertEquals("[7]", heard.toString());
        assertFalse(tip.isShowing());
    }

    @Test
    public void wanFromViewerShowsTheRequestAndReportsRefuseOrReceive() {
        // The avatar url comes from NetConfig.getAvatar, so it points at the current host.
        final WanApplyInfo info = new Gson().fromJson("{\"avatar\":\"" + NetConfig.getAvatar("5", "1")
                + "\",\"title\":\"申请连麦\",\"nickname\":\"小明\"}", WanApplyInfo.class);
        WanFromViewer.Listener listener = new WanFromViewer.Listener() {
            @Override
            public void onRefuse(WanApplyInfo i) {
                heard.add("refuse " + i.getNickname());
            }

            @Override
            public void onReceive(WanApplyInfo i) {
                heard.add("receive " + i.getNickname());
            }
        };
        // A new dialog is made per button because each click dismisses it. setInfo after show
        // fills the views of the shown dialog.
        for (int button : new int[]{R.id.tv_refuse, R.id.tv_ok}) {
            WanFromViewer viewer = new WanFromViewer(activity);
            viewer.setListener(listener);
            viewer.show();
            viewer.setInfo(info);
            assertEquals("申请连麦", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("小明", ((TextView) viewer.findViewById(R.id.tv_name)).getText().toString());
            viewer.findViewById(button).performClick();
            assertFalse(viewer.isShowing());
        }
        assertEquals("[refuse 小明, receive 小明]", heard.toString());
    }
}
