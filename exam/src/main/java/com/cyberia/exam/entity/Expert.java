/*
 * Maps one row of exam_expert: a name, unit, professional field, phone, discipline group and
 * meeting, plus an access code, a verify code and an is-examing flag. disciplineGroupName and
 * meetingName are not stored; subqueries look them up when the row is loaded. Id, flag, audit and
 * version columns come from BaseEntity. equals, hashCode and toString compare or print all fields
 * by reflection.
 */
package com.cyberia.exam.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Formula;

@Entity
@Table(name = "exam_expert")
public class Expert extends BaseEntity {
	private static final long serialVersionUID = 1L;

	@Column(name = "name", nullable = false, length = 32)
	protected String name;

	@Column(name = "unit", nullable = false, length = 255)
	protected String unit;

	@Column(name = "professional", nullable = false, length = 128)
	protected String professional;

	@Column(name = "discipline_group_id", nullable = false, length = 32)
	protected String disciplineGroupId;

	@Column(name = "phone", nullable = false, length = 32)
	protected String phone;

	/**
	 * accessCode and verifyCode are required and capped at 8 characters; this class neither
	 * generates nor checks them.
	 */
	@Column(name = "access_code", nullable = false, length = 8)
	protected String accessCode;

	@Column(name = "verify_code", nullable = false, length = 8)
	protected String verifyCode;
	
	/**
	 * A required one-character flag. Neither this class nor initBaseProperties gives it a default,
	 * so it has to be set before the row is saved.
	 */
	@Column(name = "is_examing", nullable = false, length = 1)
	protected String isExaming;

	@Column(name = "meeting_id", nullable = false, length = 32)
	protected String meetingId;

	/**
	 * Looks up exam_discipline_group by its id, whereas meetingName below matches
	 * exam_meeting.old_meeting_Id. Both are read-only to Hibernate and are null when no row
	 * matches.
	 */
	@Formula("(SELECT D.name FROM exam_discipline_group D WHERE D.id = discipline_group_id)")
	protected String disciplineGroupName;

	@Formula("(SELECT D.name FROM exam_meeting D WHERE D.old_meeting_Id = meeting_id)")
	protected String meetingName;

	/**
	 * 获取 name-姓名
	 * 
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置name-姓名
	 * 
	 * @param name 欲设置的name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取 unit-单位
	 * 
	 * @return unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * 设置unit-单位
	 * 
	 * @param unit 欲设置的unit
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * 获取 professional-职务
	 * 
	 * @return professional
	 */
	public String getProfessional() {
		return professional;
	}

	/**
	 * 设置professional-职务
	 * 
	 * @param professional 欲设置的professional
	 */
	public void setProfessional(String professional) {
		this.professional = professional;
	}

	/**
	 * 获取 disciplineGroupId-学科组主键
	 * 
	 * @return disciplineGroupId
	 */
	public String getDisciplineGroupId() {
		return disciplineGroupId;
	}

	/**
	 * 设置disciplineGroupId-学科组主键
	 * 
	 * @param disciplineGroupId 欲设置的disciplineGroupId
	 */
	public void setDisciplineGroupId(String disciplineGroupId) {
		this.disciplineGroupId = disciplineGroupId;
	}

	/**
	 * 获取 phone-电话
	 * 
	 * @return phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * 设置phone-电话
	 * 
	 * @param phone 欲设置的phone
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * 获取 disciplineGroupName-学科组名称
	 * 
	 * @return disciplineGroupName
	 */
	public String getDisciplineGroupName() {
		return disciplineGroupName;
	}

	/**
	 * 设置disciplineGroupName-学科组名称
	 * 
	 * @param disciplineGroupName 欲设置的disciplineGroupName
	 */
	public void setDisciplineGroupName(String disciplineGroupName) {
		this.disciplineGroupName = disciplineGroupName;
	}

	/**
	 * 获取 verifyCode-验证码
	 * 
	 * @return verifyCode
	 */
	public String getVerifyCode() {
		return verifyCode;
	}

	/**
	 * 设置verifyCode-验证码
	 * 
	 * @param verifyCode 欲设置的verifyCode
	 */
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	/**
	 * 获取 meetingId-会议主键
	 * 
	 * @return meetingId
	 */
	public String getMeetingId() {
		return meetingId;
	}

	/**
	 * 设置meetingId-会议主键
	 * 
	 * @param meetingId 欲设置的meetingId
	 */
	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	/**
	 * 获取 meetingName-会议名称
	 * 
	 * @return meetingName
	 */
	public String getMeetingName() {
		return meetingName;
	}

	/**
	 * 设置meetingName-会议名称
	 * 
	 * @param meetingName 欲设置的meetingName
	 */
	public void setMeetingName(String meetingName) {
		this.meetingName = meetingName;
	}
	
	/**
	 * 获取 accessCode-访问码
	 * 
	 * @return accessCode
	 */
	public String getAccessCode() {
		return accessCode;
	}

	/**
	 * 设置accessCode-访问码
	 * 
	 * @param accessCode 欲设置的accessCode
	 */
	public void setAccessCode(String accessCode) {
		this.accessCode = accessCode;
	}

	
	/**
	 * Returns the stored flag text unchanged; no boolean conversion is done here.
	 */
	public String getIsExaming() {
		return isExaming;
	}

	
	public void setIsExaming(String isExaming) {
		this.isExaming = isExaming;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Compares all fields of Expert and BaseEntity by reflection, including both codes and the
		// looked-up names. Two copies of the same expert differ if any of those values changed
		// between loads.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the same fields as equals, so the value changes whenever any field changes,
		// including the id assigned on save.
		return HashCodeBuilder.reflectionHashCode(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints every field by reflection, inherited ones and both code fields included.
		return ToStringBuilder.reflectionToString(this);
	}

}
