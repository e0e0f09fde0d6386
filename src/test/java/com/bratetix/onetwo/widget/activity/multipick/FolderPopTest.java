/*
 * Robolectric tests of the multi-pick screen's two folder pop-ups. Each builds a pop with a folder
 * list, a height and a listener, and shows its PopupWindow at the bottom of an activity. It then
 * taps a row and checks that the tapped folder is reported and the window closes. The PFolder test
 * also checks two things: the height goes to the list while the window keeps WRAP_CONTENT, and the
 * status mark follows each folder's isselected.
 */
package com.bratetix.onetwo.widget.activity.multipick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FolderPopTest {

    private static PFolder pFolder(String name, boolean selected) {
        PFolder f = new PFolder();
        f.name = name;
        f.isselected = selected;
        return f;
    }

    /**
     * Idling the main looper lets the shown window lay out and the RecyclerView bind its rows, so
     * getChildAt finds them afterwards.
     */
    private static PopupWindow show(AppCompatActivity activity, PopupWindow window) {
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return window;
    }

    @Test
    public void pFolderPopReportsTappedFolderAndSizesOnlyItsList() {
        AppCompatActivity activity = TestSupport.activity();
        PFolderPop pop = new PFolderPop(activity);
        ArrayList<PFolder> folders = new ArrayList<>();
        folders.add(pFolder("相机", true));
        folders.add(pFolder("截图", false));
        pop.setFolders(folders);
        // This is called before getPopupWindow builds the content, so the value must still reach
        // the list once the list exists; the assertions after showing check that it did.
        pop.setHeight(300);
        final PFolder[] picked = new PFolder[1];
        pop.setListener(new PFolderPop.Listener() {
            @Override
            public void onSelect(PFolder folder) {
                picked[0] = folder;
            }
        });
        PopupWindow window = show(activity, pop.getPopupWindow());
        RecyclerView list = (RecyclerView) window.getContentView().findViewById(R.id.rv_folder);
        assertEquals(300, list.getLayoutParams().height);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, window.getHeight());
        // A second call after showing must resize the list at once, and must still leave the
        // window's own height at WRAP_CONTENT.
        pop.setHeight(200);
        assertEquals(200, list.getLayoutParams().height);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, window.getHeight());
        // The first folder is flagged selected, so its mark shows. The unselected one is INVISIBLE
        // rather than GONE, so the row keeps its space.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_status).getVisibility());
        View row = list.getChildAt(1);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_status).getVisibility());
        assertEquals("截图", ((TextView) row.findViewById(R.id.tv_folder)).getText().toString());
        row.performClick();
        assertSame(folders.get(1), picked[0]);
        assertFalse(window.isShowing());
    }

    @Test
    public void vFolderPopReportsTappedFolder() {
        AppCompatActivity activity = TestSupport.activity();
        VFolderPop pop = new VFolderPop(activity);
        ArrayList<VFolder> folders = new ArrayList<>();
        VFolder folder = new VFolder();
        folder.name = "视频";
        folders.add(folder);
        pop.setFolders(folders);
        pop.setHeight(300);
        final VFolder[] picked = new VFolder[1];
        pop.setListener(new VFolderPop.Listener() {
            @Override
            public void onSelect(VFolder f) {
                picked[0] = f;
            }
        });
        PopupWindow window = show(activity, pop.getPopupWindow());
        RecyclerView list = (RecyclerView) window.getContentView().findViewById(R.id.rv_folder);
        assertTrue(window.isShowing());
        list.getChildAt(0).performClick();
        assertSame(folder, picked[0]);
        assertFalse(window.isShowing());
    }
}
