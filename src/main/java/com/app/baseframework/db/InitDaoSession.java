package com.app.baseframework.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.db.dao.DaoSession;
import com.app.baseframework.db.dao.ImageViewDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 框架默认数据库的DaoSession,首次使用时创建
 */
public class InitDaoSession {

    private static final String DB_NAME = "baseframework.db";
    private static final int DB_VERSION = 1;

    private static DaoSession mDaoSession = null;

    /**
     * Opens the database on BaseApplication.app the first time, so it must not be called before
     * the application's onCreate.
     */
    public static synchronized DaoSession getDaoFrameworkSession() {
        if (mDaoSession == null) {
            SQLiteDatabase db = new FrameworkOpenHelper().getWritableDatabase();
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap =
                    new HashMap<Class<? extends AbstractDao<?, ?>>, DaoConfig>();
            daoConfigMap.put(ImageViewDao.class, new DaoConfig(db, ImageViewDao.class));
            mDaoSession = new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
        }
        return mDaoSession;
    }

    private static class FrameworkOpenHelper extends SQLiteOpenHelper {

        FrameworkOpenHelper() {
            super(BaseApplication.app, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            ImageViewDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The table only caches image mappings, so an upgrade starts it afresh.
            ImageViewDao.dropTable(db, true);
            onCreate(db);
        }
    }
}
