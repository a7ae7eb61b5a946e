/*
 * Fills a shared title bar in the current layout and can wire its left icon to close the activity.
 * Both views are looked up by id on each call, so the layout holding tv_title_center and
 * iv_title_left must already be set. The activity is its own click listener.
 */
package cn.com.talvonia.servyouzhuhai.comon.base;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseframework.base.BaseActivity;
import com.app.baseframework.util.StringUtil;
import com.example.servyouappzhuhai.R;

public class BaseBackTitleActivity extends BaseActivity implements OnClickListener {

	public void initTitle() {
		// An empty title leaves the title view as it is, so this overload only shows and wires the
		// back icon.
		initTitle("", true);
	}

	public void initTitle(Object title) {
		initTitle(title, true);
	}

	public void initTitle(Object title, boolean showBack) {
		TextView tvHeadTitle = (TextView) findViewById(R.id.tv_title_center);
		ImageView titleLeftBack = (ImageView) findViewById(R.id.iv_title_left);

		// A blank String, or any type other than String or Integer, leaves the title view
		// untouched. An Integer is taken as a string resource id.
		if (title != null) {
			if (title instanceof String
					&& !StringUtil.isBlank(((String) title))) {
				tvHeadTitle.setVisibility(View.VISIBLE);
				tvHeadTitle.setText((String) title);
			} else if (title instanceof Integer) {
				tvHeadTitle.setVisibility(View.VISIBLE);
				tvHeadTitle.setText(((Integer) title).intValue());
			}
		}

		// With showBack false the icon keeps whatever visibility the layout gave it, and no
		// listener is set.
		if (showBack) {
			titleLeftBack.setVisibility(View.VISIBLE);
			titleLeftBack.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;

		default:
			break;
		}
	}

}
