/*
 * Splash model operations: loading data and requesting versions from a config URL.
 */
package cn.com.talvonia.servyouzhuhai.system.splash.define;

public interface IModelSplash {

    void iGetData();

    void iRequestVersion(String configurl);

}
