/*
 * Supplies the logged-in Role; ModelSettingImp reads it from UserInfoManager.
 */
package cn.com.talvonia.servyouzhuhai.system.setting.define;

import cn.com.talvonia.servyouzhuhai.comon.user.bean.Role;

public interface IModelSetting {
    Role iGetUserInfo();
}
