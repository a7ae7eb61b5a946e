/*
 * Shows how MyLocation is used. The activity passes itself as the listener, chooses network mode
 * before the first locate so that the setting applies, and starts locating on create and on a
 * button click. Each result puts the city into a text view and then stops locating, and onStop
 * also stops it.
 */
package com.app.baseframework.manager.location.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.baseframework.manager.location.MyLocation;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationActivity extends Activity implements View.OnClickListener, BDLocationListener {

	private TextView tv_showlocation;
	private Button btn_location;

	private MyLocation mMyLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(null);
		initViews();

		mMyLocation = new MyLocation(this, this);
		mMyLocation.setLocationMode(MyLocation.LOCATION_NETWORK);
		mMyLocation.locate();
	}

	private void initViews() {
		tv_showlocation = (TextView) findViewById(0);
		btn_location = (Button) findViewById(0);

		btn_location.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 0:
			mMyLocation.locate();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {

		mMyLocation.stopLocation();
		super.onStop();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {

		StringBuffer sb = new StringBuffer(256);

		// Only the city is shown, so a result without a city leaves the text as it was.
		if (location.getCity() != null) {
			sb.append(location.getCity());
		}
		if (tv_showlocation != null && sb.length() > 0) {
			tv_showlocation.setText(sb.toString());
		}
		// Stopping after the first result also cancels the five-second restart loop, so each
		// locate call yields one shown result.
		mMyLocation.stopLocation();
	}
}
