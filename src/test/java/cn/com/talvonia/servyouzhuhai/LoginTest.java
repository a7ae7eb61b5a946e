/*
 * Login and logout flows tested end to end against the inherited server. The server's
 * accounts.json holds the accounts, and its request log and phone-type list are read back. Screens
 * are reached the way a user would reach them: a click records the started Intent, nextStarted
 * collects it, launch builds that activity, and submit fills both fields and presses the login
 * button. The server answers off the main thread, so every outcome is awaited with idleUntil. The
 * splash tests start the launcher activity, and logins() subtracts first-run records from the
 * service-gate posts to count only login requests.
 */
package cn.com.talvonia.servyouzhuhai;

import static cn.com.talvonia.servyouzhuhai.AppTestSupport.idleUntil;
import static cn.com.talvonia.servyouzhuhai.AppTestSupport.launch;
import static cn.com.talvonia.servyouzhuhai.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.talvonia.servyouzhuhai.comon.user.LoginManager;
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;
import cn.com.talvonia.servyouzhuhai.comon.view.TalvoniaAlertDialog;
import cn.com.talvonia.servyouzhuhai.system.login.imps.LoginActivity;
import cn.com.talvonia.servyouzhuhai.system.main.imps.MainFragmentActivity;
import cn.com.talvonia.servyouzhuhai.system.setting.imps.SettingActivity;

import com.app.baseframework.util.PreferencesUtil;
import com.app.baseframework.web.WebNewActivity;
import com.example.servyouappzhuhai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;


