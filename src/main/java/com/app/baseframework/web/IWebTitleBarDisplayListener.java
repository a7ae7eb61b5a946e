package com.app.baseframework.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Title Bar 设置
 */
public interface IWebTitleBarDisplayListener {

    /**
     * @param top_bar:设置titlebar的bg;返回null 表示不用设置
     * @param back_btn    返回上一层的按钮
     * @param close_btn   关闭页面的按钮
     * @param title_bar_text 页面标题
     * @return 返回设置的顶部bar
     */
    View onTitleBarSetting(View top_bar,
                           TextView back_btn,
                           ImageView close_btn,
                           TextView title_bar_text);
}
