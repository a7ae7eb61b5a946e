/*
 * Singleton that hands out DaoWrapper objects. Each call looks up the greenDAO dao for an entity
 * class, either from the default framework session or from a session passed in, and wraps it in a
 * new raw-typed DaoWrapper.
 */
package com.app.baseframework.db;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;

public class OperationDb {

    public static OperationDb getInstance() {
        return HolderClass.mInstance;
    }

    /**
     * The holder class is loaded only on the first getInstance call, so JVM class initialization
     * creates the instance lazily and exactly once.
     */
    static class HolderClass {
        private static OperationDb mInstance = new OperationDb();
    }

    public synchronized DaoWrapper getDaoWrapper(Class<?> entityClass) {
        AbstractDao<?, ?> dao = InitDaoSession.getDaoFrameworkSession().getDao(entityClass);
        return new DaoWrapper(dao);
    }

    public synchronized DaoWrapper getDaoWrapper(Class<?> entityClass, AbstractDaoSession daoSession) {
        AbstractDao<?, ?> dao = daoSession.getDao(entityClass);
        return new DaoWrapper(dao);
    }


}
