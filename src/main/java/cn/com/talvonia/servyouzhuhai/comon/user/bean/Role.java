package cn.com.talvonia.servyouzhuhai.comon.user.bean;

import java.io.Serializable;

/**
 * 登录身份：名称与类型（1 纳税人，2 税务人员）
 */
public class Role implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private int type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
