/*
 * Tests two ranking popups. SendReceivePop reports a type constant with its label and closes on
 * either row. TagListPop lists tags in a RecyclerView and reports the tapped row index. A tap on
 * its outer layout closes it without reporting, and it picks up a longer list when setTags is
 * called again. show() reshows a window and idles the main looper, so its content is laid out
 * before any click.
 */
package com.bratetix.onetwo.module.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;
import com.bratetix.onetwo.pojo.rank.Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RankPopTest {

    private static PopupWindow show(AppCompatActivity activity, PopupWindow window) {
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return window;
    }

    @Test
    public void sendReceivePopReportsTypeAndLabel() {
        AppCompatActivity activity = TestSupport.activity();
        SendReceivePop pop = new SendReceivePop(activity);
        final StringBuilder got = new StringBuilder();
        pop.setListener(new SendReceivePop.Listener() {
            @Override
            public void onSelected(int type, String txt) {
                got.append(type).append(txt).append(';');
            }
        });
        PopupWindow window = show(activity, pop.getPopupWindow());
        window.getContentView().findViewById(R.id.tv_send).performClick();
        assertFalse(window.isShowing());
        show(activity, window).getContentView().findViewById(R.id.tv_receive).performClick();
        assertFalse(window.isShowing());
        // The expected log is built from the SEND and RECEIVE constants and string resources, in
        // click order.
        assertEquals(SendReceivePop.SEND + activity.getString(R.string.Rank_txt_1) + ";"
                + SendReceivePop.RECEIVE + activity.getString(R.string.Rank_txt_2) + ";", got.toString());
    }

    @Test
    public void tagListPopReportsRowIndexAndOuterTapClosesWithoutSelection() {
        AppCompatActivity activity = TestSupport.activity();
        TagListPop pop = new TagListPop(activity);
        ArrayList<Tag> tags = new ArrayList<>();
        for (String name : new String[]{"玫瑰", "跑车"}) {
            Tag tag = new Tag();
            tag.gift_name = name;
            tags.add(tag);
        }
        pop.setTags(tags);
        // setTags is called twice with the same list; the counts at the end show entries are not
        // doubled.
        pop.setTags(tags);
        // Uses Integer rather than int, so null can mean "nothing selected".
        final Integer[] picked = new Integer[1];
        pop.setListener(new TagListPop.Listener() {
            @Override
            public void onSelected(int pos) {
                picked[0] = pos;
            }
        });
        PopupWindow window = show(activity, pop.getPopupWindow());
        // A tap on parentLL closes the popup, and picked stays null, so no selection was reported.
        window.getContentView().findViewById(R.id.parentLL).performClick();
        assertFalse(window.isShowing());
        assertNull(picked[0]);

        // This list reference is kept and checked again after the third tag is added.
        RecyclerView list = (RecyclerView) show(activity, window).getContentView().findViewById(R.id.rv_tags);
        assertEquals("跑车", ((TextView) list.getChildAt(1).findViewById(R.id.tv_tag)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals(Integer.valueOf(1), picked[0]);
        assertFalse(window.isShowing());

        Tag more = new Tag();
        more.gift_name = "火箭";
        tags.add(more);
        pop.setTags(tags);
        show(activity, window);
        // After the list grows to three, the adapter shows three rows and the list passed in still
        // has three entries.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, tags.size());
    }
}
