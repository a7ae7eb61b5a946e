/*
 * Role subtype that UserInfoManager rebuilds from stored JSON when the saved type is 1, adding six
 * string fields with plain getters and setters. Because Gson restores it, the private field names
 * are the stored JSON keys, so renaming a field loses its saved value for users who are already
 * logged in.
 */
package cn.com.talvonia.servyouzhuhai.comon.user.bean;

public class TaxPayer extends Role {

	/**
	 * Keeps Java-serialised instances compatible across class changes. Gson storage leaves static
	 * fields out.
	 */
	private static final long serialVersionUID = 3242282490613756546L;

	private String nsrsbh;

	private String industryCode;

	private String taxpayerQualification;

	private String openingDate;

	private String taxTypeCode;

	private String underTaxOfficer;

	public String getNsrsbh() {
		return nsrsbh;
	}

	public void setNsrsbh(String nsrsbh) {
		this.nsrsbh = nsrsbh;
	}

	public String getIndustryCode() {
		return industryCode;
	}

	public void setIndustryCode(String industryCode) {
		this.industryCode = industryCode;
	}

	public String getTaxpayerQualification() {
		return taxpayerQualification;
	}

	public void setTaxpayerQualification(String taxpayerQualification) {
		this.taxpayerQualification = taxpayerQualification;
	}

	public String getOpeningDate() {
		return openingDate;
	}

	public void setOpeningDate(String openingDate) {
		this.openingDate = openingDate;
	}

	public String getTaxTypeCode() {
		return taxTypeCode;
	}

	public void setTaxTypeCode(String taxTypeCode) {
		this.taxTypeCode = taxTypeCode;
	}

	public String getUnderTaxOfficer() {
		return underTaxOfficer;
	}

	public void setUnderTaxOfficer(String underTaxOfficer) {
		this.underTaxOfficer = underTaxOfficer;
	}
}
