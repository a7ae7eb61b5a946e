/*
 * Serializable holder for a password and an nsrsbh value, with a fixed serialVersionUID.
 */
package cn.com.talvonia.servyouzhuhai.system.login.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 用户密码
     */
    public String password;

    /**
     * 用户名
     */
    public String nsrsbh;
}
