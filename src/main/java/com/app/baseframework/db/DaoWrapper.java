package com.app.baseframework.db;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 对greenDAO的AbstractDao做简单封装,提供常用的增删改查
 */
public class DaoWrapper<T, K> {

    private AbstractDao<T, K> mDao;

    public DaoWrapper(AbstractDao<T, K> dao) {
        mDao = dao;
    }

    /** 插入,主键相同时覆盖 */
    public long insertOrReplace(T entity) {
        return mDao.insertOrReplace(entity);
    }

    /** 新的查询条件构造器 */
    public QueryBuilder<T> getQueryBuilder() {
        return mDao.queryBuilder();
    }

    /**
     * 单条查询,无结果返回null; more than one match throws a DaoException.
     */
    public T findSingleData(QueryBuilder<T> qb) {
        return qb.unique();
    }

    public List<T> findDataList(QueryBuilder<T> qb) {
        return qb.list();
    }

    /**
     * where is the SQL after the table name, e.g. "where url=?"; each ? takes the next argument.
     */
    public List<T> findData(String where, String... selectionArgs) {
        return mDao.queryRaw(where, selectionArgs);
    }

    public T findByKey(K key) {
        return mDao.load(key);
    }

    public void update(T entity) {
        mDao.update(entity);
    }

    public void updateInTx(List<T> entities) {
        mDao.updateInTx(entities);
    }

    public void updateInTx(T... entities) {
        mDao.updateInTx(entities);
    }

    public void deleteByKey(K key) {
        mDao.deleteByKey(key);
    }

    /**
     * 按条件删除; the matches are deleted one by one in a transaction, so cached copies go too.
     */
    public void delete(QueryBuilder<T> qb) {
        mDao.deleteInTx(qb.list());
    }

    public void deleteAll() {
        mDao.deleteAll();
    }

    public boolean exists(QueryBuilder<T> qb) {
        return qb.count() > 0;
    }
}
