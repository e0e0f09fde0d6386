/*
 * Tests the two-wheel province and city picker, fed a province list and a map from each province
 * to its cities. show() builds two provinces with two and three cities, shows the dialog, and
 * stores whatever confirm reports in picked. The tests check the default first pair, that moving
 * the province wheel refills the city wheel with that province's cities, and that data set after
 * showing replaces what confirm reports.
 */
package com.bratetix.onetwo.module.personal.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.onetwo.R;
import com.bratetix.onetwo.TestSupport;
import com.bratetix.onetwo.db.city.CityTable;
import com.bratetix.onetwo.db.city.ProvinceTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import lib.wheelview.one.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class CityDialogTest {

    private final ArrayList<ProvinceTable> provinces = new ArrayList<>();
    /**
     * Keyed by the same ProvinceTable objects put into provinces, so get(provinces.get(i)) finds
     * each province's city list.
     */
    private final HashMap<ProvinceTable, ArrayList<CityTable>> cities = new HashMap<>();
    /**
     * Slot 0 holds the province and slot 1 the city from the last onSelected call.
     */
    private final Object[] picked = new Object[2];

    /**
     * Appends one province to the list and maps it to a new list of cities, in the order given.
     */
    private void add(String province, String... names) {
        ProvinceTable p = new ProvinceTable();
        p.name = province;
        ArrayList<CityTable> list = new ArrayList<>();
        for (String name : names) {
            CityTable c = new CityTable();
            c.name = name;
            list.add(c);
        }
        provinces.add(p);
        cities.put(p, list);
    }

    private CityDialog show() {
        add("广东", "广州", "深圳");
        add("浙江", "杭州", "宁波", "温州");
        CityDialog dialog = new CityDialog(TestSupport.activity());
        dialog.setCitys(provinces, cities);
        dialog.setListener(new CityDialog.Listener() {
            @Override
            public void onSelected(ProvinceTable provinceTable, CityTable cityTable) {
                picked[0] = provinceTable;
                picked[1] = cityTable;
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void confirmWithoutScrollingReportsTheFirstPair() {
        CityDialog dialog = show();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // assertSame shows the listener receives the exact objects passed in.
        assertSame(provinces.get(0), picked[0]);
        assertSame(cities.get(provinces.get(0)).get(0), picked[1]);
    }

    @Test
    public void aProvinceChangeRefillsTheCityWheelAndConfirmReportsTheShownPair() {
        CityDialog dialog = show();
        WheelView province = dialog.findViewById(R.id.wv_province);
        WheelView city = dialog.findViewById(R.id.wv_city);
        province.setSelection(1);
        // Idling lets the city wheel's refill, triggered by the province change, run before it is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // 浙江 has three cities, and the city wheel resets to its first one, 杭州.
        assertEquals(3, city.getAdapter().getCount());
        assertEquals("杭州", ((CityTable) city.getSelectionItem()).name);
        // Index 2 of 浙江's cities is 温州, which confirm must report along with 浙江.
        city.setSelection(2);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertSame(provinces.get(1), picked[0]);
        assertSame(cities.get(provinces.get(1)).get(2), picked[1]);
    }

    @Test
    public void dataSetAfterShowingIsConfirmedFromItsFirstPair() {
        CityDialog dialog = show();
        provinces.clear();
        cities.clear();
        add("江苏", "南京", "苏州");
        // Copies are passed, so the fields can be changed later without reaching the dialog; after
        // the clear and re-add, provinces.get(0) is 江苏.
        dialog.setCitys(new ArrayList<>(provinces), new HashMap<>(cities));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertSame(provinces.get(0), picked[0]);
        // Confirm, with no wheel movement, reports 江苏 and 南京 from the new data.
        assertSame(cities.get(provinces.get(0)).get(0), picked[1]);
    }
}
