/*
 * Switches tabs of fragments. Each code maps to a FragmentSwitchBean holding a fragment and its
 * tab views. selectIndex hides the current fragment and shows the chosen one in frame_container,
 * adding it on first use, and updates the tab states through the beans. fmList keeps insertion
 * order, and lastSelectCode remembers the current tab; both are used under a lock on fmList. The
 * layout needs frame_container, and a code is registered through addFragment before it is
 * selected.
 */
package cn.com.talvonia.servyouzhuhai.comon.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.talvonia.servyouzhuhai.comon.base.bean.FragmentSwitchBean;

import com.app.baseframework.util.StringUtil;
import com.example.servyouappzhuhai.R;

import java.util.LinkedHashMap;

/**
 * @ClassName: WrapperFragmentActivity
 * @Description:封装好的公共FragmentActivity
 */
public class WrapperFragmentActivity extends BaseFragmentActivity {

	// 保存Fragment的List
	private LinkedHashMap<String, FragmentSwitchBean> fmList = new LinkedHashMap<String, FragmentSwitchBean>();
	/**
	 * Set in onCreate. showFragment needs it, so no switching can happen before that.
	 */
	private FragmentManager fm;
	/**
	 * Stays null until the first selection. Later calls compare against it to skip reselecting the
	 * same tab.
	 */
	private String lastSelectCode = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取FragmentManager
		fm = getSupportFragmentManager();
	}

	/**
	 * Builds one transaction per call. A fragment that is already added is hidden or shown rather
	 * than added again, so its view state is kept. One not yet added goes into frame_container.
	 */
	private void showFragment(Fragment hidefragment, Fragment showfragment) {
		try {
			// 先执行尚未执行的事务，isAdded()才反映已提交的添加
			fm.executePendingTransactions();
			if (hidefragment != null && showfragment != null) {
				FragmentTransaction ft = fm.beginTransaction();
				if (!hidefragment.isAdded()) {
					ft.add(R.id.frame_container, hidefragment).commit();
				} else if (!showfragment.isAdded()) {
					ft.hide(hidefragment)
							.add(R.id.frame_container, showfragment).commit();
				} else {
					ft.hide(hidefragment).show(showfragment).commit();
				}
			} else if (hidefragment == null && showfragment != null) {
				FragmentTransaction ft = fm.beginTransaction();
				if (!showfragment.isAdded()) {
					ft.add(R.id.frame_container, showfragment).commit();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 切换指定的Fragment
	public void selectIndex(String code) {
		synchronized (fmList) {
			// First selection: an unknown code shows nothing but is still stored as lastSelectCode
			// below.
			if (StringUtil.isBlank(lastSelectCode)) {
				// 一次也没有选择的情况下
				FragmentSwitchBean fragBean = fmList.get(code);
				if (fragBean != null) {
					showFragment(null, fragBean.fLinkFragment);
					fragBean.selectStatusChange(true);
				}

			} else if (code.equals(lastSelectCode)) {
				return;
			} else {
				FragmentSwitchBean fragBean = fmList.get(code);
				FragmentSwitchBean fragBean2 = fmList.get(lastSelectCode);
				// Hides the previous tab's fragment and shows the new one, then marks the new tab
				// selected and the old one unselected.
				showFragment(fragBean2.fLinkFragment, fragBean.fLinkFragment);
				fragBean.selectStatusChange(true);
				fragBean2.selectStatusChange(false);
			}
			// Stored after switching, so the next call knows which fragment to hide.
			lastSelectCode = code;
		}
	}

	/**
	 * @Title: setPointIndex
	 * @Description: 设置点号显示的栏目（当前选中的栏目不显示）
	 * @param code
	 * @return: void
	 */
	public void setPointIndex(String code) {
		// Unknown codes do nothing, and so does any code before a first selection. The currently
		// selected tab never gets a point.
		synchronized (fmList) {
			FragmentSwitchBean fragBean = fmList.get(code);
			if (fragBean != null) {
				if (lastSelectCode == null) {
					return;
				}
				if (!code.equals(lastSelectCode)) {
					fragBean.pointStatusChange(true);
				}
				return;
			}
		}
	}

	/**
	 * 
	 * @Title: addFragment
	 * @Description: 将指定的菜单与Fragment进行连接
	 * @param code
	 *            对应的编号
	 * @param fragment
	 *            绑定的Fragment
	 * @param iv
	 *            绑定的ImageView
	 * @param tv
	 *            绑定的TextView
	 * @param selectRes
	 *            选中时的图片
	 * @param unselectRes
	 *            未选中时的图片
	 * @return: void
	 */
	public void addFragment(String code, Fragment fragment, ImageView iv,
			TextView tv, TextView tvPoint, Integer selectRes, Integer unselectRes) {
		// Adding a code again replaces its bean but keeps its first position in the LinkedHashMap.
		fmList.put(code, new FragmentSwitchBean(fragment, iv, tv, tvPoint,
				selectRes, unselectRes));
	}

	/**
	 * @Title: addFragment
	 * @Description: 将指定的菜单与Fragment进行连接
	 * @param code
	 *            对应的CODE编号
	 * @param name
	 *            对应的名称
	 * @param fragment
	 *            绑定的Fragment
	 * @param toggleBar
	 *            要添加到其下的Layout
	 * @param selectRes
	 *            选中时的图片资源
	 * @param unselectRes
	 *            未选中时的图片资源
	 * @return: void
	 */
	@SuppressLint("InflateParams")
	public void addFragment(String code, String name, Fragment fragment,
			LinearLayout toggleBar, Integer selectRes, Integer unselectRes) {
		// Inflated without a parent, so the view gets layout params only once toggleBar.addView
		// attaches it. The weight is set after that for this reason.
		ViewGroup vg = (ViewGroup) getLayoutInflater().inflate(
				R.layout.default_toggle_area, null);
		ImageView iv = (ImageView) vg.findViewById(R.id.iv_toggle_img);
		TextView tv = (TextView) vg.findViewById(R.id.tv_toggle_name);
		TextView tvPoint = (TextView) vg.findViewById(R.id.tv_toggle_point);

		iv.setImageResource(unselectRes);
		tv.setText(name);
		// The tag carries the code, so the shared click listener can select the right tab.
		vg.setTag(code);
		// Without a toggleBar the tab view is built and registered but never shown.
		if (toggleBar != null) {
			toggleBar.addView(vg);
			((LinearLayout.LayoutParams) vg.getLayoutParams()).weight = 1;
		}
		vg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v instanceof ViewGroup && v.getTag() != null
						&& v.getTag() instanceof String) {
					selectIndex((String) v.getTag());
				}
			}
		});
		addFragment(code, fragment, iv, tv, tvPoint, selectRes, unselectRes);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing drops the map's references to the fragments and tab views once the activity is
		// destroyed.
		if (fmList != null) {
			fmList.clear();
		}
	}
}
