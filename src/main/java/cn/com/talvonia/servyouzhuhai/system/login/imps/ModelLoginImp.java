/*
 * Builds the login request, sends it through NetMethods with itself as the result listener, and
 * turns the reply into a Role for the controller. mType and mUsername hold the last request's
 * values, so the response handler can choose between TaxPayer and TaxMaker and can save the login
 * info. Unless a success branch returns, iResultSuccess ends in iResultFailure, which forwards the
 * message to the controller.
 */
package cn.com.talvonia.servyouzhuhai.system.login.imps;

import cn.com.talvonia.servyouzhuhai.comon.bean.NetHallHttpParser;
import cn.com.talvonia.servyouzhuhai.comon.net.NetMethods;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.LoginRequest;
import cn.com.talvonia.servyouzhuhai.comon.user.LoginManager;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.LoginInfo;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.TaxMaker;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.TaxPayer;
import cn.com.talvonia.servyouzhuhai.system.login.define.ICtrlLogin;
import cn.com.talvonia.servyouzhuhai.system.login.define.IModelLogin;

import com.app.baseframework.net.INetResultListener;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.net.crypt.Des;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;

public class ModelLoginImp implements IModelLogin, INetResultListener {
    private static final String HTTP_LOGIN_TAG = "HTTP_LOGIN_TAG";

    private ICtrlLogin mPresent = null;
    private int mType = -1;
    private String mUsername;

    public ModelLoginImp(ICtrlLogin present) {
        super();
        mPresent = present;
    }

    @Override
    public void iStartLogin(String username, String password, int type) {
        // The type is stored because the response arrives later and needs it to decide which bean
        // to build.
        mType = type;
        LoginRequest requestBean = new LoginRequest();
        requestBean.dllx = type;
        requestBean.dlzh = username;
        requestBean.channel = 1;
        Des des = new Des();
        // The password goes through Des.encrypt before it enters the request, and no field keeps
        // the plain value.
        requestBean.dlmm = des.encrypt(password);
        mUsername = requestBean.dlzh;
        NetMethods.doLogin(HTTP_LOGIN_TAG, JsonUtil.getJsonStringByGson(requestBean), this);
    }

    @Override
    public void iResultSuccess(NetResponse response, String tagName) {
        try {
            // A missing response, a null result, or a result of another parser type skips to the
            // generic failure below.
            if(response !=null && response.getResult()!=null && response.getResult() instanceof NetHallHttpParser) {
                String result = ((NetHallHttpParser) response.getResult()).iParser();
                if(!StringUtil.isEmpty(result)) {
                    // The reply is read in two steps: the data string is taken from the parsed
                    // result, then isSuccess and the user fields are read from data.
                    String data = JsonUtil.parserJsonString(result, "data");
                    if(!StringUtil.isEmpty(data)) {
                        String isSuccess = JsonUtil.parserJsonString(data, "isSuccess");
                        if(isSuccess.equals("1")) {
                            if(mType==1) {
                                TaxPayer bean = new TaxPayer();
                                bean.setType(mType);
                                bean.setName(JsonUtil.parserJsonString(data, "nsrmc"));
                                bean.setIndustryCode(JsonUtil.parserJsonString(data, "hydm"));
                                bean.setNsrsbh(JsonUtil.parserJsonString(data, "nsrsbh"));
                                bean.setOpeningDate(JsonUtil.parserJsonString(data, "kyrq"));
                                bean.setTaxpayerQualification(JsonUtil.parserJsonString(data, "nsrzg"));
                                bean.setTaxTypeCode(JsonUtil.parserJsonString(data, "swdjlxDm"));
                                bean.setUnderTaxOfficer(JsonUtil.parserJsonString(data, "zgswjg"));
                                // The saved login info pairs the typed username with the password
                                // field from the reply, not with the typed password.
                                LoginManager.getInstance().onSaveLoginInfo(new LoginInfo(mUsername, JsonUtil.parserJsonString(data, "password")));
                                if (null != mPresent)
                                    mPresent.iLoginSuccess(bean);
                                // Returning here stops the generic failure call below from running
                                // after a success.
                                return;
                            }
                            if(mType==2) {
                                TaxMaker bean = new TaxMaker();
                                bean.setType(mType);
                                bean.setName(JsonUtil.parserJsonString(data, "swrymc"));

                                bean.setUnderTaxOfficer(JsonUtil.parserJsonString(data, "zgswjg"));
                                LoginManager.getInstance().onSaveLoginInfo(new LoginInfo(mUsername, JsonUtil.parserJsonString(data, "password")));
                                if (null != mPresent)
                                    mPresent.iLoginSuccess(bean);
                                return;
                            }
                        } else if (isSuccess.equals("0")) {
                            String msg = JsonUtil.parserJsonString(data, "errorMessage");
                            // Throwing sends the server's errorMessage through the NetException
                            // catch into iResultFailure.
                            throw new NetException(msg, "");
                        }
                    }
                }
            }
            // This is reached for an empty result, empty data, an isSuccess other than 0 or 1, or
            // a type other than 1 or 2.
            iResultFailure(new NetException("请求失败", ""), tagName);
        } catch (NetException e) {
            iResultFailure(e, tagName);
        } catch (Exception e) {
            // Any other exception is wrapped, so the controller still receives a failure carrying
            // its message.
            iResultFailure(new NetException(e.getMessage(), ""), tagName);
        }
    }

    @Override
    public void iResultFailure(NetException e, String tagName) {
        // When no controller is set, nothing is reported.
        if (null != mPresent)
            mPresent.iLoginFailure(e.getMsgInfo());
    }

    /**
     * Nothing happens when the request starts, because the controller has already shown the
     * progress indicator.
     */
    @Override
    public void iResultStart(String tagName) {

    }
}
