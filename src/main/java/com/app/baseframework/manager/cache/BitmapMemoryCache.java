/*
 * Holds decoded bitmaps in memory under string keys and evicts the least recently used ones once
 * their total size passes an eighth of the VM heap. The cache is a static field that each
 * constructor call replaces, so all instances share the cache from the latest construction. Reads,
 * writes and clears lock on that cache object.
 */
package com.app.baseframework.manager.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapMemoryCache {
	private static LruCache<String, Bitmap> mLruCache;

	public BitmapMemoryCache() {
		// The limit is an eighth of the VM heap in KB; a 64 MB heap gives 8192.
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		mLruCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Sizes are in KB to match the limit. A bitmap of 1000 rows at 4096 bytes per row
				// counts as 4000, and a null value counts as 0.
				return (value != null) ? (value.getRowBytes() * value.getHeight()) / 1024 : 0;
			}
		};
	}

	public Bitmap getBitmapFromCache(String unicode) {
		synchronized (mLruCache) {
			Bitmap bitmap = mLruCache.get(unicode);
			if (bitmap != null) {
				// A hit is taken out and put back, so it is re-inserted as the newest entry.
				mLruCache.remove(unicode);
				mLruCache.put(unicode, bitmap);
			}
			return bitmap;
		}
	}

	public void addBitmapToCache(String unicode, Bitmap bitmap) {
		if (bitmap != null) {
			synchronized (mLruCache) {
				mLruCache.put(unicode, bitmap);
			}
		}
	}

	public void removeBitmapToCache(String unicode) {
		Bitmap bitmap = mLruCache.get(unicode);
		if (bitmap != null) {
			synchronized (mLruCache) {
				mLruCache.remove(unicode);
			}
		}
	}

	public void clearCache() {
		synchronized (mLruCache) {
			mLruCache.evictAll();
		}
	}
}
