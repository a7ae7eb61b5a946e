/*
 * Controller between LoginActivity and ModelLoginImp. iLogin checks the input, picks a login type
 * from the username length, and hands off to the model. The model later answers through
 * iLoginSuccess or iLoginFailure, and both hide the progress indicator before acting. Error
 * prompts go to the view either as string resource ids or as plain message strings.
 */
package cn.com.talvonia.servyouzhuhai.system.login.imps;

import cn.com.talvonia.servyouzhuhai.comon.user.LoginManager;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.Role;
import cn.com.talvonia.servyouzhuhai.system.login.define.ICtrlLogin;
import cn.com.talvonia.servyouzhuhai.system.login.define.IModelLogin;
import cn.com.talvonia.servyouzhuhai.system.login.define.IViewLogin;

import com.app.baseframework.util.StringUtil;
import com.example.servyouappzhuhai.R;

public class CtrlLoginImp implements ICtrlLogin {

    IViewLogin mView;
    IModelLogin mMode;

    public CtrlLoginImp(IViewLogin view) {
        mView = view;
        // The model keeps this controller as its callback target, so its results come back here.
        mMode = new ModelLoginImp(this);
    }

    @Override
    public void iLogin(String username, String password) {
        if(checkInputFormat(username, password)) {
            int loginType = checkUserType(username);
            if(loginType==-1) {
                mView.iErrorPrompt(R.string.warning_wrong_username);
            } else {
                mView.iShowProgress(true);
                mMode.iStartLogin(username, password, loginType);
            }
        }
    }

    /**
     * check用户名、密码是否符合规范
     * @param username  用户名
     * @param password  密码
     * @return 是否符合规范
     */
    private boolean checkInputFormat(String username, String password){
        boolean bRet = false;

        // The checks run in order, so a blank username is reported even when the password is also
        // blank, and only one prompt is shown.
        if (StringUtil.isBlank(username)) {
            mView.iErrorPrompt(R.string.warning_empty_username);
        } else if (StringUtil.isBlank(password)) {
            mView.iErrorPrompt(R.string.warning_empty_password);
        } else {
            bRet = true;
        }
        return bRet;
    }

    @Override
    public void iLoginSuccess(Role bean) {
        mView.iShowProgress(false);
        // A null bean hides the progress indicator but neither records a login nor leaves the
        // page.
        if (bean != null) {
            LoginManager.getInstance().onLogin(bean);
            mView.iSwitchToTargetPage();
        }
    }

    @Override
    public void iLoginFailure(String message) {
        mView.iShowProgress(false);
        mView.iErrorPrompt(message);
    }

    /**
     * 检查用户类型
     * @param username  用户名
     * @return  -1或1或2   [根据长度]
     */
    private int checkUserType(String username) {
        if (username != null) {
            // For example, a 15-character username gives type 1, a 6-character one gives 2, and a
            // null or empty one gives -1.
            if(username.length()>12) {
                return 1;
            }
            if(username.length()>0) {
                return 2;
            }
        }
        return -1;
    }
}
