/*
 * About screen that shows the app version below the about title. When the title bar has a
 * right-hand image, it becomes a share button that sends a download link through the system
 * chooser.
 */
package cn.com.talvonia.servyouzhuhai.system.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.talvonia.servyouzhuhai.comon.base.BaseBackTitleActivity;

import com.app.baseframework.base.plugin.ActivityFinder;
import com.app.baseframework.base.plugin.ViewFinder;
import com.app.baseframework.util.ApkUtil;
import com.example.servyouappzhuhai.R;

@ActivityFinder(R.layout.activity_about)
public class AboutActivity extends BaseBackTitleActivity{

    @ViewFinder(R.id.tv_versionid)
    TextView tv_version;

    @ViewFinder(R.id.iv_title_right)
    ImageView iv_title_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle(R.string.text_about);
        tv_version.setText("版本号："+ApkUtil.getVersionName());
        // The right-hand title image is set up only when the layout provides it; otherwise the
        // screen has no share action.
        if (iv_title_right!=null){
            iv_title_right.setVisibility(View.VISIBLE);
            iv_title_right.setImageResource(R.drawable.tab_shared);
            iv_title_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        // The listener is attached only to this view, so this case is the one that
                        // runs.
                        case R.id.iv_title_right:
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "http://app-download.example/html/app/app_download.html");
                            shareIntent.setType("text/plain");
                            // createChooser asks the user to pick the target app each time instead
                            // of using a default.
                            startActivity(Intent.createChooser(shareIntent, "分享到"));
                            break;
                    }
                }
            });
        }

    }
}
