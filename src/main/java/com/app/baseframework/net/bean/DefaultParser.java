/*
 * Holds the base reply fields; iParser returns the data string, or turns message and messageCode
 * into a NetException when success is false.
 */
package com.app.baseframework.net.bean;

import java.io.Serializable;

public class DefaultParser implements Serializable ,IHttpBaseParser {
	private static final long serialVersionUID = 1L;
	public String data;//数据
	public String message;//信息
	public String messageCode;	//错误
	public boolean success;
	
	@Override
	public String iParser() throws NetException {
		if (!success) {
			throw new NetException(message, messageCode);
        }
		return data;
	}
	

}
