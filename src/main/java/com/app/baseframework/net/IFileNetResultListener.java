package com.app.baseframework.net;

import org.apache.http.HttpResponse;

/**
 * Callbacks for a file download started by doFileRequestAsyn.
 */
public interface IFileNetResultListener {
    void iFileDownloadStart(String startText);

    void iFileDownloadFinish(String path, String info);

    void iFileDownloadLoading(String loading, String start, String total);

    boolean iFileDownloadGetResult(String result, HttpResponse httpResponse);
}
