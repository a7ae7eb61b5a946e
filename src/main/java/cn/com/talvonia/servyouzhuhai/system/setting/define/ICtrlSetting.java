/*
 * Commands SettingActivity sends to its presenter, implemented here by CtrlSettingImp.
 */
package cn.com.talvonia.servyouzhuhai.system.setting.define;

public interface ICtrlSetting {
    void iInitUserInfo();
    
    void iCheckLogin();
    
    void iQuitLogin();
}
