/*
 * Holds a reply made of message, success flag, data and message code; iParser returns data when
 * success is true, and otherwise throws a NetException built from message and messageCode.
 */
package cn.com.talvonia.servyouzhuhai.comon.bean;

import com.app.baseframework.net.bean.NetException;

import java.io.Serializable;

/**
 * Http通信本平台的Json解析类
 *
 */
public class HttpParser implements Serializable{
	private static final long serialVersionUID = 1L;
	public String message;
	public boolean success;
	public String data;
	public String messageCode;

	public HttpParser(){

	}


	public String iParser() throws NetException{
		if (!success) {
			throw new NetException(message,messageCode);
		}
		return data;
	}

}
