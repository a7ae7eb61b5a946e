/*
 * Holds the single ImageViewDao for one database session. The constructor clones the shared DAO
 * config and gives the clone its own identity scope. It then builds the DAO on that clone and
 * registers it for ImageViewEntity, so generic session calls reach it.
 */
package com.app.baseframework.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.app.baseframework.db.entity.ImageViewEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * 默认只有一个表,如有需要自行添加
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig imageViewDaoConfig;

    private final ImageViewDao imageViewDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's entity cache apart from other sessions built from the same
        // config map.
        imageViewDaoConfig = daoConfigMap.get(ImageViewDao.class).clone();
        imageViewDaoConfig.initIdentityScope(type);

        imageViewDao = new ImageViewDao(imageViewDaoConfig, this);

        registerDao(ImageViewEntity.class, imageViewDao);
    }

    public void clear() {
        imageViewDaoConfig.getIdentityScope().clear();
    }

    public ImageViewDao getImageViewDao() {
        return imageViewDao;
    }

}
