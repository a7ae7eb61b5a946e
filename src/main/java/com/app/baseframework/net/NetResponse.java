/*
 * Turns an Apache HttpResponse into a status code, a success flag and a result object. build does
 * all of the mapping. A missing response becomes 400 with a NetException. A 200 body is read as
 * UTF-8 and either kept as text or parsed with Gson into the requested class. A 204 succeeds with
 * no result. Any other code gives a NetException that carries a message and the code as text.
 */
package com.app.baseframework.net;

import com.app.baseframework.net.bean.DefaultParser;
import com.app.baseframework.net.bean.IHttpBaseParser;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.util.JsonUtil;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class NetResponse<T> {
    /**
     * 存放请求结果，可以为String，List，实体类
     */
    private Object result;
    /**
     * HTTP状态码
     */
    public int statusCode;
    /**
     * True only after a 200 or 204; all other paths leave or set it false.
     */
    public boolean status;
    /** Http接口调用默认编码*/
    public final static String DEFAULT_CODED_FORMAT = "utf-8";

    public static NetResponse build(HttpResponse response, Class cls) {
        NetResponse netResponse = new NetResponse();
        if (response == null) {
            // A null response, as after a timeout or a failed connection, is reported as 400 even
            // though no server answered.
            netResponse.statusCode = 400;
            netResponse.status = false;
            netResponse.result = new NetException("Timeout or Failed to connect to server，please check and re-try", netResponse.statusCode + "");
        } else {
            netResponse.statusCode = response.getStatusLine().getStatusCode();
            netResponse.status = false;
            try {
                if (netResponse.statusCode == 200) {
                    netResponse.status = true;
                    String st = EntityUtils.toString(response.getEntity(), DEFAULT_CODED_FORMAT);
                    if (cls == null) {
                        netResponse.result = st;
                    } else {
                        // With DefaultParser, the body is parsed into that class and its iParser
                        // result is stored, not the parser itself.
                        if (cls == DefaultParser.class) {
                            IHttpBaseParser parser = JsonUtil.getClazzByGson(st, DefaultParser.class);
                            netResponse.result = parser.iParser();
                        } else {
                            netResponse.result = JsonUtil.getClazzByGson(st, cls);
                        }
                    }
                } else if (netResponse.statusCode == 204) {
                    netResponse.status = true;
                } else if (netResponse.statusCode == 400) {
                    // 数据异常
                    netResponse.result = new NetException("Request Error", netResponse.statusCode + "");
                } else if (netResponse.statusCode == 401) {
                    // 验证失败
                    netResponse.result = new NetException("Time out,Please re-login", netResponse.statusCode + "");
                } else if (netResponse.statusCode == 404) {
                    netResponse.result = new NetException("System error,no found resource", netResponse.statusCode + "");
                } else if (netResponse.statusCode == 500) {
                    netResponse.result = new NetException("Server exception", netResponse.statusCode + "");
                } else {
                    // 其他状态码（如403、502）同样是失败
                    netResponse.result = new NetException("Request failed", netResponse.statusCode + "");
                }
            }catch(NetException e){
                // A NetException thrown while parsing a 200 is stored as the result, but status
                // stays true from above. So a 200 can end with status true and an exception
                // result.
                netResponse.result = e;
            }catch(Exception e){
                // Any other failure, including a parse error on a 200 response, is reported as
                // 500. The exception message becomes the message, with an empty code.
                netResponse.statusCode = 500;
                // Unlike the NetException case, this path also resets the code to 500 and status
                // to false, which hides the original HTTP code.
                netResponse.status = false;
                netResponse.result = new NetException(e.getMessage(), "");
            }
        }
        return netResponse;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
