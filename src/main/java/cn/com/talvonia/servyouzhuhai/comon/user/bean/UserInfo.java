/*
 * Role subtype with public session, portrait and taxpayer fields. UserInfoManager.onGetLoginInfo
 * picks only TaxMaker or TaxPayer, not this class.
 */
package cn.com.talvonia.servyouzhuhai.comon.user.bean;

/**
 * 
 * 用户基本信息
 * 
 */
public class UserInfo extends Role {

	private static final long serialVersionUID = 1457510710750201540L;

	/**
	 * sessionId
	 */
	public String sessionId;
	/**
	 * 头像
	 */
	public String portrait;

	/**
	 * 管理部门的登记序号
	 */
	public String djxh;

	/**
	 * 纳税人的纳税人名称
	 */
	public String nsrmc;

	/**
	 * 纳税人纳税识别号
	 */
	public String nsrsbh;
}
