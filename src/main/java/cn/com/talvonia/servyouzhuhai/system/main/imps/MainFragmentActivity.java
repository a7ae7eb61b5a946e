/*
 * Main screen with a bottom tab bar, a title bar with a settings icon, and a frame showing one tab
 * fragment at a time. onCreate wires the clicks, lets the controller start its receiver and
 * refresh timer, shows the home fragment, then requests an immediate load. A tab click resets
 * every tab to unselected, swaps fragments through setTabFragment, and highlights the chosen tab.
 * selectedFragment remembers what is visible so the next swap knows what to hide.
 */
package cn.com.talvonia.servyouzhuhai.system.main.imps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.talvonia.servyouzhuhai.comon.base.BaseFragmentActivity;
import cn.com.talvonia.servyouzhuhai.fragment.homepage.imps.HomePageFragment;
import cn.com.talvonia.servyouzhuhai.fragment.publicservice.imps.PublicServiceFragment;
import cn.com.talvonia.servyouzhuhai.fragment.setting.imps.SettingFragment;
import cn.com.talvonia.servyouzhuhai.fragment.taxquery.imps.TaxQueryFragment;
import cn.com.talvonia.servyouzhuhai.fragment.taxservice.imps.TaxServiceFragment;
import cn.com.talvonia.servyouzhuhai.system.main.define.ICtrlMain;
import cn.com.talvonia.servyouzhuhai.system.main.define.IViewMain;
import cn.com.talvonia.servyouzhuhai.system.setting.imps.SettingActivity;

import com.app.baseframework.base.plugin.ActivityFinder;
import com.app.baseframework.base.plugin.ViewFinder;
import com.example.servyouappzhuhai.R;

