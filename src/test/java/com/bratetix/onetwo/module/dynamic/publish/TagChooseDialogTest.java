/*
 * Drives the tag dialog with three tags, moves its wheel twice, dismisses it and checks the
 * listener's calls. Each selected name, then "dismiss", is appended to one shared builder, so a
 * single string comparison checks both which callbacks ran and their order.
 */
package com.bratetix.onetwo.module.dynamic.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;
import com.bratetix.onetwo.pojo.common.TagItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import lib.wheelview.one.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class TagChooseDialogTest {

    @Test
    public void reportsEachSelectionAndTheDismissal() {
        ArrayList<TagItem> tags = new ArrayList<>();
        for (String name : new String[]{"旅行", "美食", "运动"}) {
            TagItem tag = new TagItem();
            tag.name = name;
            tags.add(tag);
        }
        final StringBuilder log = new StringBuilder();
        TagChooseDialog dialog = new TagChooseDialog(TestSupport.activity());
        dialog.setData(tags);
        dialog.setListener(new TagChooseDialog.Listener() {
            @Override
            public void onSelected(TagItem selected) {
                log.append(selected.name).append(' ');
            }

            @Override
            public void onDismiss() {
                log.append("dismiss");
            }
        });
        dialog.show();
        // Idling the main looper runs the dialog's posted setup before its wheel is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        WheelView wheel = dialog.findViewById(R.id.wv_tag);
        // No selection is made for index 0, yet the expected log starts with "旅行", so the first
        // tag is reported once the dialog is shown; index 2 then adds "运动" and index 1 adds "美食".
        wheel.setSelection(2);
        wheel.setSelection(1);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("旅行 运动 美食 dismiss", log.toString());
    }
}
