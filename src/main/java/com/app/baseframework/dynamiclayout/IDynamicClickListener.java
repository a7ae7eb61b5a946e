/*
 * Lets the app take over an item tap; returning true skips the adapter's navigation and lastId
 * update.
 */
package com.app.baseframework.dynamiclayout;

import android.view.View;

import com.app.baseframework.dynamiclayout.bean.DynamicLayoutContentBean;

public interface IDynamicClickListener {
    public boolean onClick(View v, DynamicLayoutContentBean contentBean);
}