@ActivityFinder(R.layout.activity_mainfragment)
public class MainFragmentActivity extends BaseFragmentActivity implements
		View.OnClickListener, IViewMain {


	@ViewFinder(R.id.rl_homepage)
	private RelativeLayout rl_homepage;
	@ViewFinder(R.id.rl_taxservice)
	private RelativeLayout rl_taxservice;
	@ViewFinder(R.id.rl_taxquery)
	private RelativeLayout rl_taxquery;
	@ViewFinder(R.id.rl_publicservice)
	private RelativeLayout rl_publicservice;

	@ViewFinder(R.id.iv_homepage)
	private ImageView iv_homepage;
	@ViewFinder(R.id.iv_taxservice)
	private ImageView iv_taxservice;
	@ViewFinder(R.id.iv_taxquery)
	private ImageView iv_taxquery;
	@ViewFinder(R.id.iv_publicservice)
	private ImageView iv_publicservice;

	@ViewFinder(R.id.tv_homepage)
	private TextView tv_homepage;
	@ViewFinder(R.id.tv_taxservice)
	private TextView tv_taxservice;
	@ViewFinder(R.id.tv_taxquery)
	private TextView tv_taxquery;
	@ViewFinder(R.id.tv_publicservice)
	private TextView tv_publicservice;

	@ViewFinder(R.id.iv_title_right)
	private ImageView titleRightSetting;

	/**
	 * Created once in initFragments and reused; tab switches hide and show these instances rather
	 * than replacing them.
	 */
	private HomePageFragment mHomePage;
	private TaxServiceFragment mTaxService;
	private TaxQueryFragment mTaxQuery;
	private PublicServiceFragment mPublicService;
	private SettingFragment mSetting;
	
	/**
	 * Fragment currently shown in frame_layout_fragment; each tab method passes it to
	 * setTabFragment as the one to hide.
	 */
	private Fragment selectedFragment;
	private FragmentManager fm;

	private ICtrlMain mPresent;
	
	/**
	 * The controller is built here, so it holds this activity as both view and context before
	 * onCreate runs.
	 */
	public MainFragmentActivity() {
		super();
		mPresent = new CtrlMainImp(this,this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initListener also calls iInitActivity, so the receiver and timer are live before the
		// fragments exist; the final load runs now instead of waiting 200 s for the first tick.
		initListener();
		initTitle();
		initFragments();
		mPresent.iStartLoadNewData();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Unregisters the receiver from initListener and removes pending timer posts, so no
		// refresh outlives the activity.
		mPresent.iFinishActivity(this);
	}

	private void initListener() {
		rl_homepage.setOnClickListener(this);
		rl_taxservice.setOnClickListener(this);
		rl_taxquery.setOnClickListener(this);
		rl_publicservice.setOnClickListener(this);
		mPresent.iInitActivity(this);
	}

	private void initTitle() {
		titleRightSetting.setVisibility(View.VISIBLE);
		titleRightSetting.setOnClickListener(this);
		setTitleIn();
		tvHeadTitle.setText(getResources().getText(R.string.tab_homepage));
	}

	private void initFragments() {
		mHomePage = new HomePageFragment();
		mTaxService = new TaxServiceFragment();
		mTaxQuery = new TaxQueryFragment();
		mPublicService = new PublicServiceFragment();
		mSetting = new SettingFragment();
		fm = getSupportFragmentManager();
		// Passing home as both arguments sends setTabFragment down its first branch, which adds
		// home without hiding anything.
		selectedFragment = mHomePage;
		setTabFragment(mHomePage, mHomePage);
	}
	
	private void setTabFragment(Fragment hidefragment, Fragment showfragment) {
		if (hidefragment != null && showfragment != null) {
			FragmentTransaction ft = fm.beginTransaction();
			// A fragment to hide that is not yet added is simply added. A target not yet added is
			// added after hiding the old one; otherwise the old one is hidden and the target
			// shown. Example: Home to Tax Query the first time adds Tax Query; returning to Home
			// just shows it.
			if (!hidefragment.isAdded()) {
				ft.add(R.id.frame_layout_fragment, hidefragment).commit();
			} else if (!showfragment.isAdded()) {
				ft.hide(hidefragment);
				ft.add(R.id.frame_layout_fragment, showfragment).commit();
			} else {
				// When both arguments are the same added fragment, as when the current tab is
				// tapped again, it is hidden and shown in one transaction and stays visible.
				ft.hide(hidefragment).show(showfragment).commit();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_title_right) {// 个人中心
			Intent intent = new Intent(this, SettingActivity.class);
			startActivity(intent);
		} else {
			// Resetting all four tabs first lets each tab method highlight only its own icon and
			// label.
			clearSelected();
			
			switch (v.getId()) {
			case R.id.rl_homepage:// 首页
				homepageTabFragment();
				break;
			case R.id.rl_taxservice:// 办税服务
				taxServiceTabFragment();
				break;
			case R.id.rl_taxquery:// 办税查询
				taxQueryTabFragment();
				break;
			case R.id.rl_publicservice:// 公共服务
				// This tab switches to mSetting with the setting title while highlighting the
				// public-service icon and label.
				settingTabFragment();
				break;
			default:
				break;
			}
		}
	}
	

	private void clearSelected() {
		iv_homepage.setImageResource(R.drawable.tab_homepage_unselected);
		iv_taxservice.setImageResource(R.drawable.tab_taxservice_unselected);
		iv_taxquery.setImageResource(R.drawable.tab_taxquery_unselected);
		iv_publicservice.setImageResource(R.drawable.tab_publicservice_unselected);

		tv_homepage.setTextColor(getResources().getColor(
				R.color.tab_text_unselected));
		tv_taxservice.setTextColor(getResources().getColor(
				R.color.tab_text_unselected));
		tv_taxquery.setTextColor(getResources().getColor(
				R.color.tab_text_unselected));
		tv_publicservice.setTextColor(getResources().getColor(
				R.color.tab_text_unselected));

	}
	
	/**
	 * Each tab method follows the same order: swap fragments using the old selectedFragment, set
	 * the title, highlight its tab, then record the new selection. Updating selectedFragment first
	 * would hide the target instead of the old tab.
	 */
	private void homepageTabFragment() {
		setTabFragment(selectedFragment, mHomePage);
		tvHeadTitle.setText(getResources().getText(
				R.string.tab_homepage));
		iv_homepage.setImageResource(R.drawable.tab_homepage_selected);
		tv_homepage
				.setTextColor(getResources().getColor(
						R.color.tab_text_selected));
		selectedFragment = mHomePage;
	}

	private void taxServiceTabFragment() {
		setTabFragment(selectedFragment, mTaxService);
		tvHeadTitle.setText(getResources().getText(
				R.string.tab_pay_tax));
		iv_taxservice.setImageResource(R.drawable.tab_taxservice_selected);
		tv_taxservice
				.setTextColor(getResources().getColor(
						R.color.tab_text_selected));
		selectedFragment = mTaxService;
	}

	private void taxQueryTabFragment() {
		setTabFragment(selectedFragment, mTaxQuery);
		tvHeadTitle.setText(getResources().getText(
				R.string.tab_taxquery));
		iv_taxquery.setImageResource(R.drawable.tab_taxquery_selected);
		tv_taxquery
				.setTextColor(getResources().getColor(
						R.color.tab_text_selected));
		selectedFragment = mTaxQuery;
	}

	private void publicServiceTabFragment() {
		setTabFragment(selectedFragment, mPublicService);
		tvHeadTitle.setText(getResources().getText(
				R.string.tab_publicservice));
		iv_publicservice.setImageResource(R.drawable.tab_publicservice_selected);
		tv_publicservice.setTextColor(getResources().getColor(
				R.color.tab_text_selected));
		selectedFragment = mPublicService;
	}
	
	private void settingTabFragment() {
		setTabFragment(selectedFragment, mSetting);
		tvHeadTitle.setText(getResources().getText(
				R.string.title_setting));
		iv_publicservice.setImageResource(R.drawable.tab_publicservice_selected);
		tv_publicservice.setTextColor(getResources().getColor(
				R.color.tab_text_selected));
		selectedFragment = mSetting;
	}
}
