/*
 * Robolectric tests for the room's confirm and tip dialogs, each checked through its views and the
 * callbacks it reports. A single proxy object implements all ten listener interfaces and appends
 * each invoked method name, then its arguments, to one shared list. That flat list records both
 * the order and the payloads across several dialogs in a test. Helpers show a dialog, check that
 * back leaves it open, then click a control and expect it closed. The kick-out test also follows
 * the started Intent into a real activity to see which screen opens.
 */
package com.bratetix.onetwo.module.room.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.live.entity.KickOutInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.WanRefuseInfo;
import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomDialogsTest {

    private Activity activity;
    /** Records each call's name, then its arguments. */
    private final List<Object> calls = new ArrayList<>();
    /**
     * Returning null fits only void listener methods. A method called with no arguments adds just
     * its name, while onConfirm(info) adds "onConfirm" and then the same info object.
     */
    private final Object rec = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{
            SocketErrorConfirm.Listener.class, RtmpErrorConfirm.Listener.class, DeviceErrorConfirm.Listener.class,
            PayModeInTip.Listener.class, ForceCloseTip.Listener.class, KickOutTip.Listener.class,
            LianMaiRequestDialog.Listener.class, VerifyStartShowTip.Listener.class, PKToZhuBoDialog.Listener.class,
            PKFromZhuBoDialog.Listener.class}, (proxy, method, args) -> {
        calls.add(method.getName());
        calls.addAll(Arrays.asList(args == null ? new Object[0] : args));
        return null;
    });

    @Before
    public void setUp() {
        activity = TestSupport.activity();
    }

    static String text(Dialog d, int id) {
        // The id must name a TextView. The text stays readable after the dialog has been
        // dismissed, which the tests rely on.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    /** Shows the dialog once a control: back leaves it open, and each control closes it. */
    static void eachClickCloses(Dialog d, int... ids) {
        for (int id : ids) {
            d.show();
            // Back must not close these dialogs. Each id passed must then dismiss, so a control
            // that only fires a callback fails the assertion.
            d.onBackPressed();
            assertTrue(d.isShowing());
            click(d, id);
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void errorConfirmsReportReconnectOrExit() {
        SocketErrorConfirm socket = new SocketErrorConfirm(activity);
        RtmpErrorConfirm rtmp = new RtmpErrorConfirm(activity);
        DeviceErrorConfirm device = new DeviceErrorConfirm(activity);
        // rec() casts the single proxy to whichever Listener type each setListener expects.
        socket.setListener(rec());
        rtmp.setListener(rec());
        device.setListener(rec());
        for (Dialog d : new Dialog[]{socket, rtmp, device}) {
            eachClickCloses(d, R.id.tv_confirm, R.id.tv_cancel);
        }
        // Three dialogs with two clicks each: confirm reports onReConnect and cancel reports
        // onExit, the same for socket, rtmp and device.
        assertEquals(Arrays.asList("onReConnect", "onExit", "onReConnect", "onExit", "onReConnect", "onExit"), calls);
    }

    @Test
    public void tipsShowTheirTextAndReportTheChoice() {
        PayModeInTip payIn = new PayModeInTip(activity);
        payIn.setListener(rec());
        payIn.setTip("每分钟10金币");
        eachClickCloses(payIn, R.id.tv_confirm, R.id.tv_cancel);
        assertEquals("每分钟10金币", text(payIn, R.id.tv_tip));

        ForceCloseTip force = new ForceCloseTip(activity);
        force.setListener(rec());
        // Only cancel is checked for ForceCloseTip, and it reports onExit.
        eachClickCloses(force, R.id.tv_cancel);

        LianMaiRequestInfo info = new LianMaiRequestInfo();
        LianMaiRequestDialog lianMai = new LianMaiRequestDialog(activity);
        lianMai.setListener(rec());
        lianMai.setTip("小明申请连麦");
        lianMai.setLianmaiInfo(info);
        eachClickCloses(lianMai, R.id.tv_confirm, R.id.tv_cancel);
        assertEquals("小明申请连麦", text(lianMai, R.id.tv_tip));
        // Trace: payIn confirm gives onEnter and cancel gives onExit, force cancel gives onExit,
        // and lianMai confirm and cancel give onConfirm and onCancel, each followed by the very
        // info object set on it.
        assertEquals(Arrays.asList("onEnter", "onExit", "onExit", "onConfirm", info, "onCancel", info), calls);
    }

    @Test
    public void kickOutTagsChooseTextAndScreen() throws Exception {
        // Indexed by tag: the confirm label, and for tags 1 and 2 the started screen's simple
        // class name plus its first content view's text. For tag 1 that text ends with the room
        // number 8866.
        String[][] cases = {{"我知道了", null}, {"开通贵宾座", "KaiGuiZuActivity 开通贵宾座 8866"},
                {"去充值", "MyBalanceActivity 我的余额"}};
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int tag = 0; tag < 3; tag++) {
            KickOutTip d = new KickOutTip(activity);
            d.setListener(rec());
            d.setRoomNumber("8866");
            // Gson accepts the single-quoted JSON. Only tag 0 carries a message, and an empty msg
            // makes the tip fall back to the default text checked below.
            d.setKickOutInfo(new Gson().fromJson("{'tag':" + tag + ",'msg':'" + (tag == 0 ? "违规" : "") + "'}", KickOutInfo.class));
            eachClickCloses(d, R.id.tv_confirm, R.id.tv_cancel);
            assertEquals(cases[tag][0], text(d, R.id.tv_confirm));
            assertEquals(tag == 0 ? "违规" : "你已被移出直播间", text(d, R.id.tv_tip));
            // Two clicks per dialog may start at most one activity: the second poll must come back
            // empty, and for tag 0 the first one too.
            Intent next = app.getNextStartedActivity();
            assertNull(app.getNextStartedActivity());
            if (tag == 0) {
                assertNull(next);
                continue;
            }
            // The started activity is built from the intent itself, so its extras reach the screen
            // through setup.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // The first child of the content frame is taken to be the screen's title TextView.
            View title = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(cases[tag][1], screen.getClass().getSimpleName() + " " + ((TextView) title).getText());
        }
        // Six clicks over three tags, and every confirm and cancel reports onExit, whatever the
        // tag.
        assertEquals(Collections.nCopies(6, "onExit"), calls);
    }

    @Test
    public void cancelableTipsCloseOnBack() {
        VerifyStartShowTip verify = new VerifyStartShowTip(activity);
        verify.setListener(rec());
        verify.setTip("开播需要实名认证");
        verify.show();
        assertEquals("开播需要实名认证", text(verify, R.id.tv_tip));
        click(verify, R.id.tv_confirm);
        verify.show();
        click(verify, R.id.tv_cancel);
        verify.show();
        verify.onBackPressed();
        assertFalse(verify.isShowing());
        // Idling the main looper lets pending dismiss work run. Three closings (confirm, cancel,
        // back) then leave one onConfirm and three onDismiss entries.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onConfirm", "onDismiss", "onDismiss", "onDismiss"), calls);

        // PayModeEndTip needs no listener, and back alone closes it.
        PayModeEndTip end = new PayModeEndTip(activity);
        end.show();
        end.onBackPressed();
        assertFalse(end.isShowing());
    }

    @Test
    public void pkToSendsTheFormAndStaysOpenUntilClosed() {
        PKToZhuBoDialog d = new PKToZhuBoDialog(activity);
        d.setListener(rec());
        d.show();
        ((EditText) d.findViewById(R.id.et_number)).setText("1024");
        ((EditText) d.findViewById(R.id.et_time)).setText("5");
        // ok reports the number and the time, while random reports only the time. Neither closes
        // the dialog, and the close icon reports nothing.
        click(d, R.id.tv_ok);
        click(d, R.id.tv_random);
        assertTrue(d.isShowing());
        click(d, R.id.iv_close);
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList("onPKTo", "1024", "5", "onPKRandom", "5"), calls);
    }

    @Test
    public void pkFromShowsTheNicknameAndReportsTheChoice() {
        PKApplyInfo first = new Gson().fromJson("{'from_nickname':'小红','time':'5'}", PKApplyInfo.class);
        PKApplyInfo second = new Gson().fromJson("{'from_nickname':'小蓝','time':'10'}", PKApplyInfo.class);
        PKFromZhuBoDialog d = new PKFromZhuBoDialog(activity);
        d.setListener(rec());
        d.setFrom(first);
        d.show();
        assertEquals("小红", text(d, R.id.tv_number));
        assertEquals("5", text(d, R.id.tv_time));
        click(d, R.id.tv_ok);
        // setFrom on the dismissed dialog updates its text at once, and refuse then reports the
        // second info.
        d.setFrom(second);
        assertEquals("小蓝", text(d, R.id.tv_number));
        d.show();
        click(d, R.id.tv_refuse);
        d.show();
        click(d, R.id.iv_close);
        assertFalse(d.isShowing());
        // Each choice carries the info object set when it was clicked, and the close icon adds
        // nothing.
        assertEquals(Arrays.asList("onAgree", first, "onRefuse", second), calls);
    }

    @Test
    public void wanRefusedShowsTitleAndRefund() {
        WanRefusedDialog d = new WanRefusedDialog(activity);
        d.setInfo(new Gson().fromJson("{'title':'唱首歌','money':'30'}", WanRefuseInfo.class));
        d.show();
        assertEquals("唱首歌", text(d, R.id.tv_title));
        // The served money '30' is shown with the unit suffix appended.
        assertEquals("30金币", text(d, R.id.tv_balance));
        click(d, R.id.tv_ok);
        assertFalse(d.isShowing());
        d.show();
        click(d, R.id.iv_close);
        assertFalse(d.isShowing());
    }

    @SuppressWarnings("unchecked")
    private <T> T rec() {
        // The unchecked cast holds only because the proxy implements every listener type set in
        // this class. Any other type would throw ClassCastException at the call site.
        return (T) rec;
    }
}
