/*
 * Ties one bottom-bar tab together: its fragment, icon ImageView, label TextView, red-dot TextView
 * and the drawable ids for the selected and unselected icon. Callers switch tabs through
 * selectStatusChange, which swaps the icon and the label colour and, on selection, hides the dot
 * through pointStatusChange.
 */
package cn.com.talvonia.servyouzhuhai.comon.base.bean;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.servyouappzhuhai.R;

import java.io.Serializable;

/**
 * 切换不同fragment的图标与ImageView 以及红点 Fragment关联的bean
 */

public class FragmentSwitchBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public ImageView ivLinkImageView = null;
	public TextView tvLinkTextView = null;
	public TextView tvLinkPoint = null;
	public Fragment fLinkFragment = null;
	/**
	 * Both drawable ids default to -1, and selectStatusChange does nothing while either one is not
	 * above zero.
	 */
	public Integer selectRes = -1;
	public Integer unselectRes = -1;

	public FragmentSwitchBean(Fragment fLinkFragment, ImageView ivLinkImageView, TextView tvLinkTextView, TextView tvLinkPoint,
							  Integer selectRes, Integer unselectRes) {
		super();
		this.fLinkFragment = fLinkFragment;
		this.ivLinkImageView = ivLinkImageView;
		this.tvLinkTextView = tvLinkTextView;
		this.tvLinkPoint = tvLinkPoint;
		this.selectRes = selectRes;
		this.unselectRes = unselectRes;
	}

	/**
	 * 改变ImageView的状态与TextView状态并且更改Point状态
	 * 
	 * @param isSelect
	 *            切换到此ImageView.true:设置成选中状态 false:设置成未选中状态
	 */
	public void selectStatusChange(boolean isSelect) {
		// If the ImageView is null or either id is -1 or 0, the label colour is left unchanged as
		// well as the icon.
		if (ivLinkImageView != null && selectRes > 0 && unselectRes > 0) {
			if (isSelect) {
				ivLinkImageView.setImageResource(selectRes);
				tvLinkTextView.setTextColor(tvLinkTextView.getContext()
						.getResources().getColor(R.color.green));
				// Opening a tab clears its red dot, while deselecting leaves the dot as it is.
				pointStatusChange(false);
			} else {
				ivLinkImageView.setImageResource(unselectRes);
				tvLinkTextView.setTextColor(tvLinkTextView.getContext()
						.getResources().getColor(R.color.bottom_bar_gray));
			}
		}
	}

	/**
	 * 改变ImageView中的红点状态
	 * 
	 * @param visible
	 *            切换到此ImageView中的红点状态。true:显示红点 false:隐藏红点
	 */
	public void pointStatusChange(boolean visible) {
		if (tvLinkPoint != null) {
			if (visible) {
				tvLinkPoint.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the dot's layout space, so hiding it does not
				// shift neighbouring views.
				tvLinkPoint.setVisibility(View.INVISIBLE);
			}
		}
	}

}
