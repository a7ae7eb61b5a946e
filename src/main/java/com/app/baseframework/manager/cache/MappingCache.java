/*
 * Maps image URLs to generated id strings and keeps each pair both in an in-memory HashMap and in
 * the ImageViewEntity table through a DaoWrapper. Writes go to both stores. Lookups check the map
 * first, then fall back to a database query and copy any hit back into the map. Every method locks
 * on the map, so map and database access is serialized per instance. getInstance returns a
 * holder-created singleton, although the constructor is public as well.
 */
package com.app.baseframework.manager.cache;

import com.app.baseframework.db.DaoWrapper;
import com.app.baseframework.db.OperationDb;
import com.app.baseframework.db.dao.ImageViewDao;
import com.app.baseframework.db.entity.ImageViewEntity;
import com.app.baseframework.util.StringUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.HashMap;
import java.util.UUID;

public class MappingCache {
	private static class MappingCacheHolder {
		public static MappingCache mInstance = new MappingCache();
	};

	public static MappingCache getInstance() {
		return MappingCacheHolder.mInstance;
	}

	private HashMap<String, String> mHashMap = null;
	private DaoWrapper mDao = null;

	public MappingCache() {
		mHashMap = new HashMap<String, String>();
		mDao = OperationDb.getInstance().getDaoWrapper(ImageViewEntity.class);
	}

	public void addParamsToCache(String url, String unicode) {
		synchronized (mHashMap) {
			mHashMap.put(url, unicode);
			ImageViewEntity entity = new ImageViewEntity();
			entity.setUrl(url);
			entity.setUnicode(unicode);
			mDao.insertOrReplace(entity);
		}
	}

	public String getUnicodeFromCache(String url) {
		synchronized (mHashMap) {
			String unicode = mHashMap.get(url);
			if (StringUtil.isBlank(unicode)) {
				QueryBuilder<ImageViewEntity> builder = mDao.getQueryBuilder();
				builder.where(ImageViewDao.Properties.Url.eq(url));
				ImageViewEntity imgVo = (ImageViewEntity) mDao.findSingleData(builder);
				if (imgVo != null && imgVo.getUnicode() != null) {
					mHashMap.put(url, imgVo.getUnicode());
					unicode = imgVo.getUnicode();
				}
				// If neither store has a value, a new 32-character hex string is returned: a
				// 36-character UUID with its four dashes removed. It is not stored, so the caller
				// must pass it to addParamsToCache to keep the mapping.
				if (StringUtil.isBlank(unicode)) {
					unicode = UUID.randomUUID().toString();
					unicode = unicode.replace("-", "");
				}
			}
			return unicode;
		}
	}

	public boolean isExistInCache(String unicode) {
		synchronized (mHashMap) {
			boolean isExist = false;
			// containsValue scans every entry, so this check takes time in proportion to the map
			// size before the database is asked.
			if (mHashMap.containsValue(unicode)) {
				isExist = true;
			} else {
				QueryBuilder<ImageViewEntity> builder = mDao.getQueryBuilder();
				builder.where(ImageViewDao.Properties.Unicode.eq(unicode));
				isExist = mDao.exists(builder);
			}
			return isExist;
		}
	}
}
