/*
 * Model contract that starts a login request from a username, a password and a login type.
 */
package cn.com.talvonia.servyouzhuhai.system.login.define;

public interface IModelLogin {
    /**
     * 开始登录执行方法
     */
    void iStartLogin(String username, String password, int type);
}
