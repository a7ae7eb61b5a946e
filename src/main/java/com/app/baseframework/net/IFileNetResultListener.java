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

    /** The download failed: a network error, a status other than 200, or an error while reading. */
    void iFileDownloadFailure(String fileUrl, String info);
}
