package com.app.baseframework.net;

import android.os.AsyncTask;

import com.app.baseframework.net.bean.NameValuePair;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.crypt.AESCrypt;
import com.app.baseframework.net.plug.GZipDecompressingEntity;
import com.app.baseframework.net.thread.FileDownloadAsyncTask;
import com.app.baseframework.net.thread.NetAsyncTask;
import com.app.baseframework.util.JsonUtil;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.io.File;
import java.net.ProxySelector;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 摘要：  把 NetRequest 变成 Apache 的 HttpGet/HttpPost 并发出（异步、同步、文件下载）。
 * 每次请求新建一个 DefaultHttpClient，走 JVM 的代理设置（http.proxyHost/http.proxyPort），
 * 请求时声明接受 gzip，gzip 应答经 GZipDecompressingEntity 解压。
 */
public class NetConnection {

    /** 连接与读取超时（毫秒） */
    private static final int TIME_OUT = 30 * 1000;

    public static NetConnection obtain() {
        return new NetConnection();
    }

    /**
     * 异步请求，结果回调 listener；请求无法构建时直接回调失败
     */
    public void execute(NetRequest request, INetResultListener listener) {
        HttpRequestBase httpRequest;
        try {
            httpRequest = buildHttpRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.iResultFailure(new NetException(e.getMessage(), ""), request.getTag());
            }
            return;
        }
        // 并行执行，文件下载不会挡住其他请求
        new NetAsyncTask(createClient(), new BasicHttpContext(), httpRequest, listener, request)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 同步请求（在调用线程上执行）；连不上时返回状态400的结果
     */
    public NetResponse execute(NetRequest request) {
        DefaultHttpClient client = createClient();
        HttpResponse response = null;
        try {
            response = client.execute(buildHttpRequest(request), new BasicHttpContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetResponse netResponse = NetResponse.build(response, request.getClazz());
        client.getConnectionManager().shutdown();
        return netResponse;
    }

    /**
     * 异步文件下载，结果回调 listener
     */
    public void execute(NetRequest request, IFileNetResultListener listener) {
        HttpRequestBase httpRequest;
        try {
            httpRequest = buildHttpRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        new FileDownloadAsyncTask(createClient(), new BasicHttpContext(), httpRequest, listener)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private DefaultHttpClient createClient() {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(client.getParams(), TIME_OUT);
        HttpConnectionParams.setSoTimeout(client.getParams(), TIME_OUT);
        client.setRoutePlanner(new ProxySelectorRoutePlanner(
                client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
        client.addResponseInterceptor(new HttpResponseInterceptor() {
            @Override
            public void process(HttpResponse response, HttpContext context) {
                HttpEntity entity = response.getEntity();
                Header encoding = entity == null ? null : entity.getContentEncoding();
                if (encoding != null && encoding.getValue().toLowerCase(Locale.US).contains("gzip")) {
                    response.setEntity(new GZipDecompressingEntity(entity));
                }
            }
        });
        return client;
    }

    /**
     * GET：查询参数已在URL中。POST：有 body 时发送 body（isEncryptBody 时先AES加密），
     * 否则有文件参数时发送 multipart 表单（查询参数作文本字段），否则查询参数作URL编码表单。
     * isHttps 时 http:// 地址改用 https://。
     */
    private HttpRequestBase buildHttpRequest(NetRequest request) throws Exception {
        String url = request.getFullMethodUrl(request.getBaseUrl() + request.getMethodUrl());
        if (request.isHttps() && url.startsWith("http://")) {
            url = "https://" + url.substring("http://".length());
        }

        HttpRequestBase httpRequest;
        if (request.getRequestMethod() == RequestMethod.Post) {
            HttpPost post = new HttpPost(url);
            if (request.getBody() != null) {
                Object body = request.getBody();
                String text = body instanceof String ? (String) body : JsonUtil.getJsonStringByGson(body);
                if (request.isEncryptBody()) {
                    AESCrypt.getInstance().setEncryptBits(request.getEncryptSize());
                    text = AESCrypt.getInstance().encrypt(request.getEncryptKey(), text);
                }
                post.setEntity(new StringEntity(text, NetResponse.DEFAULT_CODED_FORMAT));
            } else if (request.getFileParams() != null) {
                Charset utf8 = Charset.forName(NetResponse.DEFAULT_CODED_FORMAT);
                MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, utf8);
                if (request.getQueryParams() != null) {
                    for (NameValuePair param : request.getQueryParams()) {
                        if (param.getValue() != null) {
                            entity.addPart(param.getKey(), new StringBody(param.getValue().toString(),
                                    ContentType.create("text/plain", utf8)));
                        }
                    }
                }
                for (NameValuePair param : request.getFileParams()) {
                    // 值可以是 File，也可以是文件路径
                    File file = param.getValue() instanceof File ? (File) param.getValue()
                            : new File(String.valueOf(param.getValue()));
                    entity.addPart(param.getKey(), new FileBody(file, ContentType.DEFAULT_BINARY, param.getFileName()));
                }
                post.setEntity(entity);
            } else if (request.getQueryParams() != null) {
                List<org.apache.http.NameValuePair> form = new ArrayList<>();
                for (NameValuePair param : request.getQueryParams()) {
                    if (param.getValue() != null) {
                        form.add(new BasicNameValuePair(param.getKey(), param.getValue().toString()));
                    }
                }
                post.setEntity(new UrlEncodedFormEntity(form, NetResponse.DEFAULT_CODED_FORMAT));
            }
            httpRequest = post;
        } else {
            httpRequest = new HttpGet(url);
        }

        if (request.getHeaderParams() != null) {
            for (NameValuePair param : request.getHeaderParams()) {
                httpRequest.addHeader(param.getKey(), param.getValue() == null ? "" : param.getValue().toString());
            }
        }
        if (!httpRequest.containsHeader("Accept-Encoding")) {
            httpRequest.addHeader("Accept-Encoding", "gzip");
        }
        return httpRequest;
    }
}
