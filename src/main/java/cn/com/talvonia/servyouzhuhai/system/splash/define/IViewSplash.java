/*
 * Two splash view callbacks: go to the main page, or check the version.
 */
package cn.com.talvonia.servyouzhuhai.system.splash.define;

public interface IViewSplash {
    
    void iSwitchToMainPage();

    void iCheckVersion();
}
