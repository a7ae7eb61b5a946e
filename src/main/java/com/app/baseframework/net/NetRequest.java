/*
 * Gathers everything one HTTP call needs and hands itself to NetConnection to run it. That covers
 * the method, the base and method URLs, the query, header and file parameters, an optional body,
 * encryption settings, and the class to parse the response into. Parameters can be added one at a
 * time or merged in as lists. getFullMethodUrl turns GET query parameters into either a query
 * string or filled-in REST path placeholders. Defaults are GET, plain HTTP, non-REST, no body
 * encryption and DefaultParser parsing.
 */
package com.app.baseframework.net;

import com.app.baseframework.net.bean.DefaultParser;
import com.app.baseframework.net.bean.NameValuePair;
import com.app.baseframework.net.crypt.AESCrypt;
import com.app.baseframework.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NetRequest {

    private RequestMethod requestMethod = RequestMethod.Get;
    /**
     * Each list stays null until a parameter is added or a list is set, and the getters return
     * null in that case. The first list passed to a setter is held by reference, so later adds
     * also change the caller's list.
     */
    private List<NameValuePair> queryParams, headerParams, fileParams;
    private String baseUrl, methodUrl, tag;
    private INetResultListener resultListener;
    /**
     * isRestFull switches GET query parameters from a query string to substitution into {key}
     * placeholders in the URL.
     */
    private boolean isHttps,isEncryptBody,isRestFull;
    private String encryptKey;
    /**
     * Key size in bits that is handed to AESCrypt; setEncrypt(String) uses 128.
     */
    private int encryptSize;
    /**
     * Parse target read through getClazz. NetResponse.build keeps the raw body text when it is
     * null and runs DefaultParser's own parser when it is DefaultParser.
     */
    private Class clazz;
    private Object body = null;

    //  Time Formatter
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public NetRequest() {
        setHttps(false);
        setRestFull(false);
        methodUrl = "";
        isEncryptBody = false;
        setClazz(DefaultParser.class);
    }

    public static NetRequest obtain() {
        return new NetRequest();
    }

    public void setRequestMethod(RequestMethod requestMethod) {
        this.requestMethod = requestMethod;
    }

    /**
     * Merges instead of replacing. With no current list the argument is adopted as is; otherwise a
     * new pair is appended only if no existing key matches it ignoring case, so existing values
     * win. For example, current [id=1] merged with [ID=2, page=3] gives [id=1, page=3]. A blank
     * key throws only in the merge path, and pairs before it have already been added.
     */
    public void setQueryParams(List<NameValuePair> queryParams) {
        if (queryParams == null) {
            throw new UnsupportedOperationException("查询参数列表不能为NULL");
        } else {
            if (this.queryParams == null) {
                this.queryParams = queryParams;
            } else {
                for (NameValuePair pairNew : queryParams) {
                    boolean same = false;
                    if (StringUtil.isBlank(pairNew.getKey())) {
                        throw new UnsupportedOperationException("查询参数Key值不能为空");
                    } else {
                        for (NameValuePair pairCurrent : this.queryParams) {
                            if (pairNew.getKey().equalsIgnoreCase(pairCurrent.getKey())) {
                                same = true;
                                break;
                            }
                        }
                        if (!same) {
                            this.queryParams.add(pairNew);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same merge rules as setQueryParams, applied to headers: the first list is adopted, later
     * keys are compared ignoring case, and the first value kept wins.
     */
    public void setHeaderParams(List<NameValuePair> headerParams) {

        if (headerParams == null) {
            throw new UnsupportedOperationException("查询参数列表不能为NULL");
        } else {
            if (this.headerParams == null) {
                this.headerParams = headerParams;
            } else {
                for (NameValuePair pairNew : headerParams) {
                    boolean same = false;
                    if (StringUtil.isBlank(pairNew.getKey())) {
                        throw new UnsupportedOperationException("查询参数Key值不能为空");
                    } else {
                        for (NameValuePair pairCurrent : this.headerParams) {
                            if (pairNew.getKey().equalsIgnoreCase(pairCurrent.getKey())) {
                                same = true;
                                break;
                            }
                        }
                        if (!same) {
                            this.headerParams.add(pairNew);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same merge rules again, applied to file parameters, whose pairs also carry a filename.
     */
    public void setFileParams(List<NameValuePair> fileParams) {

        if (fileParams == null) {
            throw new UnsupportedOperationException("流文件参数列表不能为NULL");
        } else {
            if (this.fileParams == null) {
                this.fileParams = fileParams;
            } else {
                for (NameValuePair pairNew : fileParams) {
                    boolean same = false;
                    if (StringUtil.isBlank(pairNew.getKey())) {
                        throw new UnsupportedOperationException("查询参数Key值不能为空");
                    } else {
                        for (NameValuePair pairCurrent : this.fileParams) {
                            if (pairNew.getKey().equalsIgnoreCase(pairCurrent.getKey())) {
                                same = true;
                                break;
                            }
                        }
                        if (!same) {
                            this.fileParams.add(pairNew);
                        }
                    }
                }
            }
        }
    }

    /**
     * A blank base URL is rejected here, so baseUrl is either unset or non-blank.
     */
    public void setBaseUrl(String baseUrl) {
        if (!StringUtil.isBlank(baseUrl)) {
            this.baseUrl = baseUrl;
        } else {
            throw new UnsupportedOperationException("基础地址不能为空");
        }
    }

    public void setMethodUrl(String methodUrl) {
        this.methodUrl = methodUrl;
    }

    public void setINetResultListener(INetResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * 增加请求Header参数
     */
    public void addHeaderParam(String key, Object value) {
        // Unlike the list setters, this appends without looking for an existing key, so the list
        // can hold the same key more than once.
        if (StringUtil.isBlank(key)) {
            throw new UnsupportedOperationException("参数Key值不能为空");
        } else {
            if (headerParams == null) {
                headerParams = new ArrayList<>();
            }
            headerParams.add(new NameValuePair(key, value));
        }
    }

    /**
     * 增加请求Header参数,字符串值会加密
     */
    public void addHeaderParam(String key, Object value, boolean needEncrypt) {
        // Only String values are encrypted; any other type is added as is even when needEncrypt is
        // true. The key and size are read at this moment, so setEncrypt has to come first.
        if (needEncrypt && value instanceof String) {
            try {
                // Uses encryptKey and encryptSize, so setEncrypt must be called before this.
                AESCrypt.getInstance().setEncryptBits(encryptSize);
                value = AESCrypt.getInstance().encrypt(encryptKey, (String) value);
            } catch (Exception e) {
                // 加密失败时不以明文发送
                throw new UnsupportedOperationException("参数加密失败", e);
            }
        }
        addHeaderParam(key, value);
    }

    /**
     * 增加查询参数
     */
    public void addQueryParam(String key, Object value) {
        if (StringUtil.isBlank(key)) {
            throw new UnsupportedOperationException("参数Key值不能为空");
        } else {
            if (queryParams == null) {
                queryParams = new ArrayList<>();
            }
            queryParams.add(new NameValuePair(key, value));
        }
    }

    /**
     * 增加查询参数,字符串值会加密
     */
    public void addQueryParam(String key, Object value, boolean needEncrypt) {
        // Same as the header overload: Strings are encrypted with the current key and size, and a
        // failure throws instead of adding the plain value.
        if (needEncrypt && value instanceof String) {
            try {
                AESCrypt.getInstance().setEncryptBits(encryptSize);
                value = AESCrypt.getInstance().encrypt(encryptKey, (String) value);
            } catch (Exception e) {
                // 加密失败时不以明文发送
                throw new UnsupportedOperationException("参数加密失败", e);
            }
        }
        addQueryParam(key, value);
    }

    /**
     * 增加流文件参数
     */
    public void addFileParam(String key, Object value) {
        // Files added without a name get the filename "default".
        addFileParam(key, value, "default");
    }

    public void addFileParam(String key, Object value, String filename) {
        if (StringUtil.isBlank(key)) {
            throw new UnsupportedOperationException("参数Key值不能为空");
        } else {
            if (fileParams == null) {
                fileParams = new ArrayList<>();
            }
            fileParams.add(new NameValuePair(key, value, filename));
        }
    }

    public RequestMethod getRequestMethod() {
        return requestMethod;
    }

    public List<NameValuePair> getQueryParams() {
        return queryParams;
    }

    public List<NameValuePair> getFileParams() {
        return fileParams;
    }

    public List<NameValuePair> getHeaderParams() {
        return headerParams;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getMethodUrl() {
        return methodUrl;
    }

    public boolean isHttps() {
        return isHttps;
    }

    public void setHttps(boolean isHttps) {
        this.isHttps = isHttps;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Starts from the baseUrl argument, not the field. For non-GET requests or when there are no
     * query parameters, it comes back unchanged.
     */
    public String getFullMethodUrl(String baseUrl) throws UnsupportedEncodingException {
        StringBuilder subUrl = new StringBuilder(baseUrl);
        String returnUrl ;
        if (queryParams != null && requestMethod.equals(RequestMethod.Get)) {
            // In REST mode, base "/user/{id}" with id=7 gives "/user/7". Values are inserted by
            // toString without URL encoding, and placeholders with no matching non-null value stay
            // in the URL.
            if (isRestFull) {
                returnUrl = subUrl.toString();
                for (NameValuePair param : queryParams) {
                    if (param.getValue() != null)
                        returnUrl = returnUrl.replace("{" + param.getKey() + "}", param.getValue().toString());
                }
                return returnUrl;
            } else {
                StringBuilder queryUrl = new StringBuilder();
                // Values are URL-encoded as UTF-8. For example, a=1 and b="x y" give
                // "base?a=1&b=x+y", and null values are skipped.
                for (NameValuePair param : queryParams) {
                    if (param.getValue() != null) {
                        queryUrl.append(param.getKey());
                        queryUrl.append("=");
                        queryUrl.append(URLEncoder.encode(castToString(param.getValue()), NetResponse.DEFAULT_CODED_FORMAT));
                        queryUrl.append("&");
                    }
                }
                // Drops the trailing '&'. If every value was null, queryUrl stays empty and no '?'
                // is appended.
                if (queryUrl.length() > 0) {
                    if (queryUrl.charAt(queryUrl.length() - 1) == '&') {
                        queryUrl.deleteCharAt(queryUrl.length() - 1);
                    }
                    subUrl.append("?");
                    subUrl.append(queryUrl);
                }
            }
        }
        return subUrl.toString();
    }

    /**
     * Dates use the yyyy-MM-dd HH:mm:ss pattern, and a new formatter is made per call so no
     * SimpleDateFormat instance is shared between threads. Other values use toString, and null
     * becomes an empty string.
     */
    private String castToString(Object value) {
        String s;
        if (value == null)
            s = "";
        else if (value instanceof Date) {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
            s = sdf.format(value);
        } else {
            s = value.toString();
        }
        return s;
    }

    public void doRequestAsyn() {
        NetConnection.obtain().execute(this, resultListener);
    }

    public NetResponse doRequestSync() {
        return NetConnection.obtain().execute(this);
    }

    /**
     * Overwrites baseUrl and forces GET, so any URL or method set earlier on this object is lost.
     */
    public void doFileRequestAsyn(String url, IFileNetResultListener listener) {
        this.baseUrl = url;
        this.requestMethod = RequestMethod.Get;
        NetConnection.obtain().execute(this, listener);
    }

    public Class getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public boolean isRestFull() {
        return isRestFull;
    }

    public void setRestFull(boolean isRestFull) {
        this.isRestFull = isRestFull;
    }

    public int getEncryptSize() {
        return encryptSize;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    /**
     * Must come before any add call with needEncrypt, because those calls read these fields when
     * the value is added, not when the request runs.
     */
    public void setEncrypt(int encryptSize, String encryptKey) {
        this.encryptSize = encryptSize;
        this.encryptKey = encryptKey;
    }

    public void setEncrypt(String encryptKey) {
        setEncrypt(128, encryptKey);
    }

    public boolean isEncryptBody() {
        return isEncryptBody;
    }

    public void setEncryptBody(boolean isBodyEncrypt) {
        this.isEncryptBody = isBodyEncrypt;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }
}
