/*
 * Settings screen that shows login state and version name, with rows for login, about and update
 * check, plus a logout button. It acts as the view for CtrlSettingImp: clicks go to the presenter,
 * which calls back iInitWithLogin, iInitWithoutLogin, iSwitchToLogin or iInitVersionName to
 * redraw. Login state is re-read on every onResume, so coming back from another screen refreshes
 * the header. Logout passes through a confirmation dialog before the presenter clears the session.
 */
package cn.com.talvonia.servyouzhuhai.system.setting.imps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.talvonia.servyouzhuhai.comon.base.BaseBackTitleActivity;
import cn.com.talvonia.servyouzhuhai.comon.constant.ConstantValue;
import cn.com.talvonia.servyouzhuhai.comon.tools.scan.ScanUtil;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.Role;
import cn.com.talvonia.servyouzhuhai.comon.view.TalvoniaAlertDialog;
import cn.com.talvonia.servyouzhuhai.system.about.AboutActivity;
import cn.com.talvonia.servyouzhuhai.system.login.imps.LoginActivity;
import cn.com.talvonia.servyouzhuhai.system.setting.define.ICtrlSetting;
import cn.com.talvonia.servyouzhuhai.system.setting.define.IViewSetting;
import cn.com.talvonia.servyouzhuhai.system.setting.update.UpdateProcess;

import com.app.baseframework.base.plugin.ActivityFinder;
import com.app.baseframework.base.plugin.ViewFinder;
import com.example.servyouappzhuhai.R;
import com.google.zxing.client.android.CaptureActivity;

/**
 * 设置
 */
@ActivityFinder(R.layout.activity_setting)
public class SettingActivity extends BaseBackTitleActivity implements IViewSetting {

    @ViewFinder(R.id.rl_login)
    private RelativeLayout rl_login;

    @ViewFinder(R.id.rl_about)
    private RelativeLayout rl_about;

    @ViewFinder(R.id.iv_user)
    private ImageView iv_user;

    @ViewFinder(R.id.tv_login_text)
    private TextView tv_login_text;

    @ViewFinder(R.id.tv_clicktologin_text)
    private TextView tv_clicktologin_text;

    @ViewFinder(R.id.line_quit_login)
    private View line_quit_login;

    @ViewFinder(R.id.btn_unlogin)
    private Button btn_unlogin;

    /**
     * Created during field initialisation with this activity as its view; the presenter only calls
     * back from onResume or click handling, which run after onCreate.
     */
    private ICtrlSetting mPresent = new CtrlSettingImp(this);

    @ViewFinder(R.id.tv_current_version)
    private TextView tv_version_name;

    @ViewFinder(R.id.rl_check_update)
    private RelativeLayout rl_check_update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Click listeners are wired once here; text and icons that depend on login state are
        // filled in onResume instead.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate picks up a login or logout made elsewhere, such
        // as after LoginActivity returns.
        mPresent.iInitUserInfo();
    }

    private void initView() {
        initTitle(R.string.title_setting);
        // The activity is the listener for all four clickable views; onClick dispatches them by
        // view id.
        rl_login.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        btn_unlogin.setOnClickListener(this);
        rl_check_update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click before the id switch below.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.rl_login:
            // Opens LoginActivity only when not logged in; tapping the row while logged in does
            // nothing.
            mPresent.iCheckLogin();
            break;
        case R.id.rl_about:
            startActivity(new Intent(this, AboutActivity.class));
            break;
        case R.id.rl_check_update:
            // Runs the check on the singleton; any exception it throws is dropped inside
            // checkUpdate, so nothing surfaces here.
            UpdateProcess.getInstance().checkUpdate(this);
            break;
        case R.id.btn_unlogin:
            // Logout is not immediate: only the positive button of this confirm dialog calls
            // iQuitLogin, and any other way of closing it keeps the session.
            TalvoniaAlertDialog dialog = new TalvoniaAlertDialog(this, TalvoniaAlertDialog.CONFIRM);
            dialog.setTitle(getResources().getString(R.string.confirm_to_exit))
                    .setOnTalvoniaDialogClickListener(new TalvoniaAlertDialog.OnTalvoniaDialogClick() {
                        @Override
                        public void onClickPositive() {
                            mPresent.iQuitLogin();
                        }
                    })
                    .show();
            break;
        default:
            break;
        }
    }

    @Override
    public void iInitWithLogin(Role userInfo) {
        // A null Role leaves every view unchanged, so whatever the previous state drew stays
        // visible.
        if (userInfo != null) {
            line_quit_login.setVisibility(View.VISIBLE);
            tv_clicktologin_text.setText(R.string.tip_already_login);
            tv_login_text.setText(userInfo.getName());
            iv_user.setImageResource(R.drawable.head_user_loggedin);
            btn_unlogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void iInitWithoutLogin() {
        // Resets exactly the five views iInitWithLogin changes, hiding the logout controls and
        // restoring the placeholder texts and icon.
        btn_unlogin.setVisibility(View.GONE);
        line_quit_login.setVisibility(View.GONE);
        tv_clicktologin_text.setText(R.string.tip_clicktologin);
        tv_login_text.setText(R.string.text_login);
        iv_user.setImageResource(R.drawable.head_user_unlogin);
    }

    @Override
    public void iSwitchToLogin() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Boolean extra handed to LoginActivity under this exact key, so the key must match what
        // that activity reads.
        bundle.putBoolean("shouldApplyforQuery", true);
        intent.putExtras(bundle);
        intent.setClass(this, LoginActivity.class);
        // Started for a result with this request code; onActivityResult has no branch for it and
        // only forwards it to the superclass.
        startActivityForResult(intent, ConstantValue.ACTIVITY_REQUEST_CODE_APPLYFOR_QUERY);
    }

    @Override
    public void iInitVersionName(String versionName) {
        // Receives the string already wrapped in brackets by the presenter, for example "(1.2)".
        tv_version_name.setText(versionName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only barcode scanner results are unpacked; data is null when the started activity
        // finishes without returning an intent.
        if (requestCode == CaptureActivity.BARCODE_ACTIVITY_REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString(CaptureActivity.KEY_SCANNING_CODE);
                // The raw scan text goes through ScanUtil twice, first to a single string and then
                // to an array that may be null.
                String scanData = ScanUtil.parserScanResult(scanResult);
                String[] scanDataList = ScanUtil.parserScanData(scanData);
                if (scanDataList != null) {
                    int count = scanDataList.length;
                }
            }
        }
        // Every result, whatever its request code, is forwarded to the superclass after the scan
        // check.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
