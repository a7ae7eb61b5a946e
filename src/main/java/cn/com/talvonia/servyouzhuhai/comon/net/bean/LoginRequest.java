/*
 * Login body that DefaultLoginOperations fills from the saved role type, username and password,
 * with channel 1, before serializing it to JSON.
 */
package cn.com.talvonia.servyouzhuhai.comon.net.bean;

import java.io.Serializable;

/**
 * 登陆请求属性
 */
public class LoginRequest implements Serializable{
	private static final long serialVersionUID = 1L;
	public int dllx;
	public String dlzh;
	public int channel;
	public String dlmm;

	public LoginRequest() {
		super();
	}

}
