package com.bratetix.onetwo.widget.view.roomflymsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;
import com.bratetix.onetwo.config.NetConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import backend.BackendStub;

/** The screen is 2001 px high: scale 2001 / 1334 = 1.5. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h667dp-xxhdpi")
public class CostumFlyMsgCanvasViewTest {

    private static MColor color(int start, int end, String color) {
        MColor c = new MColor();
        c.start = start;
        c.end = end;
        c.color = color;
        return c;
    }

    private static FlyMsgItem item(String avatar) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = "恭喜张三送出火箭";
        item.txtcolor = "#FFFFFF";
        item.txtsize = 20;
        item.nl = 10;
        item.nr = 20;
        item.paddingleft = 30;
        item.paddingright = 30;
        item.avatar = avatar;
        item.avatarsize = 20;
        item.avatar_martop = 4;
        item.avatar_marleft = 6;
        item.colors = new ArrayList<>();
        item.colors.add(color(2, 4, "#FFFF00"));
        item.colors.add(color(6, 99, "#00FF00"));
        return item;
    }

    /** 100 x 40: left cap (10 px) red, middle green, right cap (20 px) blue. */
    private static Bitmap background() {
        Bitmap b = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.GREEN);
        c.clipRect(0, 0, 10, 40);
        c.drawColor(Color.RED);
        c = new Canvas(b);
        c.clipRect(80, 0, 100, 40);
        c.drawColor(Color.BLUE);
        return b;
    }

    private static CostumFlyMsgCanvasView show(FlyMsgItem item) {
        AppCompatActivity activity = TestSupport.activity();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        CostumFlyMsgCanvasView view = new CostumFlyMsgCanvasView(activity);
        view.setMsgInfo(item, background());
        parent.addView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void sizesItselfFromBitmapAndScreenAndDrawsTheSlices() {
        CostumFlyMsgCanvasView view = show(item(""));
        assertEquals(60, view.getMyHeight());
        assertEquals(60, view.getHeight());
        View im1 = view.findViewById(R.id.im1);
        View im2 = view.findViewById(R.id.im2);
        View im3 = view.findViewById(R.id.im3);
        // the bubble is as wide as its text box, caps at both ends
        assertEquals(((TextView) view.findViewById(R.id.textview)).getWidth(), view.getWidth());
        assertEquals(0, im1.getLeft());
        assertEquals(15, im1.getWidth());
        assertEquals(30, im3.getWidth());
        assertEquals(view.getWidth(), im3.getRight());
        assertEquals(15, im2.getLeft());
        assertEquals(view.getWidth() - 30, im2.getRight());
        assertEquals(60, im2.getHeight());

        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        assertEquals(Color.RED, shot.getPixel(5, 55));
        assertEquals(Color.GREEN, shot.getPixel(view.getWidth() / 2, 55));
        assertEquals(Color.BLUE, shot.getPixel(view.getWidth() - 5, 55));

        assertEquals(View.GONE, view.findViewById(R.id.avatar).getVisibility());
    }

    @Test
    public void coloursTheSpansWithTheEndClampedToTheText() {
        CostumFlyMsgCanvasView view = show(item(null));
        TextView text = view.findViewById(R.id.textview);
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        Spanned spanned = (Spanned) text.getText();
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(Color.YELLOW, spans[0].getForegroundColor());
        assertEquals(2, spanned.getSpanStart(spans[0]));
        assertEquals(4, spanned.getSpanEnd(spans[0]));
        assertEquals(Color.GREEN, spans[1].getForegroundColor());
        assertEquals(6, spanned.getSpanStart(spans[1]));
        assertEquals(8, spanned.getSpanEnd(spans[1]));
    }

    @Test
    public void placesTheAvatarScaledFromTheTopLeftAndLoadsIt() throws Exception {
        BackendStub backend = TestSupport.backend();
        try {
            CostumFlyMsgCanvasView view = show(item(NetConfig.getAvatar("7", "0")));
            final ImageView avatar = view.findViewById(R.id.avatar);
            assertEquals(View.VISIBLE, avatar.getVisibility());
            assertEquals(30, avatar.getWidth());
            assertEquals(30, avatar.getHeight());
            assertEquals(6, avatar.getTop());
            assertEquals(9, avatar.getLeft());
            TestSupport.waitFor(() -> avatar.getDrawable() != null);
        } finally {
            backend.stop();
        }
    }
}
