package cn.com.talvonia.servyouzhuhai.comon.operations.define;

/**
 * 启动时执行的一项任务
 */
public interface Operations {

	void doOperations();
}
