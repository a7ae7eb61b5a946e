/*
 * Demo activity for the base framework. One button sends a POST request built with NetRequest and
 * loads a remote image into the ImageView through ImageCacheManager. It also implements the
 * file-download callbacks, which log each stage and, when a response arrives, decode its body as a
 * bitmap.
 */
package com.app.baseframework;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.app.baseframework.base.BaseActivity;
import com.app.baseframework.log.RLoger;
import com.app.baseframework.manager.ImageCacheManager;
import com.app.baseframework.net.IFileNetResultListener;
import com.app.baseframework.net.NetRequest;
import com.app.baseframework.net.RequestMethod;

import java.io.IOException;

import org.apache.http.HttpResponse;

public class MainActivity extends BaseActivity implements IFileNetResultListener {
	/**
	 * Created along with the activity, so it posts to the thread that built the activity, normally
	 * the main thread.
	 */
	private Handler myHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Declared final so the anonymous click listener can capture it.
		final ImageView iv = (ImageView) findViewById(R.id.ImageView01);

		Button btn1 = (Button) findViewById(R.id.button1);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each click sends a new request and reloads the image, passing the launcher icon
				// resource alongside the URL.
				requestRegisterUserData();

				// 使用图片加载框架
				ImageCacheManager.getInstance().loadImageUrl(iv, 
						"http://img6.ph.126.net/ejx5d4hPfpIWyRMllhhv6g==/2711166975694447876.jpg", R.drawable.ic_launcher);
			}
		});

	}

	/**
	 * 注册用户
	 */
	public void requestRegisterUserData() {
		// 创建请求
		NetRequest netRequest = NetRequest.obtain();
		// 设置BaseUrl
		netRequest.setBaseUrl("http://192.168.29.115/api/GateRedirect");
		netRequest.setMethodUrl("/api/tax/declare/sbqk/month/201508");
		// 设置网络请求的头部信息
		netRequest.addHeaderParam("ChannelId", "DemoChannelAndroid");
		// 设置请求方式
		netRequest.setRequestMethod(RequestMethod.Post);

		// 添加参数
		netRequest.addQueryParam("userId", "");
		// userId above and area below are sent with empty values.
		netRequest.addQueryParam("djxh", "111");
		netRequest.addQueryParam("tradeId", "/api/tax/declare/sbqk/month/201508");
		netRequest.addQueryParam("area", "");

		// 回调参数
		netRequest.setINetResultListener(null);
		// 进行请求的发起
		netRequest.doRequestAsyn();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		// Returning true lets Android display the inflated menu.
		return true;
	}

	@Override
	public void iFileDownloadStart(String downUrl) {
		RLoger.info("Down Start:" + downUrl);
	}

	@Override
	public void iFileDownloadLoading(String downUrl, String totalLenth, String current) {
	}

	@Override
	public void iFileDownloadFinish(String downUrl, String tip) {
		RLoger.info("Down Finish:" + downUrl);
	}

	@Override
	public void iFileDownloadFailure(String downUrl, String info) {
		RLoger.info("Down Failure:" + downUrl);
	}

	@Override
	public boolean iFileDownloadGetResult(String downUrl, HttpResponse response) {
		RLoger.info("Down Get:" + downUrl);
		// Only IllegalStateException and IOException from reading the entity are caught and
		// printed; either way the method returns false.
		try {
			// Reads the whole response stream through BitmapFactory on the calling thread.
			BitmapFactory.decodeStream(response.getEntity().getContent());
			myHandler.post(new Runnable() {
				@Override
				public void run() {

				}
			});
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return false;
	}

}
