/*
 * Exercises the Room DAOs of the app's own database, reached through App.getApp(), by running each
 * test body on a single worker thread through io(). io() blocks until the body ends. The tests
 * check that inserts return new row ids, that an insert with an existing id replaces that row,
 * that updates match by id, that cities and districts filter by their parent id, that chats page
 * backward and forward around an id, and that deletes return how many rows they removed. The
 * counts asserted assume each test starts with empty tables.
 */
package com.bratetix.onetwo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratetix.onetwo.application.base.App;
import com.bratetix.onetwo.db.city.CityAllDao;
import com.bratetix.onetwo.db.city.CityAllTable;
import com.bratetix.onetwo.db.city.CityDao;
import com.bratetix.onetwo.db.city.CityTable;
import com.bratetix.onetwo.db.city.DistrictDao;
import com.bratetix.onetwo.db.city.DistrictTable;
import com.bratetix.onetwo.db.city.ProvinceDao;
import com.bratetix.onetwo.db.city.ProvinceTable;
import com.bratetix.onetwo.db.message.ChatDao;
import com.bratetix.onetwo.db.message.ChatTable;
import com.bratetix.onetwo.db.message.Conversation;
import com.bratetix.onetwo.db.message.ConversationDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The DAOs through the database the app creates (Room keeps them off the main thread). */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * A single thread, so the steps of a body run in order and off the main thread.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        // Lets the worker thread end after each test.
        worker.shutdown();
    }

    private <T> T io(Callable<T> job) throws Exception {
        // get waits for the job to finish; an AssertionError thrown inside arrives wrapped in an
        // ExecutionException, which fails the test.
        return worker.submit(job).get();
    }

    private static AppDatabase db() {
        return App.getApp().getDatabase();
    }

    @Test
    public void insertGivesFreshIdsReplacesByIdAndUpdatesById() throws Exception {
        ProvinceDao provinces = db().provinceDao();
        CityAllDao all = db().cityAllDao();
        io(() -> {
            // An id of 0 lets the database assign the key, and the two rows get distinct positive
            // ids.
            long idA = provinces.insert(province(0, "广东"));
            long idB = provinces.insert(province(0, "浙江"));
            assertTrue(idA > 0);
            assertNotEquals(idA, idB);

            // Inserting with idA again returns idA and, as the count of 2 below shows, replaces
            // the row rather than adding one.
            assertEquals(idA, provinces.insert(province(idA, "广西")));
            provinces.update(province(idB, "江苏"));
            // Id 999 has no row, so this update changes nothing and adds no row.
            provinces.update(province(999, "无"));
            List<String> names = new ArrayList<>();
            for (ProvinceTable p : provinces.findAllProvince()) {
                // Joining id, name and provinceid into one string, such as idA + "广西P广西", checks
                // all three fields at once.
                names.add(p.id + p.name + p.provinceid);
            }
            assertEquals(2, names.size());
            assertTrue(names.contains(idA + "广西P广西"));
            assertTrue(names.contains(idB + "江苏P江苏"));

            CityAllTable c = new CityAllTable();
            c.name = "广州";
            c.pinyin = "guangzhou";
            // c is inserted, updated with a cityid, then inserted again with id reset to 0, which
            // makes a second row; the first row returned carries both the pinyin and the cityid
            // set by the update.
            c.id = all.insert(c);
            c.cityid = "440100";
            all.update(c);
            c.id = 0;
            all.insert(c);
            List<CityAllTable> cities = all.findAllCity();
            assertEquals(2, cities.size());
            assertEquals("guangzhou", cities.get(0).pinyin);
            assertEquals("440100", cities.get(0).cityid);
            return null;
        });
    }

    private static ProvinceTable province(long id, String name) {
        ProvinceTable p = new ProvinceTable();
        p.id = id;
        p.name = name;
        p.provinceid = "P" + name;
        return p;
    }

    @Test
    public void citiesAndDistrictsFilterByParent() throws Exception {
        CityDao cities = db().cityDao();
        DistrictDao districts = db().districtDao();
        io(() -> {
            // isExist returns 1 even before any row is inserted.
            assertEquals(1, cities.isExist());
            assertEquals(1, districts.isExist());
            for (String name : new String[]{"1广州", "1深圳", "2杭州"}) {
                CityTable c = new CityTable();
                // The leading digit becomes province_id: '1' − '0' gives 1 for 广州 and 深圳, and 杭州
                // gets 2.
                c.province_id = name.charAt(0) - '0';
                c.name = name.substring(1);
                cities.insert(c);
                DistrictTable d = new DistrictTable();
                // Districts go under city_id province_id + 10, so only 杭州区 has city_id 12.
                d.city_id = c.province_id + 10;
                d.name = name.substring(1) + "区";
                districts.insert(d);
            }
            List<CityTable> inOne = cities.findAllCityByProvince(1);
            assertEquals(2, inOne.size());
            // Rows come back in insert order here, so 深圳 is second.
            assertEquals("深圳", inOne.get(1).name);
            assertEquals(1, inOne.get(1).province_id);
            assertEquals(0, cities.findAllCityByProvince(3).size());
            assertEquals(3, cities.findAllCity().size());

            List<DistrictTable> inTwelve = districts.findAllDistrictByCity(12);
            assertEquals(1, inTwelve.size());
            assertEquals("杭州区", inTwelve.get(0).name);
            assertEquals(3, districts.findAllDistrict().size());
            return null;
        });
    }

    @Test
    public void chatsPageBackwardNewestFirstAndForwardOldestFirst() throws Exception {
        ChatDao chats = db().chatDao();
        io(() -> {
            // ids 1..12: "a" has every id but 3 and 9, which belong to "b"
            for (int i = 1; i <= 12; i++) {
                ChatTable c = new ChatTable();
                c.remoteid = i == 3 || i == 9 ? "b" : "a";
                c.text = "m" + i;
                c.issend = i % 2 == 0;
                c.time = 1000L * i;
                // Ids are assigned 1 to 12 in insert order, so each row's id equals i.
                assertEquals(i, chats.insert(c));
            }
            // With only a remote id, findChat returns null when no row has it.
            assertNull(chats.findChat("c"));
            // "b" owns rows 3 and 9. After the update the row is found again with the same id, so
            // the update rewrote that row in place rather than adding one.
            ChatTable one = chats.findChat("b");
            assertEquals("b", one.remoteid);
            one.success = true;
            one.text = "改";
            chats.update(one);
            ChatTable again = chats.findChat("b");
            assertEquals(one.id, again.id);
            assertTrue(again.success);
            assertEquals("改", again.text);

            // findChat(remote, id, n) returns up to n of that remote's rows with ids below id,
            // newest first. Below 8 that gives 7, 6, 5; below 5 it skips b's 3 to give 4, 2, 1;
            // below 1 there is nothing.
            assertEquals("[7, 6, 5]", ids(chats.findChat("a", 8, 3)));
            assertEquals("[4, 2, 1]", ids(chats.findChat("a", 5, 3)));
            assertEquals("[]", ids(chats.findChat("a", 1, 3)));
            List<ChatTable> newer = chats.findNewChat("a", 7);
            // findNewChat returns a's rows with ids above 7, oldest first, skipping b's 9.
            assertEquals("[8, 10, 11, 12]", ids(newer));
            // Row 8 has an even id, so issend is true and its time is 8 × 1000.
            assertTrue(newer.get(0).issend);
            assertEquals(8000L, newer.get(0).time);
            return null;
        });
    }

    /**
     * Turns the ids into a list string such as "[7, 6, 5]" so that order and content are compared
     * in one assertion.
     */
    private static String ids(List<ChatTable> rows) {
        List<Long> ids = new ArrayList<>();
        for (ChatTable c : rows) {
            ids.add(c.id);
        }
        return ids.toString();
    }

    @Test
    public void conversationDeleteReturnsCountRemoved() throws Exception {
        ConversationDao conversations = db().conversationDao();
        io(() -> {
            Conversation c = new Conversation();
            c.remoteid = "u1";
            c.unreadcount = 3;
            c.id = conversations.insert(c);
            c.unreadcount = 0;
            // The update matches on the id set from the insert.
            conversations.update(c);
            assertEquals(0, conversations.findConversation("u1").unreadcount);
            // A remote id with no row gives null.
            assertNull(conversations.findConversation("u2"));

            // delete returns the number of rows removed: 1 the first time, 0 once the row is gone.
            assertEquals(1, conversations.delete(c));
            assertEquals(0, conversations.delete(c));
            assertEquals(0, conversations.findAll().size());
            return null;
        });
    }
}
