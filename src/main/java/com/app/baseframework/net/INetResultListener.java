/*
 * Callbacks for when a request starts, when it succeeds with a parsed response, and when it fails
 * with a NetException.
 */
package com.app.baseframework.net;

import com.app.baseframework.net.bean.NetException;

public interface INetResultListener {
    void iResultStart(String startText);

    void iResultSuccess(NetResponse response, String info);

    void iResultFailure(NetException vo, String info);
}
