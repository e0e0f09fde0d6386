package com.bratetix.onetwo.module.personal.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalDialogsTest {

    private final StringBuilder calls = new StringBuilder();

    private void clickAll(Dialog dialog, int... ids) {
        for (int id : ids) {
            dialog.show();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void emotionReportsTheTappedLabelAndCloses() {
        EmotionDialog dialog = new EmotionDialog(TestSupport.activity());
        dialog.setListener(emotion -> calls.append(emotion).append(';'));
        clickAll(dialog, R.id.tv_secret, R.id.tv_single, R.id.tv_love);
        assertEquals("保密;单身;恋爱中;", calls.toString());
    }

    @Test
    public void genderReportsBoyAsOneGirlAsZeroAndCloses() {
        GenderDialog dialog = new GenderDialog(TestSupport.activity());
        dialog.setListener(gender -> calls.append(gender).append(';'));
        clickAll(dialog, R.id.tv_boy, R.id.tv_girl);
        assertEquals("1;0;", calls.toString());
    }
}
