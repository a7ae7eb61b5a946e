/*
 * Exercises DaoWrapper for ImageViewEntity through OperationDb, checking each outcome with raw SQL
 * on framework_table through the same session's SQLiteDatabase rather than through the wrapper.
 * The first test runs DaoDemo on a seeded row; the second walks insert, find, query-builder,
 * update and delete calls, with later steps depending on rows left by earlier ones.
 */
package com.app.baseframework.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.baseframework.db.dao.ImageViewDao.Properties;
import com.app.baseframework.db.entity.ImageViewEntity;

import de.greenrobot.dao.query.QueryBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DaoWrapperTest {

    /** DaoDemo's operations run through OperationDb on the framework table, ending with it emptied. */
    @Test
    public void daoDemoRunsOnFrameworkTable() {
        // INSERT OR REPLACE lets the seed run even if a row with that key is already there.
        db().execSQL("INSERT OR REPLACE INTO framework_table (unicode, url) VALUES ('u0', 'http://demo')");
        new DaoDemo().daoDemoTest();
        // sql returns the count as text.
        assertEquals("0", sql("SELECT count(*) FROM framework_table"));
    }

    /** Each wrapper operation reads or writes the table rows as its name says. */
    @Test
    public void operationsActOnTableRows() {
        DaoWrapper<ImageViewEntity, String> dao = OperationDb.getInstance().getDaoWrapper(ImageViewEntity.class);
        // Starts from an empty table so the counts below are exact.
        dao.deleteAll();
        dao.insertOrReplace(new ImageViewEntity("u1", "http://a", "one", null, null, null, null));
        dao.insertOrReplace(new ImageViewEntity("u2", "http://a", "two", null, null, null, null));
        dao.insertOrReplace(new ImageViewEntity("u3", "http://b", null, null, null, null, null));
        assertEquals("2", sql("SELECT count(*) FROM framework_table"));
        assertEquals("u2 two", sql("SELECT unicode || ' ' || back_one FROM framework_table WHERE url='http://a'"));

        // Written around the DAO so the reads below show the wrapper finds rows it did not write
        // itself.
        db().execSQL("INSERT INTO framework_table (unicode, url, back_one) VALUES ('u4', 'http://c', 'raw')");
        assertEquals("raw", dao.findByKey("http://c").getBackOne());
        // findData takes a raw where clause whose ? is bound to the following argument.
        assertEquals("u4", dao.findData("where url=?", "http://c").get(0).getUnicode());
        // c is kept for several queries and later for the delete, all matching only u4.
        QueryBuilder<ImageViewEntity> c = dao.getQueryBuilder();
        c.where(Properties.Unicode.eq("u4"));
        assertEquals("http://c", dao.findSingleData(c).getUrl());
        assertEquals(1, dao.findDataList(c).size());
        assertTrue(dao.exists(c));
        QueryBuilder<ImageViewEntity> none = dao.getQueryBuilder();
        none.where(Properties.Unicode.eq("none"));
        // With no match, findSingleData gives null and exists is false.
        assertNull(dao.findSingleData(none));
        assertFalse(dao.exists(none));

        ImageViewEntity a = dao.findByKey("http://a");
        ImageViewEntity b = dao.findByKey("http://b");
        a.setBackTwo("x");
        dao.update(a);
        a.setBackThree("y");
        b.setBackThree("z");
        // a is the same object across all three updates, so back_two set earlier is still present;
        // expected a row "x y p".
        dao.updateInTx(Arrays.asList(a, b));
        a.setBackFour("p");
        b.setBackFour("q");
        dao.updateInTx(a, b);
        assertEquals("x y p", sql("SELECT back_two || ' ' || back_three || ' ' || back_four FROM framework_table WHERE url='http://a'"));
        assertEquals("z q", sql("SELECT back_three || ' ' || back_four FROM framework_table WHERE url='http://b'"));

        // Removes a by key and u4 through builder c, leaving only b.
        dao.deleteByKey("http://a");
        dao.delete(c);
        // group_concat lists every remaining url, so one value proves exactly one row is left.
        assertEquals("http://b", sql("SELECT group_concat(url) FROM framework_table"));
        dao.deleteAll();
        assertEquals("0", sql("SELECT count(*) FROM framework_table"));
    }

    private static SQLiteDatabase db() {
        return InitDaoSession.getDaoFrameworkSession().getDatabase();
    }

    private static String sql(String query) {
        try (Cursor cursor = db().rawQuery(query, null)) {
            // Returns the first column of the first row as text, or null for no rows;
            // try-with-resources closes the cursor.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
