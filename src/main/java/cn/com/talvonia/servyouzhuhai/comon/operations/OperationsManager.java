package cn.com.talvonia.servyouzhuhai.comon.operations;

import cn.com.talvonia.servyouzhuhai.comon.operations.define.Operations;

/**
 * 任务管理器：执行交给它的任务，任务自己决定是否放到线程池中
 */
public class OperationsManager {

	private OperationsManager() {
	}

	private static class OperationsManagerHolder {
		public static final OperationsManager mInstance = new OperationsManager();
	}

	public static OperationsManager getInstance() {
		return OperationsManagerHolder.mInstance;
	}

	public void runTask(Operations operations) {
		if (operations != null) {
			operations.doOperations();
		}
	}
}
