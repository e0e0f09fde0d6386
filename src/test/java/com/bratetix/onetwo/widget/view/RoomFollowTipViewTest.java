package com.bratetix.onetwo.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;
import com.bratetix.onetwo.pojo.room.RoomInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomFollowTipViewTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheAnchorWithARoundAvatarAndReportsFollowAndTouch() throws Exception {
        Activity activity = TestSupport.activity();
        RoomFollowTipView view = new RoomFollowTipView(activity);
        final List<String> heard = new ArrayList<>();
        view.setListener(new RoomFollowTipView.Listener() {
            @Override
            public void onFollow() {
                heard.add("follow");
            }

            @Override
            public void onTouch() {
                heard.add("touch");
            }
        });
        RoomInfo room = new RoomInfo();
        room.userid = "5";
        room.update_avatar_time = "1";
        room.nickname = "主播";
        room.gxqm = "";
        view.setInfo(room);
        TextView summary = (TextView) view.findViewById(R.id.tv_summry);
        assertEquals(View.GONE, summary.getVisibility());
        room.gxqm = "欢迎来玩";
        view.setInfo(room);
        assertEquals("主播", ((TextView) view.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("欢迎来玩", summary.getText().toString());

        // the served avatar, cropped to a circle: clear corners, the avatar's colour inside
        final ImageView avatar = (ImageView) ((AvatarView) view.findViewById(R.id.avatarView)).getChildAt(0);
        TestSupport.waitFor(() -> avatar.getDrawable() != null);
        Drawable d = avatar.getDrawable();
        Bitmap shown = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, shown.getWidth(), shown.getHeight());
        d.draw(new Canvas(shown));
        assertEquals(0, Color.alpha(shown.getPixel(1, 1)));
        assertEquals(0, Color.alpha(shown.getPixel(shown.getWidth() - 2, shown.getHeight() - 2)));
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertEquals(255, Color.alpha(centre));
        assertTrue(Math.abs(Color.red(centre) - 0xf0) < 8 && Math.abs(Color.green(centre) - 0x96) < 8);

        view.findViewById(R.id.tv_follow).performClick();
        view.performClick();
        assertEquals("[follow, touch]", heard.toString());
    }
}
