/*
 * Demo screen that gives a CustomTextView two pictures, one by an integer argument and one by a
 * file path under external storage. It then passes a list of four styled text segments and finally
 * calls setMarqueeForever. Each segment is a map with its text under "string" plus optional
 * "color", "size", "delete" or "underline" keys, and the segments keep their order in the list.
 */
package com.app.baseframework.view.textview.demo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;

import com.app.baseframework.view.textview.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TextviewDemo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(null);
		CustomTextView tv_Test = (CustomTextView) findViewById(0);
		String imagePath = Environment.getExternalStorageDirectory()+"/a/1425808478348.jpg";
		tv_Test.appendPicture(0);
		tv_Test.appendPicture(imagePath);
		 // The "delete" and "underline" entries hold empty strings, so only the presence of the
		 // key is set.
		 List<HashMap<String, Object>> fitters = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();//以map为元素的集合
		map.put("string", "第1部分正常");//第一个字符串
		map.put("delete", "");//删除线
		fitters.add(map);
		 
		// A fresh map for each segment is needed; reusing one map would add the same object to the
		// list four times.
		map = new HashMap<String, Object>();
		map.put("string", "第2部分红色");//第二个字符串
		map.put("color", Color.RED);//颜色
		fitters.add(map);
		 
		map = new HashMap<String, Object>();
		map.put("string", "第3部分30号字");//第三个字符串
		map.put("size", 30);//大小
		fitters.add(map);
		 
		map = new HashMap<String, Object>();
		map.put("string", "第4部分蓝色加大35");//第四个字符串
		map.put("color", Color.BLUE);//颜色
		map.put("size", 35);//大小
		map.put("underline", "");//下划线
		fitters.add(map);
		tv_Test.appendSpannableStringFromList(fitters);
		tv_Test.setMarqueeForever();
	}

}
