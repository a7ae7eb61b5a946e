package cn.com.talvonia.servyouzhuhai.comon.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.example.servyouappzhuhai.R;

/**
 * 请求数据时的等待框
 */
public class LoadingWindow extends Dialog {

	public LoadingWindow(Context context) {
		super(context, R.style.dialog_basicstyle);
		setContentView(new ProgressBar(context));
		setCancelable(false);
	}

	public void onShow() {
		if (!isShowing()) {
			show();
		}
	}
}
