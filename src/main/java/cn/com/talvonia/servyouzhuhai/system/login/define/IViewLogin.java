/*
 * View contract the controller drives: a progress indicator, error prompts, and leaving the login
 * page.
 */
package cn.com.talvonia.servyouzhuhai.system.login.define;

public interface IViewLogin {

    void iShowProgress(boolean bRet);

    void iErrorPrompt(Object object);

    void iSwitchToTargetPage();
}
