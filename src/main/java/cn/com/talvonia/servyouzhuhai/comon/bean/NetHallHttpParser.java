/*
 * Reply parser that NetMethods sets on its requests; iParser returns context only when code equals
 * "0000", and otherwise throws a NetException carrying message and code.
 */
package cn.com.talvonia.servyouzhuhai.comon.bean;

import com.app.baseframework.net.bean.IHttpBaseParser;
import com.app.baseframework.net.bean.NetException;

public class NetHallHttpParser implements IHttpBaseParser {
	
	private String message;
	private String code;
	private String context;
	
	@Override
	public String iParser() throws NetException {
		if (!code.equals("0000")) {
			throw new NetException(message,code);
		}
		return context;
	}

}
