package com.app.baseframework.view.dialog;

import java.util.List;

/**
 * 描述 : 对话框按钮点击回调
 */
public interface ICtrlDialogListener {
    /**
     * @param msg        点击的按钮文字
     * @param resultList 对话框的选择结果，没有选择项时为空列表
     */
    void dialogOnClick(String msg, List<String> resultList);
}