@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StandInServerTest {

    /**
     * savedLoginCheckedAtStart replaces this exact password text in the server data, so the two
     * must change together.
     */
    private static final String PAYER = "440400123456789012";
    private static final String PAYER_PW = "123456";
    /**
     * Toast text the app shows when the server cannot be reached.
     */
    private static final String OFFLINE = "Can not connect to the service,please check your network";

    /** Settings' login row opens the login screen; a taxpayer logs in and Settings shows the name and logout. */
    @Test
    public void taxpayerLogsInFromSettings() throws Exception {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = c.get();
        assertEquals(str(R.string.tip_clicktologin), text(settings, R.id.tv_clicktologin_text));
        settings.findViewById(R.id.rl_login).performClick();
        // nextStarted collects the Intent that the row's click started, and launch builds the
        // login activity from it.
        LoginActivity login = launch(nextStarted());
        submit(login, PAYER, PAYER_PW);
        // The screen finishes only after a successful answer has been handled, so finishing marks
        // the login as done.
        idleUntil(login::isFinishing);
        // The result code the login screen hands back to its caller on success.
        assertEquals(626690, shadowOf(login).getResultCode());
        // The pause and resume lets Settings redraw the login row from the new state before it is
        // read.
        c.pause().resume();
        assertEquals("珠海示例贸易有限公司", text(settings, R.id.tv_login_text));
        assertEquals(str(R.string.tip_already_login), text(settings, R.id.tv_clicktologin_text));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_unlogin).getVisibility());
        // Once logged in, the row no longer opens the login screen.
        settings.findViewById(R.id.rl_login).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The home grid's registration item, logged out, opens the login screen; a tax officer logs in. */
    @Test
    public void taxOfficerLogsInFromHomeGrid() throws Exception {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // The first child of the home container is the grid, and its first item needs a login.
        ViewGroup grid = (ViewGroup) ((ViewGroup) main.findViewById(R.id.rl_container)).getChildAt(0);
        assertEquals("税务登记信息核对", ((TextView) grid.getChildAt(0).findViewById(R.id.icon_name_text)).getText().toString());
        grid.getChildAt(0).performClick();
        LoginActivity login = launch(nextStarted());
        submit(login, "zh0001", "abc123");
        idleUntil(login::isFinishing);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("李明", text(settings, R.id.tv_login_text));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_unlogin).getVisibility());
    }

    /** Empty fields warn and send nothing; 12 characters is an officer's name; refusals and no server show their message. */
    @Test
    public void loginRulesAndRefusals() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A username of only spaces counts as empty.
        submit(login, "  ", PAYER_PW);
        assertEquals(str(R.string.warning_empty_username), ShadowToast.getTextOfLatestToast());
        submit(login, PAYER, "");
        assertEquals(str(R.string.warning_empty_password), ShadowToast.getTextOfLatestToast());
        // Idling lets any sent request reach the server log, so an empty log proves that nothing
        // was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.getRequests().isEmpty());

        // On a wrong password the server's refusal message is toasted, the screen stays open, the
        // progress dialog is closed and no login is stored.
        submit(login, PAYER, "654321");
        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(UserInfoManager.getInstance().onGetLoginStatus());

        // With the server stopped, the network-error toast appears and the screen stays open.
        server.stop();
        submit(login, PAYER, PAYER_PW);
        idleUntil(() -> OFFLINE.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        // A new server on fresh data whose only account has a 12-character name and dllx 2;
        // logging in with it must succeed and give role type 2.
        server = AppTestSupport.startServer();
        AppTestSupport.writeData(server, "accounts.json",
                "[{\"dllx\": 2, \"dlzh\": \"zh0000000012\", \"mm\": \"p\", \"swrymc\": \"王五\"}]");
        submit(login, "zh0000000012", "p");
        idleUntil(login::isFinishing);
        assertEquals(2, UserInfoManager.getInstance().onGetRoleType());
    }

    /** Settings' logout asks first; confirming clears the saved login and shows "click to log in". */
    @Test
    public void logoutAsksThenClearsSavedLogin() throws Exception {
        // Logs in first, so Settings starts with the logout button shown.
        loginThroughApp();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_unlogin).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof TalvoniaAlertDialog);
        assertEquals(str(R.string.confirm_to_exit), text(ask, R.id.tv_dialog_title));
        // The negative button closes the dialog and keeps the login.
        ask.findViewById(R.id.btn_dialog_negtive).performClick();
        assertFalse(ask.isShowing());
        assertTrue(UserInfoManager.getInstance().onGetLoginStatus());

        settings.findViewById(R.id.btn_unlogin).performClick();
        // Confirming clears the login and updates the row at once, without a pause or resume.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertEquals(str(R.string.tip_clicktologin), text(settings, R.id.tv_clicktologin_text));
        assertEquals(str(R.string.text_login), text(settings, R.id.tv_login_text));
        assertEquals(View.GONE, settings.findViewById(R.id.btn_unlogin).getVisibility());
        assertFalse(UserInfoManager.getInstance().onGetLoginStatus());
        // Logout empties the saved username and password.
        assertEquals("", LoginManager.getInstance().onGetLoginInfo().getUsername());
        assertEquals("", LoginManager.getInstance().onGetLoginInfo().getPassword());
    }

    /** The splash sends the phone type once; after its success a second start sends none. */
    @Test
    public void firstRunRecordSentOnce() throws Exception {
        // The splash starts the next screen; nextStarted consumes that Intent so later checks only
        // see new starts.
        launch(launcher());
        nextStarted();
        // HAVE_FIRST_SUMBIT is set once the server accepts the record, and the second start reads
        // it and sends nothing.
        idleUntil(() -> PreferencesUtil.getBoolean("HAVE_FIRST_SUMBIT", false));
        assertEquals("[android]", server.getPhoneTypes().toString());
        launch(launcher());
        nextStarted();
        assertEquals(1, server.getPhoneTypes().size());
    }

    /** A first-run record that could not be sent is sent on the next start. */
    @Test
    public void failedFirstRunRecordIsRetried() throws Exception {
        // With the server stopped the first record fails, so the flag stays unset and the next
        // start sends the record again.
        server.stop();
        launch(launcher());
        nextStarted();
        server = AppTestSupport.startServer();
        launch(launcher());
        idleUntil(() -> server.getPhoneTypes().size() == 1);
    }

    /** With a saved login the splash logs in again; when the server refuses it the app is logged out. */
    @Test
    public void savedLoginCheckedAtStart() throws Exception {
        // One login has already been made, so the splash's automatic login makes the count two.
        loginThroughApp();
        launch(launcher());
        idleUntil(() -> logins() == 2);
        nextStarted();
        assertTrue(UserInfoManager.getInstance().onGetLoginStatus());

        String accounts = new String(Files.readAllBytes(new File(server.getDataDir(), "accounts.json").toPath()), "UTF-8");
        // Changing the password in the server data makes the saved credentials wrong, so the next
        // splash login is refused and the app logs out. The replace depends on the exact spacing
        // in the data file.
        AppTestSupport.writeData(server, "accounts.json", accounts.replace("\"mm\": \"123456\"", "\"mm\": \"000000\""));
        launch(launcher());
        idleUntil(() -> !UserInfoManager.getInstance().onGetLoginStatus());
        assertEquals(3, logins());
        assertEquals("", LoginManager.getInstance().onGetLoginInfo().getUsername());
    }

    /** A web page's "relogin" call logs out, opens the login screen and closes the page. */
    @Test
    public void webReloginLogsOutAndOpensLogin() throws Exception {
        loginThroughApp();
        WebNewActivity web = Robolectric.buildActivity(WebNewActivity.class).setup().get();
        // Calls the JavaScript bridge directly, as a page script would, with the relogin action
        // and empty arguments.
        web.webUtil.getJavaScriptInterface().exec("relogin", "{}");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(UserInfoManager.getInstance().onGetLoginStatus());
        assertEquals("", LoginManager.getInstance().onGetLoginInfo().getUsername());
        assertTrue(web.isFinishing());
    }

    private void loginThroughApp() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, PAYER, PAYER_PW);
        idleUntil(login::isFinishing);
        assertTrue(UserInfoManager.getInstance().onGetLoginStatus());
    }

    /** Login requests the server answered: service-gate posts that were not first-run records. */
    private int logins() {
        // First-run records and logins post to the same path, so the number of phone types is
        // subtracted. For example, three posts with one phone type recorded give two logins.
        long posts = server.getRequests().stream().filter(r -> r.equals("POST /SlptSoa/bondegate/bondeServiceServlet")).count();
        return (int) posts - server.getPhoneTypes().size();
    }

    private static void submit(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // The click, not setting the text, runs the empty-field checks and sends the request.
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * The package's launch Intent, which opens the splash screen.
     */
    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static String str(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
