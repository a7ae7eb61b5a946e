/*
 * Base activity for fragment screens. In onCreate it hides the window title, locks the screen to
 * portrait, starts with the soft keyboard hidden in pan mode, runs view injection and registers
 * itself with BaseApplication. onDestroy unregisters it. The back key is intercepted for a
 * press-twice-to-exit pattern, with exitTime holding the time of the press that showed the hint.
 */
package cn.com.talvonia.servyouzhuhai.comon.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.base.plugin.ViewInjectUtils;
import com.example.servyouappzhuhai.R;

public class BaseFragmentActivity extends FragmentActivity {
    public TextView tvHeadTitle;
    /**
     * Time in ms of the back press that last showed the exit hint. At 0 the first press always
     * shows the hint.
     */
    private long exitTime = 0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不显示程序的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 固定竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // 使用TAG捆绑
        ViewInjectUtils.inject(this);
        // 添加进管理器
        BaseApplication.onAddActivity(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        BaseApplication.onDropActivity(this);
    }

    /**
     * Needs to run after the content view is set, or findViewById returns null and tvHeadTitle
     * stays null.
     */
    public void setTitleIn() {
        tvHeadTitle = (TextView) findViewById(R.id.tv_title_center);
    }
    /**
     * @Title: onKeyDown
     * @return: boolean
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume = false;
        // 监听返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t=10000 shows the toast and stores 10000. A press at 11500 (1500
            // ms later, not over 2000) finishes and exits. A press at 12500 instead shows the
            // toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(),
                        R.string.again_press_exit, Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // Ends the whole process after finishing, not only this activity.
                System.exit(0);
            }
            // Back down events are consumed on both paths, so the default back handling never
            // runs.
            consume = true;
        } else {
            // 其他键走公共处理
            consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }
}
