/*
 * Shows the tax service page: a banner image fitted to the screen, followed by a block of three
 * entries built from data rather than from the layout file. onCreateView inflates the root layout
 * first, and initBanner and initView then look up their views inside it, so both depend on that
 * order. getData fills DynamicLayoutContentBean objects, wraps them in a DynamicLayoutBean, and
 * lets DynamicView produce the view that initView places in the container.
 */
package cn.com.talvonia.servyouzhuhai.fragment.taxservice.imps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.baseframework.dynamiclayout.DynamicView;
import com.app.baseframework.dynamiclayout.bean.DynamicLayoutBean;
import com.app.baseframework.dynamiclayout.bean.DynamicLayoutContentBean;
import com.app.baseframework.util.FitScreenUtil;
import com.example.servyouappzhuhai.R;

import java.util.ArrayList;
import java.util.List;

public class TaxServiceFragment extends Fragment {

    private ViewGroup rootView;
    private ImageView iv_banner_taxservice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_taxservice, container, false);

        initBanner();
        initView();

        return rootView;
    }

    private void initView() {
        ViewGroup vg = (ViewGroup) rootView.findViewById(R.id.rl_container);
        // Clearing first leaves the generated view as the container's only child, whatever the
        // layout put there.
        vg.removeAllViews();
        vg.addView(getData());
    }

    private void initBanner() {
        iv_banner_taxservice = (ImageView) rootView.findViewById(R.id.iv_banner_taxservice);

        // Fits the banner to the screen, using banner_default_one as its image.
        FitScreenUtil.selfFitImage(getActivity(), iv_banner_taxservice, R.drawable.banner_default_one);
    }

    /**
     * 构建税务服务入口视图
     */
    private View getData() {
        List<DynamicLayoutContentBean> layoutContentBeans = new ArrayList<>();
        DynamicLayoutContentBean contentBean = new DynamicLayoutContentBean();
        contentBean.setName("涉税申报");
        contentBean.setUrl("http://203.0.113.19/bsfwtweb/GdBsfwtWeb/pages/weixin/sssb_new.html ");
        contentBean.setImageRes(R.drawable.sssb);
        layoutContentBeans.add(contentBean);
        // Each entry needs a fresh instance; reusing one object would leave the list holding the
        // same bean three times, all showing the last name, link and icon.
        contentBean = new DynamicLayoutContentBean();

        contentBean.setName("涉税查询");
        contentBean.setUrl("http://203.0.113.19/bsfwtweb/GdBsfwtWeb/pages/weixin/sscx.html ");
        contentBean.setImageRes(R.drawable.sscx);
        layoutContentBeans.add(contentBean);
        contentBean = new DynamicLayoutContentBean();

        contentBean.setName("网上缴款");
        contentBean.setUrl("http://203.0.113.19/bsfwtweb/sb/Skzs_initPage.do?type=gt3_skzs");
        contentBean.setImageRes(R.drawable.wsjk);
        layoutContentBeans.add(contentBean);

        // The three entries keep the order they were added in, each with a name, a link and an
        // icon resource.
        DynamicLayoutBean layoutBean = new DynamicLayoutBean();
        layoutBean.setType(0);
        layoutBean.setFitId("111");
        layoutBean.setItems(layoutContentBeans);

        DynamicView dynamicView = new DynamicView(getActivity(), layoutBean);
        return dynamicView.getContentView();
    }
}
