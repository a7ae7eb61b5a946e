/*
 * Public-service tab that fits a banner image and then fills its container through DynamicUtil
 * with the layout keyed "NV002".
 */
package cn.com.talvonia.servyouzhuhai.fragment.publicservice.imps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.baseframework.dynamiclayout.DynamicUtil;
import com.app.baseframework.util.FitScreenUtil;
import com.example.servyouappzhuhai.R;

/**
 * 公开服务
 */
public class PublicServiceFragment extends Fragment {

    private ViewGroup rootView;

    private ImageView iv_banner_publicservice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_publicservice, container, false);
        initBanner();
        // Must run after inflation because it looks up rl_container in rootView; the key string is
        // the only thing that separates this tab's content from the tax-query tab, which makes the
        // same call with "NV003".
        DynamicUtil.setDynamicView(getActivity(), "NV002", (ViewGroup) rootView.findViewById(R.id.rl_container));
        return rootView;
    }

    private void initBanner() {
        //初始化并适应图片大小
        iv_banner_publicservice = (ImageView) rootView.findViewById(R.id.iv_banner_publicservice);
        // Sizes the banner view to fit the publicservice_banner drawable on the current screen.
        FitScreenUtil.selfFitImage(getActivity(), iv_banner_publicservice, R.drawable.publicservice_banner);
    }
}
