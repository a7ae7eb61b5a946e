/*
 * Settings tab that reuses the activity_setting layout inside a fragment, hides that layout's
 * title row and shows the app version name. initView wires two rows to this fragment's onClick.
 * That method either starts AboutActivity or asks the UpdateProcess singleton to check for an
 * update.
 */
package cn.com.talvonia.servyouzhuhai.fragment.setting.imps;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.talvonia.servyouzhuhai.system.about.AboutActivity;
import cn.com.talvonia.servyouzhuhai.system.setting.update.UpdateProcess;

import com.app.baseframework.base.plugin.ViewFinder;
import com.app.baseframework.util.ApkUtil;
import com.example.servyouappzhuhai.R;

public class SettingFragment extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated activity_setting layout, passed to initView for every view lookup.
     */
    private ViewGroup rootView;
    /**
     * 关于
     */
    @ViewFinder(R.id.rl_about)
    private RelativeLayout rl_about;

    /**
     * 检查更新
     */
    @ViewFinder(R.id.rl_check_update)
    private RelativeLayout rl_check_update;

    /**
     * 当前版本显示
     */
    @ViewFinder(R.id.tv_current_version)
    private TextView tv_version_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = (ViewGroup) inflater.inflate(R.layout.activity_setting, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View parentView){
        // The layout's own title row is hidden when it is present; the null check keeps this
        // working if the layout has no such row.
        View tv_title = parentView.findViewById(R.id.rl_title_content);
        if (tv_title!=null) {
            tv_title.setVisibility(View.GONE);
        }

        //关于
        rl_about = (RelativeLayout)parentView.findViewById(R.id.rl_about);
        //检查更新
        rl_check_update = (RelativeLayout)parentView.findViewById(R.id.rl_check_update);
        //版本号
        tv_version_name = (TextView)parentView.findViewById(R.id.tv_current_version);

        // Both rows share this fragment as their listener; onClick tells them apart by view id.
        rl_about.setOnClickListener(this);
        rl_check_update.setOnClickListener(this);

        //版本号显示
        tv_version_name.setText("("+ ApkUtil.getVersionName()+")");
    }

    @Override
    public void onClick(View view) {
        // Any id other than the two rows falls through to default and does nothing.
        switch (view.getId()){
            //关于
            case R.id.rl_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            //检查更新
            case R.id.rl_check_update:
                // The update check is delegated to the UpdateProcess singleton, passing the host
                // activity.
                UpdateProcess.getInstance().checkUpdate(getActivity());
                break;
            default:
                break;
        }
    }
}
