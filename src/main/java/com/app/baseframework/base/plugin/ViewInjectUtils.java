package com.app.baseframework.base.plugin;

import android.app.Activity;

import java.lang.reflect.Field;

/**
 * 摘要：  注解注入：@ActivityFinder设置布局，@ViewFinder查找控件
 */
public class ViewInjectUtils {

    /**
     * Sets the layout named by the class's @ActivityFinder (if any), then fills every
     * @ViewFinder field of the class and its superclasses up to Activity with findViewById.
     */
    public static void inject(Activity activity) {
        ActivityFinder activityFinder = activity.getClass().getAnnotation(ActivityFinder.class);
        if (activityFinder != null) {
            activity.setContentView(activityFinder.value());
        }
        for (Class<?> cls = activity.getClass(); cls != null && cls != Activity.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                ViewFinder viewFinder = field.getAnnotation(ViewFinder.class);
                if (viewFinder == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(activity, activity.findViewById(viewFinder.value()));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
