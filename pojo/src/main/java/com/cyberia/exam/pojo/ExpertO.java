package com.cyberia.exam.pojo;

/**
 * The expert of an exam package; the import copies these values into Expert.
 */
public class ExpertO extends BasePojo{

	private static final long serialVersionUID = 1L;

	protected String name;		//姓名
	protected String unit;		//单位
	protected String professional;		//职务
	protected String phone;		//电话

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getProfessional() {
		return professional;
	}
	public void setProfessional(String professional) {
		this.professional = professional;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
