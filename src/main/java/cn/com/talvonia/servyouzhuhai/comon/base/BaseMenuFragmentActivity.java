/*
 * Adds a slide-out left menu. Subclasses set menu, menuParams, initialLeft and initialRight.
 * scrollToMenu and scrollToContent then move the menu's left margin step by step between those
 * bounds on an AsyncTask. While the menu is open, a touch that starts within menuPadding px of the
 * right screen edge closes it, and so does the back key. isMenuVisible is static, so every
 * instance shares it.
 */
package cn.com.talvonia.servyouzhuhai.comon.base;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class BaseMenuFragmentActivity extends BaseFragmentActivity {
	/**
	 * Display width in px, read once in onCreate. It is used to find the right-edge close zone.
	 */
	protected int screenWidth;

	public View menu;
	public View content;
	public static boolean isMenuVisible = false;
	/**
	 * Width in px of the strip at the right screen edge where a touch closes the open menu.
	 */
	protected int menuPadding = 100;
	protected LinearLayout.LayoutParams menuParams;
	protected LinearLayout.LayoutParams contentParams;
	/**
	 * ScrollTask clamps the margin between initialLeft and initialRight. initialLeft is 0 unless a
	 * subclass sets it.
	 */
	protected int initialRight = 0;
	protected int initialLeft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
	}

	private void initView() {
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
	}

	public void scrollToContent() {
		new ScrollTask().execute(-20);
	}

	public void scrollToMenu() {
		new ScrollTask().execute(20);
	}

	// 显示左侧菜单界面
	class ScrollTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected Integer doInBackground(Integer... speed) {
			// Starts from the current margin, so a scroll continues from wherever the menu is.
			int leftMargin = menuParams.leftMargin;
			// 根据传入的速度来滚动界面，当滚动到达左边界或右边界时，跳出循环。
			while (true) {
				// Example: with initialLeft -300, initialRight 0 and speed 20 from -300, margins
				// -280 through 0 are published (15 steps, about 75 ms of sleeps). Then 20 is
				// clamped to 0 and the loop ends.
				leftMargin = leftMargin + speed[0];
				if (leftMargin > initialRight) {
					leftMargin = initialRight;
					break;
				}
				if (leftMargin < initialLeft) {
					leftMargin = initialLeft;
					break;
				}
				publishProgress(leftMargin);
				// 为了要有滚动效果产生，每次循环使线程睡眠5毫秒，这样肉眼才能够看到滚动动画。
				sleep(5);
			}
			// Visibility follows the direction of the scroll, not the final margin.
			if (speed[0] > 0) {
				isMenuVisible = true;
			} else {
				isMenuVisible = false;
			}
			return leftMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... leftMargin) {
			menuParams.leftMargin = leftMargin[0];
			menu.setLayoutParams(menuParams);
		}

		@Override
		protected void onPostExecute(Integer leftMargin) {
			// Applies the clamped end value, which is never sent through publishProgress.
			menuParams.leftMargin = leftMargin;
			menu.setLayoutParams(menuParams);
		}
	}

	private void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	float rawX = 0;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Intercepts only while the menu is open. Every event still goes on to super, so child
		// views receive it too.
		if (isMenuVisible) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				rawX = ev.getRawX();
				break;

			case MotionEvent.ACTION_UP:
				// Uses the x recorded at ACTION_DOWN, so where the touch started decides. On a
				// 1080 px screen with padding 100, a touch starting past 980 closes the menu.
				if (rawX > screenWidth - menuPadding) {
					// 收起左侧菜单
					scrollToContent();
				}
				break;

			default:
				break;
			}

		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = false;
		// 菜单显示时监听返回键
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& isMenuVisible) {
			// Closes the menu without reaching the parent's exit handling. With the menu closed,
			// the parent's press-twice exit applies.
			scrollToContent();
			consume = true;
		} else {
			// 其他键走公共处理
			consume = super.onKeyDown(keyCode, event);
		}
		return consume;
	}
}
