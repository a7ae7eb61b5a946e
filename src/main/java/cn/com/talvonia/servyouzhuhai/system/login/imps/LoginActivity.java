/*
 * Login screen that acts as the view of the login flow: a click on the login button passes both
 * fields to CtrlLoginImp, which answers through the IViewLogin methods. The controller is created
 * in the constructor, so it exists before onCreate runs. initData can set a result code from the
 * starting intent, and the caller receives that code when this screen finishes.
 */
package cn.com.talvonia.servyouzhuhai.system.login.imps;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.talvonia.servyouzhuhai.comon.base.BaseBackTitleActivity;
import cn.com.talvonia.servyouzhuhai.comon.constant.ConstantValue;
import cn.com.talvonia.servyouzhuhai.comon.view.LoadingWindow;
import cn.com.talvonia.servyouzhuhai.system.login.define.ICtrlLogin;
import cn.com.talvonia.servyouzhuhai.system.login.define.IViewLogin;

import com.app.baseframework.base.plugin.ActivityFinder;
import com.app.baseframework.base.plugin.ViewFinder;
import com.app.baseframework.view.toast.ToastTools;
import com.example.servyouappzhuhai.R;

/**
 * 登陆界面
 */
@ActivityFinder(R.layout.activity_login)
public class LoginActivity extends BaseBackTitleActivity implements IViewLogin {

    @ViewFinder(R.id.et_username)
    private EditText et_username;
    @ViewFinder(R.id.et_password)
    private EditText et_password;
    @ViewFinder(R.id.btn_login)
    private Button btn_login;

    /**
     * 请求数据等待框
     */
    private LoadingWindow mProgressDialog = null;
    /**
     * 不能直接和数据层通信
     */
    private ICtrlLogin mPresent = null;

    public LoginActivity() {
        super();
        mPresent = new CtrlLoginImp(this); //绑定Ctrl实施层
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        initTitle(R.string.text_login);
        btn_login.setOnClickListener(this);
    }

    private void initData() {
        Bundle data = getIntent().getExtras();
        // When the extras are missing, or the shouldApplyforQuery flag is false or absent, the
        // result stays unset.
        if (data != null && data.getBoolean("shouldApplyforQuery")) {
            setResult(ConstantValue.ACTIVITY_RESULT_CODE_APPLYFOR_QUERY);
        }
    }

    @Override
    public void iShowProgress(boolean bRet) {
        // The loading window is created on first use and reused for every later show and dismiss.
        if (mProgressDialog==null){
            mProgressDialog = new LoadingWindow(this);
        }
        if (bRet) {
            mProgressDialog.onShow();
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void iErrorPrompt(Object object) {
        if (object != null) {
            // Integers are taken as string resource ids, which the controller's input checks pass;
            // strings carry server failure messages; null and other types are ignored.
            if (object instanceof Integer) {
                ToastTools.showToast(((int) object));
            } else if (object instanceof String) {
                ToastTools.showToast((String) object);
            }
        }
    }

    @Override
    public void iSwitchToTargetPage() {
        // Finishing returns to the calling screen and delivers any result set in initData.
        finish();
    }

    @Override
    public void onClick(View v) {
        // The click goes to the base class first, then the login button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                mPresent.iLogin(et_username.getText().toString(), et_password.getText().toString());
                break;
        }
    }
}
