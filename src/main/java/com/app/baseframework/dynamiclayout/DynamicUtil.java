/*
 * Fills containers with server-defined layouts keyed by fitId, using per-fitId JSON cached in
 * preferences. setDynamicView and handleDynamicView build the cached layout at once. If a
 * checkViewUpdate request is in flight, they also keep the listener in a static map by fitId. On
 * success, each registered fitId whose new layout JSON differs from the cache gets a freshly built
 * view, and then every layout is written back to the cache. On failure, every registered listener
 * gets null.
 */
package com.app.baseframework.dynamiclayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.baseframework.dynamiclayout.bean.DynamicLayoutBean;
import com.app.baseframework.net.INetResultListener;
import com.app.baseframework.net.NetRequest;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.PreferencesUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.customview.CustomProgressView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DynamicUtil {
    public final static String LayoutKey = "dynamic_layout_list";
    /**
     * Entries are added only while isLoading is true, and a second registration for the same fitId
     * replaces the first.
     */
    private static HashMap<String, IDynamicViewListener> viewListenerMaps = new HashMap<>();
    /**
     * True from checkViewUpdate until a result callback runs; it decides whether new registrations
     * wait for the network result.
     */
    private static boolean isLoading;

    /**
     * @param request 该请求必须设置好从网络的接口回调
     */
    public static void checkViewUpdate(final Context context, final NetRequest request) {
        request.setINetResultListener(new INetResultListener() {

            @Override
            public void iResultSuccess(NetResponse response, String tag) {
                isLoading = false;
                // The result is parsed as a JSON array of layouts, and its raw text is also saved
                // whole under LayoutKey.
                List<DynamicLayoutBean> responseLayoutBeans = JsonUtil.getClazzByGson(response
                        .getResult().toString(), DynamicLayoutBean.class);

                PreferencesUtil.putString(LayoutKey, String.valueOf(response.getResult()));
                Iterator iter = viewListenerMaps.keySet().iterator();
                // TODO 待优化 这样的方式效率不太好
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    IDynamicViewListener dynamicViewListener = viewListenerMaps.get(key);
                    for (DynamicLayoutBean dynamicLayoutBean : responseLayoutBeans) {
                        if (key.equals(dynamicLayoutBean.getFitId())) {
                            // The cached value for a fitId is the Gson string of its last bean, so
                            // a layout is rebuilt only when its serialized form changed; fitId
                            // home, for example, is compared against dynamic_layout_list_home.
                            if (!JsonUtil.getJsonStringByGson(dynamicLayoutBean).equals(
                                    PreferencesUtil.getString(LayoutKey + "_" + key))) {
                                dynamicViewListener.getViewByRequest(getViewByData(context, dynamicLayoutBean));
                            }else {
                                // 如果相同 就相当于没变化过 //如果不相同 上面的方法会修改
                                dynamicViewListener.getViewByRequest(null);
                            }

                        }
                    }
                }

                // 存储服务器返回的json到本地磁盘
                for (DynamicLayoutBean dynamicLayoutBean : responseLayoutBeans) {
                    // This runs after the comparison loop, because writing first would make every
                    // layout compare equal and nothing would be rebuilt.
                    PreferencesUtil.putString(LayoutKey + "_" + dynamicLayoutBean.getFitId(),
                            JsonUtil.getJsonStringByGson(dynamicLayoutBean));
                }
            }

            @Override
            public void iResultStart(String tag) {
            }

            @Override
            public void iResultFailure(NetException ex, String tag) {
                isLoading = false;
                Iterator iter = viewListenerMaps.keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    IDynamicViewListener dynamicViewListener = viewListenerMaps.get(key);
                    // Null means no new view, so the setDynamicView listener keeps whatever the
                    // container already shows.
                    dynamicViewListener.getViewByRequest(null);
                }
            }

        });
        request.doRequestAsyn();

        // Registrations made after this point are kept until a result arrives.
        isLoading = true;
    }

    public static void setDynamicView(Context context, String fitId, final ViewGroup container) {
        IDynamicViewListener dynamicViewListener = new IDynamicViewListener() {
            @Override
            public void getViewFromDisk(View v) {
                // A null view, from an empty cache or an unknown layout type, leaves the
                // container's current children untouched.
                if (v != null) {
                    clearProgressView(container);
                    // Any direct CustomProgressView child is stopped, then all children are
                    // replaced by the single new view.
                    container.removeAllViews();
                    container.addView(v);
                }
            }

            @Override
            public void getViewByRequest(View v) {
                if (v != null) {
                    clearProgressView(container);
                    container.removeAllViews();
                    container.addView(v);
                }
            }
        };

        // The cached layout is shown right away, independent of any network result.
        dynamicViewListener.getViewFromDisk(getViewFromDiskByFitId(context, fitId));

        if (isLoading) {
            viewListenerMaps.put(fitId, dynamicViewListener);
        }
    }

    public static void clearProgressView(ViewGroup container) {
        if (container != null && container.getChildCount() > 0) {
            // Stops each CustomProgressView directly inside the container without removing it;
            // nested descendants are not searched.
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof CustomProgressView) {
                    CustomProgressView customProgressView = (CustomProgressView) container.getChildAt(i);
                    customProgressView.stop();
                }
            }
        }
    }

    public static void handleDynamicView(Context context, String fitId,
            IDynamicViewListener dynamicViewListener) {
        dynamicViewListener.getViewFromDisk(getViewFromDiskByFitId(context, fitId));
        if (isLoading) {
            viewListenerMaps.put(fitId, dynamicViewListener);
        }
    }

    public static View getViewFromDiskByFitId(Context context, String fitId) {
        // The cache key is LayoutKey, an underscore and the fitId; a blank entry yields null
        // instead of a view.
        String json = PreferencesUtil.getString(LayoutKey + "_" + fitId);
        if (StringUtil.isBlank(json)) {
            return null;
        }
        DynamicLayoutBean dynamicLayoutBean = JsonUtil.getClazzByGson(json, DynamicLayoutBean.class);
        return getViewByData(context, dynamicLayoutBean);
    }

    public static View getViewByData(Context context, DynamicLayoutBean dynamicLayoutBean) {
        DynamicView dynamicView = new DynamicView(context, dynamicLayoutBean);

        // Null when the layout type is not one DynamicView handles.
        return dynamicView.getContentView();
    }

}
