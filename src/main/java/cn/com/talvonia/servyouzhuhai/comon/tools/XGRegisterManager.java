/*
 * Wraps push registration with XGPushManager behind a lazily created singleton that holds the
 * application context. registerXG() turns off debug logging, registers and starts XGPushService,
 * while registerXG(List) registers and adds the given tags once registration succeeds. The
 * register methods set the static isRegister flag and both unregister methods clear it.
 */
package cn.com.talvonia.servyouzhuhai.comon.tools;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.util.StringUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import java.util.List;

public class XGRegisterManager {
    // 上一次的标签列表
    private static List<String> mLastSubmitTagList = null;
    // 判断是否已经注册，true是已经注册，false是未注册
    private static boolean isRegister = false;
    /**
     * Taken once from BaseApplication.app when the singleton is built, and used by every later
     * call.
     */
    private Context context = null;

    private XGRegisterManager() {
        context = BaseApplication.app;
    }

    public static XGRegisterManager getInstance() {
        return XGHolderClass.mInstance;
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates the instance once even across threads.
     */
    private static class XGHolderClass {
        private static XGRegisterManager mInstance = new XGRegisterManager();
    }

    public void registerXG() {
        // 关闭调试日志
        XGPushConfig.enableDebug(context, false);
        // 注册信鸽
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.i("XG Register", "success");
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.i("XG Register", "failure");
            }
        });
        // Set as soon as the registration call is issued, before either callback runs, so it
        // records that registration was requested rather than its outcome.
        isRegister = true;

        Intent intent = new Intent(context, XGPushService.class);
        context.startService(intent);
    }

    public void registerXG(String role) {
        // Delegates unchanged to registerXG(), so any role value gives the same result.
        registerXG();
    }

    public void registerXG(final List<String> tags) {
        // Unlike registerXG(), this neither turns off debug logging nor starts XGPushService.
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.i("XG Register", "success");
                setTag(tags);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.i("XG Register", "failure");
            }
        });
        isRegister = true;
    }

    /**
     * 带有解绑账号功能的取消信鸽推送
     */
    public void unRegisterPushWithAccount() {
        // Registers under the account "*" before unregistering; unRegisterPush skips this step.
        XGPushManager.registerPush(context, "*");
        // 取消信鸽的注册信息
        XGPushManager.unregisterPush(context);
        isRegister = false;
    }

    /**
     * 不带有注销功能的取消信鸽推送
     */
    public void unRegisterPush() {
        // 信鸽取消推送
        XGPushManager.unregisterPush(context);
        isRegister = false;
    }

    // 批量添加标签
    private void setTag(String... tags) {
        for (int i = 0; i < tags.length; i++) {
            if (StringUtil.isBlank(tags[i]) == false) {
                XGPushManager.setTag(context, tags[i]);
            }
        }
    }

    /**
     * Skips null and empty entries, and a null list adds nothing; the varargs overload filters out
     * blank strings instead.
     */
    private void setTag(List<String> tags) {
        if (tags != null) {
            for (String tempTag : tags) {
                if (StringUtil.isNotEmpty(tempTag)) {
                    XGPushManager.setTag(context, tempTag);
                }
            }
        }
    }

    /**
     * No per-entry filter here, so empty or null strings in the list are passed straight to
     * XGPushManager.deleteTag.
     */
    private void deleteTag(List<String> tags) {
        if (tags != null) {
            for (String tempTag : tags) {
                XGPushManager.deleteTag(context, tempTag);
            }
        }
    }

    private void deleteTag(String... tags) {
        for (int i = 0; i < tags.length; i++) {
            if (StringUtil.isBlank(tags[i]) == false) {
                XGPushManager.deleteTag(context, tags[i]);
            }
        }
    }
}
