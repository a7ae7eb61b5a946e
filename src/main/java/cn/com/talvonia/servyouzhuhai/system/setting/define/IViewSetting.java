/*
 * Callbacks CtrlSettingImp uses to redraw SettingActivity for logged-in or logged-out state, open
 * login, and show the version.
 */
package cn.com.talvonia.servyouzhuhai.system.setting.define;

import cn.com.talvonia.servyouzhuhai.comon.user.bean.Role;

public interface IViewSetting {
    void iInitWithLogin(Role userInfo);

    void iInitWithoutLogin();

    void iSwitchToLogin();

    void iInitVersionName(String versionName);
}
