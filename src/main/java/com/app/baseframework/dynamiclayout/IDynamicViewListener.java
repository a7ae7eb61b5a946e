/*
 * Receives built views, first from the cache, then from the network, where null means nothing new.
 */
package com.app.baseframework.dynamiclayout;

import android.view.View;

public interface IDynamicViewListener {
    public void getViewFromDisk(View v);

    public void getViewByRequest(View v);
}
