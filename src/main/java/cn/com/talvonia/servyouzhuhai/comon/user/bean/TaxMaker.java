/*
 * Role subtype that UserInfoManager rebuilds from JSON when the stored type is 2. It adds one
 * string field.
 */
package cn.com.talvonia.servyouzhuhai.comon.user.bean;

public class TaxMaker extends Role {

	private static final long serialVersionUID = 524921284737698790L;

	private String underTaxOfficer;

	public String getUnderTaxOfficer() {
		return underTaxOfficer;
	}

	public void setUnderTaxOfficer(String underTaxOfficer) {
		this.underTaxOfficer = underTaxOfficer;
	}
}
