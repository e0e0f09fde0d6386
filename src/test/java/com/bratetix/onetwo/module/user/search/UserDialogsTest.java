package com.bratetix.onetwo.module.user.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;
import com.bratetix.onetwo.module.user.UserOpDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDialogsTest {

    private final StringBuilder calls = new StringBuilder();

    /** Shows the dialog, clicks each control in turn and checks that every click closes it. */
    private void clickAll(Dialog dialog, int... ids) {
        for (int id : ids) {
            dialog.show();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void userOpReportsReportAndBlockAndCloses() {
        UserOpDialog dialog = new UserOpDialog(TestSupport.activity());
        dialog.setListener(new UserOpDialog.Listener() {
            @Override
            public void onJuBao() {
                calls.append("jubao;");
            }

            @Override
            public void onLaHei() {
                calls.append("lahei;");
            }
        });
        clickAll(dialog, R.id.tv_jubao, R.id.tv_lahei);
        assertEquals("jubao;lahei;", calls.toString());
    }

    @Test
    public void ageSelectReportsEachBracketsCodeAndLabelAndCloses() {
        AgeSelectDialog dialog = new AgeSelectDialog(TestSupport.activity());
        dialog.setListener((age, ageCn) -> calls.append(age).append('=').append(ageCn).append(';'));
        clickAll(dialog, R.id.tv_18_20, R.id.tv_20_24, R.id.tv_24_28, R.id.tv_28_35, R.id.tv_35above,
                R.id.tv_cancel);
        assertEquals("1=18-20;2=20-24;3=24-28;4=28-35;5=35以上;=;", calls.toString());
    }

    @Test
    public void vipNeedReportsOnlyConfirmAndBothClose() {
        VipNeedDialog dialog = new VipNeedDialog(TestSupport.activity());
        dialog.setListener(() -> calls.append("confirm;"));
        clickAll(dialog, R.id.tv_cancel, R.id.tv_confirm);
        assertEquals("confirm;", calls.toString());
    }
}
