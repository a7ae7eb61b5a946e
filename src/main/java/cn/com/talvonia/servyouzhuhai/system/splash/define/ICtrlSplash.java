/*
 * Splash controller operations, including an int-taking timer and a version-update call.
 */
package cn.com.talvonia.servyouzhuhai.system.splash.define;

public interface ICtrlSplash {
    void iTimer(int timerNum);

    void iCheckData();
    
    void iUpdateVersion(int sucOrFailMark);
    
    void iCheckVersion();
}
