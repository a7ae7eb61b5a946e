/*
 * Screen annotated with the activity_scansubmit layout; it adds no members, so all behaviour comes
 * from BaseBackTitleActivity.
 */
package cn.com.talvonia.servyouzhuhai.system.scansubmit.imps;

import cn.com.talvonia.servyouzhuhai.comon.base.BaseBackTitleActivity;

import com.app.baseframework.base.plugin.ActivityFinder;
import com.example.servyouappzhuhai.R;

@ActivityFinder(R.layout.activity_scansubmit)
public class ScanSubmitActivity extends BaseBackTitleActivity {
}
