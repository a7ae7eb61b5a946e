/*
 * Model that returns the current login Role by asking the UserInfoManager singleton on each call,
 * keeping no copy of its own.
 */
package cn.com.talvonia.servyouzhuhai.system.setting.imps;

import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.Role;
import cn.com.talvonia.servyouzhuhai.system.setting.define.ICtrlSetting;
import cn.com.talvonia.servyouzhuhai.system.setting.define.IModelSetting;

public class ModelSettingImp implements IModelSetting {
    
    ICtrlSetting mPresent;
    
    public ModelSettingImp(ICtrlSetting mPresent) {
        this.mPresent = mPresent;
    }

    @Override
    public Role iGetUserInfo() {
        return UserInfoManager.getInstance().onGetLoginInfo();
    }

}
