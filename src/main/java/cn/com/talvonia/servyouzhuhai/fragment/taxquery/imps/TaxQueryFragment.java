/*
 * Tax-query tab that fits a banner image and then fills its container through DynamicUtil with the
 * layout keyed "NV003".
 */
package cn.com.talvonia.servyouzhuhai.fragment.taxquery.imps;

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
 * 税务查询
 */
public class TaxQueryFragment extends Fragment {

    private ViewGroup rootView;

    private ImageView iv_banner_taxquery;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_taxquery, container, false);
        initBanner();
        // Must run after inflation because it looks up rl_container in rootView; only the key
        // differs from the public-service tab's identical call.
        DynamicUtil.setDynamicView(getActivity(), "NV003", (ViewGroup) rootView.findViewById(R.id.rl_container));
        return rootView;
    }

    private void initBanner() {
        //初始化并适应图片大小
        iv_banner_taxquery = (ImageView) rootView.findViewById(R.id.iv_banner_taxquery);
        // Sizes the banner view to fit the taxquery_banner drawable on the current screen.
        FitScreenUtil.selfFitImage(getActivity(), iv_banner_taxquery, R.drawable.taxquery_banner);
    }
}
