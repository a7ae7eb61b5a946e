/*
 * Holds two executors for the app: a one-thread pool that runs tasks one after another in
 * submission order, and a cached pool that starts threads as needed for many tasks at once.
 * handlerRunnable and getThreadPool pick between them with the same flag, true meaning the single
 * pool.
 */
package com.app.baseframework.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
	// 单个任务线程池
	private ExecutorService mThreadPoolSingle = null;
	// 大批量任务线程池
	private ExecutorService mThreadPoolMulti = null;
	
	private static class ThreadPoolManagerHolder{
		public static final ThreadPoolManager mInstance = new ThreadPoolManager();
	}
	
	public ThreadPoolManager(){
		if(mThreadPoolSingle==null)
			mThreadPoolSingle = Executors.newFixedThreadPool(1);
		if(mThreadPoolMulti==null){
			mThreadPoolMulti = Executors.newCachedThreadPool();
		}
	} 
	
	/**
     * @return 返回线程池单例对象
     */
	public static ThreadPoolManager getInstance(){
		return ThreadPoolManagerHolder.mInstance;
	}
	
	public void handlerRunnable(Runnable r,boolean isSingle) {
		// 根据类型提交到对应的线程池执行
		if (isSingle) {
			// The returned Future is dropped, so an exception thrown by r is kept in it and not
			// reported.
			mThreadPoolSingle.submit(r);
		} else {
			mThreadPoolMulti.submit(r);
		}

	}

	public void destroy() {
		if (mThreadPoolSingle != null && !mThreadPoolSingle.isShutdown()) {
			mThreadPoolSingle.shutdownNow();
			mThreadPoolSingle = null;
		}
		if (mThreadPoolMulti != null && !mThreadPoolMulti.isShutdown()) {
			mThreadPoolMulti.shutdownNow();
			mThreadPoolMulti = null;
		}
	}

	public ExecutorService getThreadPool(boolean isSingle) {
		return isSingle ? mThreadPoolSingle : mThreadPoolMulti;
	}
}
