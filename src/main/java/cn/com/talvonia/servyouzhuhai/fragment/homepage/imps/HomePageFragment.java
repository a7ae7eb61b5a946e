/*
 * Home tab that shows a fitted banner and a grid of service entries built in code and rendered by
 * DynamicView. onCreateView registers this fragment with the shared DynamicEvent instance and fits
 * the banner once. onResume then rebuilds the grid from getData on every resume, so the first
 * entry follows the current login state and role. Item clicks come back through onClick, which
 * handles the login redirect and the about page by id and returns false for all other items.
 */
package cn.com.talvonia.servyouzhuhai.fragment.homepage.imps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.TaxPayer;
import cn.com.talvonia.servyouzhuhai.system.about.AboutActivity;
import cn.com.talvonia.servyouzhuhai.system.login.imps.LoginActivity;

import com.app.baseframework.dynamiclayout.DynamicEvent;
import com.app.baseframework.dynamiclayout.DynamicView;
import com.app.baseframework.dynamiclayout.IDynamicClickListener;
import com.app.baseframework.dynamiclayout.bean.DynamicLayoutBean;
import com.app.baseframework.dynamiclayout.bean.DynamicLayoutContentBean;
import com.app.baseframework.net.crypt.Des;
import com.app.baseframework.util.FitScreenUtil;
import com.example.servyouappzhuhai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomePageFragment extends Fragment implements IDynamicClickListener {

    /**
     * Root of the inflated layout, kept so initView can find the grid container again on each
     * resume.
     */
    private ViewGroup rootView;

    private ImageView iv_banner_homepage;

    /**
     * Only the banner and the click listener are set up here; the grid itself is first built in
     * onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //关联布局、view初始化
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_homepage, container, false);
        //设置事件
        initOnItemClick();
        //初始化banner
        initBanner();
        //返回
        return rootView;
    }



    /**
     * Hands this fragment to the shared DynamicEvent instance so that its onClick receives the
     * grid's item clicks.
     */
    private void initOnItemClick() {
        //点击事件监听
        DynamicEvent.getInstance().setDynamicClickListener(this);
    }


    private void initView() {

        // Looks up the container again from rootView on each call, so this must not run before
        // onCreateView.
        ViewGroup vg = (ViewGroup) rootView.findViewById(R.id.rl_container);
        // Clears the grid built on the previous resume; without this, each resume would add
        // another copy below the old one.
        vg.removeAllViews();
        vg.addView(getData());
    }

    @Override
    public void onResume() {
        // Rebuilt before super.onResume on every return to this tab, so a login or logout done
        // elsewhere changes the first entry.
        initView();
        super.onResume();
    }

    private void initBanner() {
        //初始化并适应图片大小
        iv_banner_homepage = (ImageView) rootView.findViewById(R.id.iv_banner_homepage);
        // Sizes the banner view to fit the banner_default_one drawable on the current screen.
        FitScreenUtil.selfFitImage(getActivity(), iv_banner_homepage, R.drawable.banner_default_one);
    }

    /**
     * Builds the item list in display order and returns the view that DynamicView makes from it;
     * only the first entry depends on login state.
     */
    private View getData() {
        List<DynamicLayoutContentBean> layoutContentBeans = new ArrayList<>();
        DynamicLayoutContentBean contentBean = new DynamicLayoutContentBean();

        //登陆状态
        if (UserInfoManager.getInstance().onGetLoginStatus()) {
            //纳税人/缴费人
            if (UserInfoManager.getInstance().onGetRoleType() == 1) {
                contentBean.setName("税务登记信息核对");
                contentBean.setId("swdjxxhd");
                contentBean.setImageRes(R.drawable.fc_item_swdjxxhd);
                TaxPayer taxPayer = (TaxPayer) UserInfoManager.getInstance().onGetLoginInfo();
                if (taxPayer != null) {
                    Des des = new Des();
                    // The value from getNsrsbh is DES-encrypted before it goes into the query
                    // string, while the tax type code is appended as it is.
                    String baseUrl = "http://portal.example/swdj/bgdj_bgdjInit4mobile2.do?" +
                            "sjhm4ygz=fr" +
                            "&djxh=" + des.encrypt(taxPayer.getNsrsbh()) +
                            "&swdjlxDm=" + taxPayer.getTaxTypeCode();
                    contentBean.setUrl(baseUrl);
                    // Added only inside the null check, so a null TaxPayer drops the entry rather
                    // than adding it without a URL.
                    layoutContentBeans.add(contentBean);
                }
            }


        } else {
            //未登录
            contentBean.setName("税务登记信息核对");
            contentBean.setId("swdjxxhd");
            contentBean.setImageRes(R.drawable.fc_item_swdjxxhd);
            layoutContentBeans.add(contentBean);
        }

        //快速读懂营改增
        contentBean = new DynamicLayoutContentBean();
        contentBean.setName("快速读懂营改增");
        contentBean.setId("ssddygz");
        contentBean.setUrl("http://static-app.example/gdgs/html/ygz/ksddygz.html");
        contentBean.setImageRes(R.drawable.fc_item_ksddygz);
        layoutContentBeans.add(contentBean);

        //图解营改增
        contentBean = new DynamicLayoutContentBean();
        contentBean.setName("图解营改增");
        contentBean.setId("tjygz");
        contentBean.setUrl("http://static-app.example/gdgs/html/ygz/tjygz.html");
        contentBean.setImageRes(R.drawable.fc_item_tjygz);
        layoutContentBeans.add(contentBean);

        //营改增资讯
        contentBean = new DynamicLayoutContentBean();
        contentBean.setName("营改增资讯");
        contentBean.setId("ygzzx");
        contentBean.setUrl("http://static-app.example/gdgs/html/ygz/ygzzx.html");
        contentBean.setImageRes(R.drawable.fc_item_ygzzx);
        layoutContentBeans.add(contentBean);

        //办税地图
        contentBean = new DynamicLayoutContentBean();
        contentBean.setName("办税地图");
        contentBean.setId("bsdt");
        contentBean.setUrl("http://static-app.example/gdgs/html/ygz/bsdt.html");
        contentBean.setImageRes(R.drawable.fc_item_bsdt);
        layoutContentBeans.add(contentBean);

        //办税日历
        contentBean = new DynamicLayoutContentBean();
        contentBean.setName("办税日历");
        contentBean.setId("bsrl");
        contentBean.setUrl("http://203.0.113.24/ZhBsfwtWeb/pages/bsrl/bsrl.html");
        contentBean.setImageRes(R.drawable.fc_item_bsrl);
        layoutContentBeans.add(contentBean);

        //办税指南
        contentBean = new DynamicLayoutContentBean();
        contentBean.setName("办税指南");
        contentBean.setId("bszn");
        contentBean.setUrl("http://guide.example/pub/gdgsww/bsfw/bszn/");
        contentBean.setImageRes(R.drawable.fc_item_bszn);
        layoutContentBeans.add(contentBean);

        //在线咨询（未加入列表）
        contentBean = new DynamicLayoutContentBean();
        contentBean.setName("在线咨询");
        contentBean.setId("zxzx");
        contentBean.setUrl("http://helper.example/web/chat.action");
        contentBean.setImageRes(R.drawable.fc_item_zxzx);


        //关于
        contentBean = new DynamicLayoutContentBean();
        // The about entry has no URL; onClick opens AboutActivity for id "gy" instead.
        contentBean.setName("关于");
        contentBean.setId("gy");
        contentBean.setImageRes(R.drawable.fc_item_gy);
        layoutContentBeans.add(contentBean);

        // Wraps the list in a layout bean; getContentView supplies the view that initView adds to
        // the container.
        DynamicLayoutBean layoutBean = new DynamicLayoutBean();
        layoutBean.setType(2);
        layoutBean.setFitId("111");
        layoutBean.setItems(layoutContentBeans);
        DynamicView dynamicView = new DynamicView(getActivity(), layoutBean);
        return dynamicView.getContentView();
    }

    /**
     * Items are told apart by id. Returns true only when this method started an activity itself:
     * login for the registration check while logged out, or the about page. A null bean, the
     * registration check while logged in, and every other item return false.
     */
    @Override
    public boolean onClick(View v, DynamicLayoutContentBean layoutContentBean) {
        //根据id区分类型，进入相应的页面。不要根据名称区分！！！

        if (layoutContentBean != null) {
            if ("swdjxxhd".equals(layoutContentBean.getId())) {
                //判断是否登陆
                if (!UserInfoManager.getInstance().onGetLoginStatus()) {
                    // The bundle is empty, so the intent carries no extras; the activity is
                    // started from the clicked view's context.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), LoginActivity.class);
                    v.getContext().startActivity(intent);
                    return true;
                }

            } else if ("gy".equals(layoutContentBean.getId())) {
                //关于
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                intent.setClass(getActivity(), AboutActivity.class);
                v.getContext().startActivity(intent);
                return true;
            }
        }
        return false;
    }
}
