/*
 * Holds one applicant's registration for a report project configuration. It covers identity and
 * contact details, education, studied majors, teaching subject, qualification, work unit and
 * position, plus the registration status, the path and name of the filed report document, and the
 * attachment configs that apply. Several raw fields such as gender have a matching Val field such
 * as genderVal, and reportProjectConfigId and workUnit sit beside reportProjectConfigName and
 * workUnitName. No setter fills one of a pair from the other, so the code that loads the record
 * must set both. The whole object, collection included, takes part in BasePojo's reflective
 * equals, hashCode and toString.
 */
package com.cyberia.exam.pojo;

import java.util.Collection;

public class ReportRecordO extends BasePojo{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The accept code is kept as a String, and this class neither generates it nor checks that it
	 * is unique, so the code that issues it owns that rule.
	 */
	protected String acceptCode;		//受理编号
	protected String phone;		//手机号
	/**
	 * idcard and phone are plain Strings with no format check, so leading zeros and letters are
	 * kept as entered.
	 */
	protected String idcard;		//身份证号码
	protected String realName;		//真实名称
	protected String gender; //性别
	protected String nation; //民族
	/**
	 * birthday and birthdayTimestamp are two separate forms of the same date. Setting one leaves
	 * the other unchanged, and a null timestamp means none was set.
	 */
	protected String birthday;		//生日
	protected Long birthdayTimestamp;		//生日时间
	protected String politicalOutlook; //政治面貌
	protected String nativePlace; //籍贯
	protected String highestEducation; //最高学历
	protected String highestDegree; //最高学位
	/**
	 * parentMajor, subMajor and major are three independent fields. Nothing here checks that
	 * subMajor belongs to parentMajor or how major relates to them.
	 */
	protected String parentMajor; //所学专业-父专业
	protected String subMajor; //所学专业-子专业
	protected String major; //所学专业
	/**
	 * The teaching-subject fields areaOrDepartment, studyMajorType, studyParentMajor and
	 * studyMajor are likewise independent. They are not validated against each other or against
	 * the studied-major fields.
	 */
	protected String areaOrDepartment; //任教学科-地州部门
	protected String studyMajorType; //学科专业类型
	protected String studyParentMajor;//任教学科-父专业
	protected String studyMajor;//任教学科
	protected String professionalQualification; //专业技术任职资格
	protected String workUnit;		//工作单位
	protected String positionAndPosition; //职务及岗位
	protected String majorAndResearchDirection;		//主要专业与研究方向
	
	protected String reportProjectConfigId;		//申报
	/**
	 * Any string is accepted here; the allowed status values and the moves between them are
	 * decided by callers.
	 */
	protected String reportStatus;		//报名状态
	/**
	 * reportDocPath and reportDocName are set separately, so a path can be present with a null
	 * name, or the reverse.
	 */
	protected String reportDocPath;		//申报表路径
	protected String reportDocName;		//申报表名称
	
	protected String reportProjectConfigName;
	
	protected String workUnitName;
	
	/**
	 * Each Val field pairs with the raw field of the same stem, such as genderVal with gender and
	 * majorVal with major. They are filled only through their setters and are not updated when the
	 * raw field changes.
	 */
	protected String genderVal;
	protected String nationVal;
	protected String politicalOutlookVal;
	protected String nativePlaceVal;
	protected String highestEducationVal;
	protected String highestDegreeVal;
	protected String majorVal;
	protected String studyMajorVal;
	/**
	 * A plain String set by callers; nothing in this class computes it.
	 */
	protected String lastNodeName;
	
	/**
	 * This field is package-private rather than protected, so subclasses outside this package
	 * reach it only through the getter and setter. Each config holds its own attachments, so
	 * equals and hashCode walk this whole nested tree.
	 */
	Collection<AttachmentConfigO> attachmentConfigs;
	
