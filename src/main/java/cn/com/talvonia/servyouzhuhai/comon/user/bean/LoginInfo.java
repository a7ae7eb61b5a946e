package cn.com.talvonia.servyouzhuhai.comon.user.bean;

/**
 * 保存的登录账号与密码
 */
public class LoginInfo {

	private String username;

	private String password;

	public LoginInfo(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
