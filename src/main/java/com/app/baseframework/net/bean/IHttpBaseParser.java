/*
 * Contract for beans that unwrap a reply into its data string or throw NetException.
 */
package com.app.baseframework.net.bean;

public interface IHttpBaseParser {

	/**
	 * 解析自定义基础json串
	 * @throws NetException
	 */
	public String iParser() throws NetException;
	
}