	public String getAcceptCode() {
		return acceptCode;
	}
	public void setAcceptCode(String acceptCode) {
		this.acceptCode = acceptCode;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getIdcard() {
		return idcard;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getNation() {
		return nation;
	}
	public void setNation(String nation) {
		this.nation = nation;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
	public Long getBirthdayTimestamp() {
		return birthdayTimestamp;
	}
	public void setBirthdayTimestamp(Long birthdayTimestamp) {
		this.birthdayTimestamp = birthdayTimestamp;
	}
	public String getPoliticalOutlook() {
		return politicalOutlook;
	}
	public void setPoliticalOutlook(String politicalOutlook) {
		this.politicalOutlook = politicalOutlook;
	}
	
	public String getNativePlace() {
		return nativePlace;
	}
	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	
	public String getHighestEducation() {
		return highestEducation;
	}
	public void setHighestEducation(String highestEducation) {
		this.highestEducation = highestEducation;
	}
	public String getHighestDegree() {
		return highestDegree;
	}
	public void setHighestDegree(String highestDegree) {
		this.highestDegree = highestDegree;
	}
	public String getParentMajor() {
		return parentMajor;
	}
	public void setParentMajor(String parentMajor) {
		this.parentMajor = parentMajor;
	}
	public String getSubMajor() {
		return subMajor;
	}
	public void setSubMajor(String subMajor) {
		this.subMajor = subMajor;
	}
	public String getMajor() {
		return major;
	}
	public void setMajor(String major) {
		this.major = major;
	}
	public String getAreaOrDepartment() {
		return areaOrDepartment;
	}
	public void setAreaOrDepartment(String areaOrDepartment) {
		this.areaOrDepartment = areaOrDepartment;
	}
	public String getStudyMajorType() {
		return studyMajorType;
	}
	public void setStudyMajorType(String studyMajorType) {
		this.studyMajorType = studyMajorType;
	}
	public String getStudyParentMajor() {
		return studyParentMajor;
	}
	public void setStudyParentMajor(String studyParentMajor) {
		this.studyParentMajor = studyParentMajor;
	}
	public String getStudyMajor() {
		return studyMajor;
	}
	public void setStudyMajor(String studyMajor) {
		this.studyMajor = studyMajor;
	}
	public String getProfessionalQualification() {
		return professionalQualification;
	}
	public void setProfessionalQualification(String professionalQualification) {
		this.professionalQualification = professionalQualification;
	}
	
	public String getWorkUnit() {
		return workUnit;
	}
	public void setWorkUnit(String workUnit) {
		this.workUnit = workUnit;
	}
	public String getPositionAndPosition() {
		return positionAndPosition;
	}
	public void setPositionAndPosition(String positionAndPosition) {
		this.positionAndPosition = positionAndPosition;
	}
	public String getMajorAndResearchDirection() {
		return majorAndResearchDirection;
	}
	public void setMajorAndResearchDirection(String majorAndResearchDirection) {
		this.majorAndResearchDirection = majorAndResearchDirection;
	}
	public String getReportProjectConfigId() {
		return reportProjectConfigId;
	}
	public void setReportProjectConfigId(String reportProjectConfigId) {
		this.reportProjectConfigId = reportProjectConfigId;
	}
	public String getReportStatus() {
		return reportStatus;
	}
	public void setReportStatus(String reportStatus) {
		this.reportStatus = reportStatus;
	}
	public String getReportDocPath() {
		return reportDocPath;
	}
	public void setReportDocPath(String reportDocPath) {
		this.reportDocPath = reportDocPath;
	}
	public String getReportDocName() {
		return reportDocName;
	}
	public void setReportDocName(String reportDocName) {
		this.reportDocName = reportDocName;
	}
	public String getReportProjectConfigName() {
		return reportProjectConfigName;
	}
	public void setReportProjectConfigName(String reportProjectConfigName) {
		this.reportProjectConfigName = reportProjectConfigName;
	}
	public String getWorkUnitName() {
		return workUnitName;
	}
	public void setWorkUnitName(String workUnitName) {
		this.workUnitName = workUnitName;
	}
	public String getGenderVal() {
		return genderVal;
	}
	public void setGenderVal(String genderVal) {
		this.genderVal = genderVal;
	}
	public String getNationVal() {
		return nationVal;
	}
	public void setNationVal(String nationVal) {
		this.nationVal = nationVal;
	}
	public String getPoliticalOutlookVal() {
		return politicalOutlookVal;
	}
	public void setPoliticalOutlookVal(String politicalOutlookVal) {
		this.politicalOutlookVal = politicalOutlookVal;
	}
	public String getNativePlaceVal() {
		return nativePlaceVal;
	}
	public void setNativePlaceVal(String nativePlaceVal) {
		this.nativePlaceVal = nativePlaceVal;
	}
	public String getHighestEducationVal() {
		return highestEducationVal;
	}
	public void setHighestEducationVal(String highestEducationVal) {
		this.highestEducationVal = highestEducationVal;
	}
	public String getHighestDegreeVal() {
		return highestDegreeVal;
	}
	public void setHighestDegreeVal(String highestDegreeVal) {
		this.highestDegreeVal = highestDegreeVal;
	}

	public String getMajorVal() {
		return majorVal;
	}
	public void setMajorVal(String majorVal) {
		this.majorVal = majorVal;
	}
	public String getStudyMajorVal() {
		return studyMajorVal;
	}
	public void setStudyMajorVal(String studyMajorVal) {
		this.studyMajorVal = studyMajorVal;
	}
	public String getLastNodeName() {
		return lastNodeName;
	}
	public void setLastNodeName(String lastNodeName) {
		this.lastNodeName = lastNodeName;
	}
	public Collection<AttachmentConfigO> getAttachmentConfigs() {
		return attachmentConfigs;
	}
	public void setAttachmentConfigs(Collection<AttachmentConfigO> attachmentConfigs) {
		this.attachmentConfigs = attachmentConfigs;
	}
	
	
	
	
	
}
