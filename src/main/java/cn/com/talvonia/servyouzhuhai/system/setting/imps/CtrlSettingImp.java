/*
 * Presenter between SettingActivity and ModelSettingImp. It reads the login flag from
 * UserInfoManager, fetches the Role through the model, and tells the view which state to draw. The
 * model is built inside the constructor, so callers pass only the view.
 */
package cn.com.talvonia.servyouzhuhai.system.setting.imps;

import cn.com.talvonia.servyouzhuhai.comon.user.LoginManager;
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;
import cn.com.talvonia.servyouzhuhai.system.setting.define.ICtrlSetting;
import cn.com.talvonia.servyouzhuhai.system.setting.define.IModelSetting;
import cn.com.talvonia.servyouzhuhai.system.setting.define.IViewSetting;

import com.app.baseframework.util.ApkUtil;

public class CtrlSettingImp implements ICtrlSetting {

    IViewSetting mView;
    IModelSetting mModel;

    public CtrlSettingImp(IViewSetting mView) {
        this.mView = mView;
        this.mModel = new ModelSettingImp(this);
    }

    @Override
    public void iInitUserInfo() {
        if (UserInfoManager.getInstance().onGetLoginStatus()) {
            mView.iInitWithLogin(mModel.iGetUserInfo());
        } else {
            mView.iInitWithoutLogin();
        }
        // Runs in both branches, so the version line is set whether or not a user is logged in;
        // for version name 1.2 the view shows "(1.2)".
        mView.iInitVersionName("(" + ApkUtil.getVersionName() + ")");
    }

    @Override
    public void iCheckLogin() {
        // Only the logged-out case acts; when already logged in, the tap does nothing.
        if (!UserInfoManager.getInstance().onGetLoginStatus()) {
            mView.iSwitchToLogin();
        }
    }

    @Override
    public void iQuitLogin() {
        // Logs out before resetting the view, so the screen switches to logged-out state at once
        // instead of waiting for the next onResume.
        LoginManager.getInstance().onLogout();
        mView.iInitWithoutLogin();
    }

}
