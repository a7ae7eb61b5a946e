/*
 * Turns one DynamicLayoutBean into an adapter-backed view. Type 0 inflates a grid, type 1 a list
 * and type 2 a large-image grid, each filled by a DynamicAdapter over the bean's items with a
 * matching item layout. The View subclass itself only carries the result, which callers take from
 * getContentView.
 */
package com.app.baseframework.dynamiclayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.app.baseframework.R;
import com.app.baseframework.dynamiclayout.bean.DynamicLayoutBean;
import com.app.baseframework.dynamiclayout.bean.DynamicLayoutContentBean;

import java.util.List;

public class DynamicView extends View {
    private DynamicLayoutBean layoutBean;
    private List<DynamicLayoutContentBean> layoutContentBeans;
    private View contentView;

    public DynamicView(Context context, DynamicLayoutBean layoutBean) {
        super(context);
        this.layoutBean = layoutBean;

        this.layoutContentBeans = layoutBean.getItems();

        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        // Any other type value leaves contentView null, which getViewByData returns and the
        // container listeners ignore.
        if (layoutBean.getType() == 0) {
            // 九宫格
            GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.nine_grid, null);
            DynamicAdapter adapter = new DynamicAdapter(context, layoutContentBeans, R.layout.nine_grid_item);
            gridView.setAdapter(adapter);

            contentView = gridView;
        } else if (layoutBean.getType() == 1) {
            // 列表
            ListView listView = (ListView) LayoutInflater.from(context).inflate(R.layout.nine_list, null);
            DynamicAdapter adapter = new DynamicAdapter(context, layoutContentBeans, R.layout.nine_list_item);
            listView.setAdapter(adapter);

            contentView = listView;
        } else if (layoutBean.getType() == 2) {
            // 九宫格
            GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.nine_grid_bigmap, null);
            DynamicAdapter adapter = new DynamicAdapter(context, layoutContentBeans,
                    R.layout.nine_grid_item_bigmap);
            gridView.setAdapter(adapter);
            contentView = gridView;
        }
    }

    public View getContentView() {
        return contentView;
    }

}
