/*
 * Maps ImageViewEntity objects to rows of a seven-column text table keyed by the url column, for
 * greenDAO's generic insert, load, update and delete. Properties fixes each field's ordinal. That
 * ordinal is the cursor offset in readKey and both readEntity methods, and, plus one, the bind
 * index in bindValues. createTable lists the columns in the same order. Because the key is the url
 * string and not a row id, key lookups and post-insert key handling both return getUrl.
 */
package com.app.baseframework.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.baseframework.db.entity.ImageViewEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "framework_table".
 */
public class ImageViewDao extends AbstractDao<ImageViewEntity, String> {

    public static final String TABLENAME = "framework_table";

    /**
     * Properties of entity ImageViewEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; only
         * Url is flagged, matching the PRIMARY KEY in createTable.
         */
        public final static Property Unicode = new Property(0, String.class, "unicode", false, "unicode");
        public final static Property Url = new Property(1, String.class, "url", true, "url");
        public final static Property BackOne = new Property(2, String.class, "backOne", false, "back_one");
        public final static Property BackTwo = new Property(3, String.class, "backTwo", false, "back_two");
        public final static Property BackThree = new Property(4, String.class, "backThree", false, "back_three");
        public final static Property BackFour = new Property(5, String.class, "backFour", false, "back_four");
        public final static Property BackFive = new Property(6, String.class, "backFive", false, "back_five");
    }

    public ImageViewDao(DaoConfig config) {
        super(config);
    }

    public ImageViewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'framework_table'
        // (...), so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" +
                "'unicode' TEXT," +
                "'url' TEXT PRIMARY KEY NOT NULL ," +
                "'back_one' TEXT,"
                + "'back_two' TEXT,"
                + "'back_three' TEXT,"
                + "'back_four' TEXT,"
                + "'back_five' TEXT" + ");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ImageViewEntity entity) {
        // Bindings are cleared first so that a null field stays unbound and is stored as NULL,
        // instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();

        String unicode = entity.getUnicode();
        if (unicode != null) {
            // Bind indices are one-based, so each is the property ordinal plus one: unicode,
            // ordinal 0, binds at 1.
            stmt.bindString(1, unicode);
        }

        String url = entity.getUrl();
        if (url != null) {
            // A null url leaves the primary key unbound, which the NOT NULL constraint rejects on
            // insert.
            stmt.bindString(2, url);
        }

        String backOne = entity.getBackOne();
        if (backOne != null) {
            stmt.bindString(3, backOne);
        }
        String backTwo = entity.getBackTwo();
        if (backTwo != null) {
            stmt.bindString(4, backTwo);
        }
        String backThree = entity.getBackThree();
        if (backThree != null) {
            stmt.bindString(5, backThree);
        }
        String backFour = entity.getBackFour();
        if (backFour != null) {
            stmt.bindString(6, backFour);
        }
        String backFive = entity.getBackFive();
        if (backFive != null) {
            stmt.bindString(7, backFive);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the url column, ordinal 1, read relative to offset so the same code works
        // when the entity's columns start partway through the cursor.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public ImageViewEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, and each column is checked with isNull so an SQL NULL
        // becomes a Java null.
        ImageViewEntity entity = new ImageViewEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // unicode
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // backOne
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // backTwo
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // backThree
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // backFour
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // backFive
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImageViewEntity entity, int offset) {
        // Refills an existing entity in place with the same offsets as the constructing
        // readEntity, overwriting every field including the url key.
        entity.setUnicode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBackOne(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBackTwo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBackThree(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBackFour(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBackFive(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected String updateKeyAfterInsert(ImageViewEntity entity, long rowId) {
        // The row id is ignored because the key is the url the entity already carries.
        return entity.getUrl();
    }

    @Override
    public String getKey(ImageViewEntity object) {
        return object != null ? object.getUrl() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows greenDAO's update methods for this entity.
        return true;
    }
}
