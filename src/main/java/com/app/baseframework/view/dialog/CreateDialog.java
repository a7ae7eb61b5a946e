/*
 * Builds two kinds of dialog on the given context. One is a confirm/cancel alert whose title and
 * message come from an earlier setBaseDialog call. The other is a single horizontal progress
 * dialog, created on the first initUpdateProgress call and updated by later ones. Only the confirm
 * button reaches the listener, passing the button text and an empty result list.
 */
package com.app.baseframework.view.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * 描述 : 创建提示框、下载进度框
 */
public class CreateDialog {
    private static final String CONFIRM = "确定";
    private static final String CANCEL = "取消";
    private static final String PROGRESS_TITLE = "正在下载...";

    private Context context;
    private String title;
    private String message;
    private ICtrlDialogListener iCtrlDialogListener;
    private ProgressDialog progressDialog;

    public CreateDialog(Context context) {
        this.context = context;
    }

    /**
     * 描述 : 设置提示框的标题和内容，showBaseDialog()时显示
     */
    public void setBaseDialog(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public void setICtrlDialogListener(ICtrlDialogListener iCtrlDialogListener) {
        this.iCtrlDialogListener = iCtrlDialogListener;
    }

    /**
     * 描述 : 显示确定/取消提示框；点确定回调listener，点取消只关闭
     */
    public void showBaseDialog() {
        // Title and message are read when the dialog is shown, so setBaseDialog must be called
        // first; if it is not, both stay null.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(CONFIRM, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the callback runs, so it is closed even
                        // if the listener opens another dialog.
                        dialog.dismiss();
                        if (iCtrlDialogListener != null) {
                            iCtrlDialogListener.dialogOnClick(CONFIRM, new ArrayList<String>());
                        }
                    }
                })
                .setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 描述 : 显示（首次）并刷新水平进度框
     * 参数 : @param max 总量
     * @param value 当前量
     */
    public void initUpdateProgress(int max, int value) {
        // The dialog is built and shown only once; later calls just move the bar, and max may
        // change between calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(PROGRESS_TITLE);
            // Not cancelable, so the back key does not close it; only closeProgressDialog does.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        progressDialog.setMax(max);
        progressDialog.setProgress(value);
    }

    /**
     * 描述 : 关闭进度框；可在后台线程调用（dismiss会转到主线程）。关闭后不再重新显示
     */
    public void closeProgressDialog() {
        if (progressDialog != null) {
            // The field still holds the dismissed dialog, so a later initUpdateProgress updates it
            // without showing it again.
            progressDialog.dismiss();
        }
    }
}
