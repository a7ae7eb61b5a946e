/*
 * View contract for the main screen; it declares no methods.
 */
package cn.com.talvonia.servyouzhuhai.system.main.define;

public interface IViewMain {
	
}
