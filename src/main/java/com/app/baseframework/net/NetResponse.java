package com.app.baseframework.net;

import com.app.baseframework.net.bean.DefaultParser;
import com.app.baseframework.net.bean.IHttpBaseParser;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.util.JsonUtil;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Holds the HTTP status code and a result. The result is the parsed body on success and a
 * NetException on failure.
 */
public class NetResponse<T> {
    /**
     * 存放请求结果，可以为String，List，实体类
     */
    private Object result;
    /**
     * HTTP状态码
     */
    public int statusCode;
    public boolean status;
    /** Http接口调用默认编码*/
    public final static String DEFAULT_CODED_FORMAT = "utf-8";

    /**
     * A null response means no connection and is reported as status 400.
     */
    public static NetResponse build(HttpResponse response, Class cls) {
        NetResponse respone = new NetResponse();
        if (response == null) {
            respone.statusCode = 400;
            respone.status = false;
            // Only a 200 response reads the body.
            NetException errorInfo = new NetException("Timeout or Failed to connect to server，please check and re-try", respone.statusCode + "");
            respone.result = errorInfo;
        } else {
            respone.statusCode = response.getStatusLine().getStatusCode();
            respone.status = false;
            try {
                if (respone.statusCode == 200) {
                    respone.status = true;
                    String st = EntityUtils.toString(response.getEntity(), DEFAULT_CODED_FORMAT);
                    // A null class returns the raw body string.
                    if (cls == null) {
                        respone.result = st;
                    } else {
                        // With DefaultParser, the body is parsed as a wrapper and the result is
                        // what iParser returns. Other classes are parsed directly with Gson.
                        if (cls == DefaultParser.class) {
                            IHttpBaseParser parser = (IHttpBaseParser) JsonUtil.getClazzByGson(st, DefaultParser.class);
                            respone.result = parser.iParser();
                        } else {
                            respone.result = JsonUtil.getClazzByGson(st, cls);
                        }
                    }
                } else if (respone.statusCode == 204) {
                    // A 204 response counts as success with a null result.
                    respone.status = true;
                } else if (respone.statusCode == 400) {
                    // 数据异常
                    NetException errorInfo = new NetException("Request Error", respone.statusCode + "");
                    respone.result = errorInfo;
                } else if (respone.statusCode == 401) {
                    // 验证失败
                    NetException errorInfo = new NetException("Time out,Please re-login", respone.statusCode + "");
                    respone.result = errorInfo;
                } else if (respone.statusCode == 404) {
                    NetException errorInfo = new NetException("System error,no found resource", respone.statusCode + "");
                    respone.result = errorInfo;
                } else if (respone.statusCode == 500) {
                    NetException errorInfo = new NetException("Server exception", respone.statusCode + "");
                    respone.result = errorInfo;
                } else {
                    // 其他状态码（如403、502）同样是失败
                    NetException errorInfo = new NetException("Request failed", respone.statusCode + "");
                    respone.result = errorInfo;
                }
            }catch(NetException e){
                respone.result = e;
            }catch(Exception e){
                // Any other failure, including a parse error on a 200 response, is reported as
                // 500. The exception message becomes the message, with an empty code.
                respone.statusCode = 500;
                respone.status = false;
                NetException errorInfo = new NetException(e.getMessage(), "");
                respone.result = errorInfo;
            }
        }
        return respone;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
