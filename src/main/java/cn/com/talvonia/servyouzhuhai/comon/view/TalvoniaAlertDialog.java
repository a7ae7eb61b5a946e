/*
 * Shows a dialog sized to 80% of the screen width, with an icon, a title, text and one or two
 * buttons chosen by one of four style constants. Callers set the title, content, button labels and
 * an optional positive-click listener through chained setters before the dialog is first shown,
 * because onCreate copies those values into the views only once. The tip, warning and error styles
 * hide the cancel button and just dismiss. The confirm style shows both buttons and runs the
 * listener before dismissing on the positive one.
 */
package cn.com.talvonia.servyouzhuhai.comon.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseframework.util.StringUtil;
import com.example.servyouappzhuhai.R;

public class TalvoniaAlertDialog extends Dialog {

	/**
	 * 提示对话框
	 */
	public static final int TIP = 0x5001;

	/**
	 * 警告对话框
	 */
	public static final int WARNING = 0x5002;

	/**
	 * 确认对话框
	 */
	public static final int CONFIRM = 0x5003;
	/**
	 * 错误提示对话框
	 */
	public static final int ERROR = 0x5004;

	/**
	 * Any value other than the four constants leaves the icon unset and gives neither button a
	 * click listener.
	 */
	private int style = -1;

	private ImageView iv_dialog_icon;

	private TextView tv_dialog_title;

	private TextView tv_dialog_content;

	private String mTitle = "";

	private String mContent = "";

	private String mConfirmText = "确定";

	private String mCancelText = "取消";

	private OnTalvoniaDialogClick mOnClickListener;

	public TalvoniaAlertDialog(Context context, int style) {
		super(context, R.style.dialog_basicstyle);
		this.style = style;
	}

	public TalvoniaAlertDialog(Context context) {
		this(context, TIP);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_default);
		initView();
		initData();
	}

	private void initView() {
		// The width is fixed at 80% of the display, for example 864 px on a 1080 px-wide screen.
		// The height stays as the layout sets it.
		WindowManager m = getWindow().getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		getWindow().setAttributes(p); // 设置生效
		tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
		tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
		iv_dialog_icon = (ImageView) findViewById(R.id.iv_dialog_icon);
	}

	private void initData() {
		tv_dialog_title.setText(mTitle);
		tv_dialog_content.setText(mContent);
		Button btn_positive = (Button) findViewById(R.id.btn_dialog_positive);
		Button btn_negtive = (Button) findViewById(R.id.btn_dialog_negtive);
		// A blank label keeps whatever text the layout defines for that button.
		if (!StringUtil.isBlank(mConfirmText)) {
			btn_positive.setText(mConfirmText);
		}
		if (!StringUtil.isBlank(mCancelText)) {
			btn_negtive.setText(mCancelText);
		}

		if (style == TIP) {
			iv_dialog_icon.setImageResource(R.drawable.info_dialog);
			btn_negtive.setVisibility(View.GONE);
			btn_positive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
		} else if (style == WARNING) {
			iv_dialog_icon.setImageResource(R.drawable.error_dialog);
			btn_negtive.setVisibility(View.GONE);
			btn_positive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
		} else if (style == CONFIRM) {
			iv_dialog_icon.setImageResource(R.drawable.info_dialog);
			btn_positive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The listener is optional. Without one, the positive button only closes the
					// dialog.
					if (mOnClickListener != null)
						mOnClickListener.onClickPositive();
					dismiss();
				}
			});
			// Cancel never notifies the listener, since the interface has only a positive
			// callback.
			btn_negtive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
		} else if (style == ERROR) {
			iv_dialog_icon.setImageResource(R.drawable.error_dialog);
			btn_negtive.setVisibility(View.GONE);
			btn_positive.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
		}
	}

	/**
	 * This overloads Dialog.setTitle(CharSequence) rather than overriding it, so a String argument
	 * stores text for the custom title view and does not set the window title. Like the other
	 * setters, it only stores the value, and calling it after creation leaves the views unchanged.
	 */
	public TalvoniaAlertDialog setTitle(String title) {
		this.mTitle = title;
		return this;
	}

	public TalvoniaAlertDialog setContent(String content) {
		this.mContent = content;
		return this;
	}

	public TalvoniaAlertDialog setConfirmText(String confirmText) {
		this.mConfirmText = confirmText;
		return this;
	}

	public TalvoniaAlertDialog setCancelText(String cancelText) {
		this.mCancelText = cancelText;
		return this;
	}

	public TalvoniaAlertDialog setOnTalvoniaDialogClickListener(
			OnTalvoniaDialogClick listener) {
		this.mOnClickListener = listener;
		return this;
	}

	public interface OnTalvoniaDialogClick {
		public void onClickPositive();
	}

}
