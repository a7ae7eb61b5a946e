/*
 * Walks through the DaoWrapper operations for ImageViewEntity in order. It gets a wrapper from
 * OperationDb, inserts or replaces two rows, and queries them by builder, by raw where clause and
 * by key. It then updates in three styles, deletes by key, by query and in full, and finally
 * checks existence. Every result is discarded.
 */
package com.app.baseframework.db;

import com.app.baseframework.db.dao.ImageViewDao;
import com.app.baseframework.db.entity.ImageViewEntity;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DaoDemo {

    public void daoDemoTest() {
        /**创建daoWrapper*/
        DaoWrapper<ImageViewEntity, String> mDao = OperationDb.getInstance().getDaoWrapper(ImageViewEntity.class);
        /**插入*/
        ImageViewEntity mImageViewEntity = new ImageViewEntity();
        mImageViewEntity.setUnicode("1111111");
        mImageViewEntity.setUrl("http//111111");
        mImageViewEntity.setBackOne("one");
        mDao.insertOrReplace(mImageViewEntity);

        ImageViewEntity mImageViewEntity2 = new ImageViewEntity();
        mImageViewEntity2.setUnicode("222222");
        mImageViewEntity2.setUrl("http//2222222");
        mImageViewEntity2.setBackOne("two");
        mDao.insertOrReplace(mImageViewEntity2);
        /**查询*/
        QueryBuilder<ImageViewEntity> qb = mDao.getQueryBuilder();
        // The builder asks for Unicode "123456", which matches neither row inserted above. The
        // same qb is reused later for delete and exists.
        qb.where(ImageViewDao.Properties.Unicode.eq("123456"));
        mDao.findDataList(qb);
        // The value "http//111111" is bound to the ? placeholder, which is the first entity's url.
        mDao.findData("where url=?", "http//111111");
        mDao.findByKey("http//111111");
        mDao.findSingleData(qb);
        /**更新*/
        mImageViewEntity.setBackOne("测试one");
        mImageViewEntity2.setBackTwo("测试two");
        //1
        List<ImageViewEntity> imageList = new ArrayList<>();
        imageList.add(mImageViewEntity);
        imageList.add(mImageViewEntity2);
        mDao.updateInTx(imageList);
        //2
        mDao.updateInTx(mImageViewEntity, mImageViewEntity2);
        //3
        mDao.update(mImageViewEntity);
        /**删除*/
        //根据什么字段key
        mDao.deleteByKey("10");
        //删除条件
        mDao.delete(qb);
        /**删除所有*/
        mDao.deleteAll();     //删除全部
         /**判断是否存在*/
        mDao.exists(qb);
    }

}
