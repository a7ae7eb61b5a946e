/*
 * Controller contract of the login flow: the view calls iLogin, and the model reports back through
 * iLoginSuccess or iLoginFailure.
 */
package cn.com.talvonia.servyouzhuhai.system.login.define;

import cn.com.talvonia.servyouzhuhai.comon.user.bean.Role;

public interface ICtrlLogin {

    void iLogin(String username, String password) ;

    void iLoginSuccess(Role bean);

    void iLoginFailure(String message);
}
