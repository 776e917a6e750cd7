/*
 * Maps one row of the exam_report_record table: an applicant's personal and education details, the
 * project config, meeting and expert the application belongs to, and its status, document and
 * scoring columns. Plain columns are read and written through matching getter and setter pairs.
 * The project name, meeting name, meeting order and expert name are @Formula subqueries that
 * Hibernate runs when the row is loaded. Many coded fields also have a nullable *Val column for
 * the text shown on pages, and no method keeps a code and its *Val in step. equals, hashCode and
 * toString are all built by reflection over the fields.
 */
package com.cyberia.exam.entity;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Formula;

/**
 * 评审项目申报记录
 * 
 * @ClassName: ReportRecord 
 *
 */
@Entity
@Table(name="exam_report_record")
public class ReportRecord extends BaseEntity{
	/**
	 * Fixed so that deserialization does not depend on the JVM-computed class hash, which would
	 * change whenever a member is added or removed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 接收码
	 */
	@Column(name="accept_code",nullable=false,length=16)
	protected String acceptCode;
	/**
	 * 申请人手机号
	 */
	@Column(name="phone",nullable=false,length=16)
	protected String phone;
	/**
	 * 申请人身份证号
	 */
	@Column(name="idcard",nullable = false,length=32)
	protected String idcard;
	/**
	 * 姓名
	 */
	@Column(name="real_name",nullable = false,length=32)
	protected String realName;
	/**
	 * 性别
	 */
	@Column(name="gender",nullable = false,length=8)
	protected String gender;
	/**
	 * 民族
	 */
	@Column(name="nation",nullable = false,length=8)
	protected String nation;
	/**
	 * 出生年月
	 */
	@Column(name="birthday",nullable = false,length=16)
	protected String birthday;
	/**
	 * 出生年月时间戳
	 */
	@Column(name="birthday_timestamp",nullable = false)
	protected Long birthdayTimestamp;
	/**
	 * 政治面貌
	 */
	@Column(name="political_outlook",nullable = false,length=32)
	protected String politicalOutlook;
	/**
	 * 籍贯
	 */
	@Column(name="native_place",nullable = false,length=128)
	protected String nativePlace;
	/**
	 * 最高学历
	 */
	@Column(name="highest_education",nullable = false,length=8)
	protected String highestEducation;
	/**
	 * 最高学位
	 */
	@Column(name="highest_degree",nullable = false,length=8)
	protected String highestDegree;
	/**
	 * 所学专业所属学科门类
	 */
	@Column(name="parent_major",nullable = false,length=32)
	protected String parentMajor;
	/**
	 * 所学专业所属一级学科
	 */
	@Column(name="sub_major",nullable = false,length=32)
	protected String subMajor;
	/**
	 * 所学专业
	 */
	@Column(name="major",nullable = false,length=32)
	protected String major;
	/**
	 * 所属地区或部门
	 */
	@Column(name="area_or_department",nullable = false,length=128)
	protected String areaOrDepartment;
	/**
	 * 从事专业类型
	 */
	@Column(name="study_major_type",nullable = false,length=32)
	protected String studyMajorType;
	/**
	 * 从事专业所属学科门类
	 */
	@Column(name="study_parent_major",nullable = false,length=128)
	protected String studyParentMajor;
	/**
	 * 从事专业-一级学科
	 */
	@Column(name="study_major",nullable = false,length=32)
	protected String studyMajor;
	/**
	 * 专业技术资格
	 */
	@Column(name="professional_qualification",nullable = false,length=128)
	protected String professionalQualification;
	/**
	 * 工作单位
	 */
	@Column(name="work_unit",nullable = false,length=128)
	protected String workUnit;
	/**
	 * 职务及职位
	 */
	@Column(name="position_and_position",nullable = false,length=64)
	protected String positionAndPosition;
	/**
	 * 专长及研究方向
	 */
	@Column(name="major_and_research_direction",nullable = false,length=128)
	protected String majorAndResearchDirection;
	/**
	 * 申报项目配置信息 
	 */
	@Column(name = "report_project_config_id", nullable = false,length=32)
	protected String reportProjectConfigId;
	/**
	 * 申报状态
	 */
	@Column(name = "report_status", nullable = false,length=32)
	protected String reportStatus;
	/**
	 * 申报文档地址
	 */
	@Column(name = "report_doc_path", nullable = false,length=255)
	protected String reportDocPath;
	/**
	 * 申报文档名称
	 */
	@Column(name = "report_doc_name", nullable = false,length=255)
	protected String reportDocName;
	/**
	 * 专家评分
	 */
	@Column(name = "scored", nullable = false,length=1)
	protected String scored;
	/**
	 * 总得分
	 */
	@Column(name = "total_score", nullable = false)
	protected BigDecimal totalScore;
	
	/**
	 * 退回原因、审核不通过原因
	 */
	@Column(name="message",nullable = true,length=128)
	protected String message;
	
	/**
	 * 申报项目名称
	 */
	@Formula("(SELECT R.name FROM exam_report_project_config R WHERE R.id = report_project_config_id)")
	protected String reportProjectConfigName;
	/**
	 * 申报工作单位名称
	 */
	@Column(name="work_unit_name",nullable = true,length=64)
	protected String workUnitName;
	
	/**
	 * 性别-显示在页面中的值
	 */
	@Column(name="gender_val",nullable = true,length=64)
	protected String genderVal;
	/**
	 * 民族-显示在页面中的值
	 */
	@Column(name="nation_val",nullable = true,length=64)
	protected String nationVal;
	/**
	 * 政治面貌-显示在页面中的值
	 */
	@Column(name="political_outlook_val",nullable = true,length=64)
	protected String politicalOutlookVal;
	
	
	/**
	 * 籍贯-显示在页面中的值
	 */
	@Column(name="native_place_val",nullable = true,length=64)
	protected String nativePlaceVal;
	/**
	 * 最高学历-显示在页面中的值
	 */
	@Column(name="highest_education_val",nullable = true,length=64)
	protected String highestEducationVal;
	/**
	 * 最高学位-显示在页面中的值
	 */
	@Column(name="highest_degree_val",nullable = true,length=64)
	protected String highestDegreeVal;
	
	/**
	 * 所学专业-显示在页面中的值
	 */
	@Column(name="major_val",nullable = true,length=64)
	protected String majorVal;
	/**
	 * 从事专业-一级学科-显示在页面中的值
	 */
	@Column(name="study_major_val",nullable = true,length=64)
	protected String studyMajorVal;
	/**
	 * 最后一个节点名称
	 */
	@Column(name="last_node_name",nullable = true,length=64)
	protected String lastNodeName;
	/**
	 * 申报会议
	 */
	@Column(name="meeting_id",nullable = false,length=32)
	protected String meetingId;
	/**
	 * 申报会议名称
	 */
	@Formula("(SELECT D.name FROM exam_meeting D WHERE D.old_meeting_Id = meeting_id)")
	protected String meetingName;
	/**
	 * 会议排序
	 */
	@Formula("(SELECT D.nooffset FROM exam_meeting D WHERE D.old_meeting_Id = meeting_id)")
	protected String meetingNooffset;
	/**
	 * 专家编号
	 */
	@Column(name="expert_id",nullable = false,length=32)
	protected String expertId;
	/**
	 * 专家名称
	 */
	@Formula("(SELECT D.name FROM exam_expert D WHERE D.id = expert_id)")
	protected String expertName;
	
	
	/**
	 * 原申报记录编号
	 */
	@Column(name="old_report_record_id",nullable = false,length=32)
	protected String oldReportRecordId;
	
	
	
	
	public String getReportDocName() {
		return reportDocName;
	}
	public void setReportDocName(String reportDocName) {
		this.reportDocName = reportDocName;
	}
	public String getMessage() {
		return message;
	}
	/**
	 * Only nullable column among the status-related fields, so passing null here to clear the
	 * reason is accepted. A null reportStatus or reportDocPath goes against their non-null column
	 * declarations.
	 */
	public void setMessage(String message) {
		this.message = message;
	}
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
	/**
	 * Score reads this column (real_name) by the record's id through its own formula, so renaming
	 * the column also breaks Score.reportRecordRealName.
	 */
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
	/**
	 * The text birthday and birthdayTimestamp are separate columns, and neither setter updates the
	 * other. Code that changes the birth date must set both, or filters on the timestamp and the
	 * displayed text will disagree.
	 */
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
	
	public String getOldReportRecordId() {
		return oldReportRecordId;
	}
	public void setOldReportRecordId(String oldReportRecordId) {
		this.oldReportRecordId = oldReportRecordId;
	}
	public String getScored() {
		return scored;
	}
	/**
	 * Kept apart from totalScore: setting this flag leaves the total untouched, and the reverse
	 * holds too.
	 */
	public void setScored(String scored) {
		this.scored = scored;
	}
	public BigDecimal getTotalScore() {
		return totalScore;
	}
	/**
	 * Stored exactly as given; nothing in this class adds up Score rows into this value.
	 */
	public void setTotalScore(BigDecimal totalScore) {
		this.totalScore = totalScore;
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
	/**
	 * Changing the id does not refresh reportProjectConfigName, because that formula runs only
	 * when the row is read. The old name stays in memory until the entity is loaded again.
	 */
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
	/**
	 * Filled by a scalar subquery against exam_report_project_config on load. It is null when no
	 * config row has this id.
	 */
	public String getReportProjectConfigName() {
		return reportProjectConfigName;
	}
	/**
	 * Hibernate leaves formula properties out of insert and update statements, so this setter
	 * changes only the in-memory value and the next load overwrites it.
	 */
	public void setReportProjectConfigName(String reportProjectConfigName) {
		this.reportProjectConfigName = reportProjectConfigName;
	}
	public String getWorkUnitName() {
		return workUnitName;
	}
	/**
	 * Score reads this nullable column (work_unit_name) through its own formula. It is not derived
	 * from workUnit, so each must be set separately.
	 */
	public void setWorkUnitName(String workUnitName) {
		this.workUnitName = workUnitName;
	}
	
	public String getGenderVal() {
		return genderVal;
	}
	/**
	 * Page-display copy of gender. Setting gender does not update it, and a null here does not
	 * affect the non-null gender column.
	 */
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
	
	public String getLastNodeName() {
		return lastNodeName;
	}
	public void setLastNodeName(String lastNodeName) {
		this.lastNodeName = lastNodeName;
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
	
	public String getStudyMajorType() {
		return studyMajorType;
	}
	public void setStudyMajorType(String studyMajorType) {
		this.studyMajorType = studyMajorType;
	}
	public String getMeetingId() {
		return meetingId;
	}
	/**
	 * Both meeting formulas match this value against exam_meeting.old_meeting_Id, not
	 * exam_meeting.id. The value stored here must be that old id, or meetingName and
	 * meetingNooffset load as null.
	 */
	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}
	/**
	 * Read-only on load like the other formulas. If several exam_meeting rows share one
	 * old_meeting_Id, the scalar subquery returns more than one row and the load fails in standard
	 * SQL.
	 */
	public String getMeetingName() {
		return meetingName;
	}
	public void setMeetingName(String meetingName) {
		this.meetingName = meetingName;
	}
	public String getExpertId() {
		return expertId;
	}
	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}
	
	/**
	 * Looked up in exam_expert by id when the row is loaded. Calling setExpertId does not refresh
	 * it, and this setter is never persisted.
	 */
	public String getExpertName() {
		return expertName;
	}
	public void setExpertName(String expertName) {
		this.expertName = expertName;
	}
	
	/**
	 * Held as a String, so any ordering done on it in Java compares text. For example, "10" sorts
	 * before "9" because '1' < '9'.
	 */
	public String getMeetingNooffset() {
		return meetingNooffset;
	}
	public void setMeetingNooffset(String meetingNooffset) {
		this.meetingNooffset = meetingNooffset;
	}
	/**
	 * Compares every non-static, non-transient field of this class and its superclasses, including
	 * the formula-loaded names. Two loads of the same row are equal only if every one of those
	 * values matches. A null obj gives false.
	 */
	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	@Override
	public int hashCode() {
		// Every field feeds the hash, so changing any of them, even through a formula setter,
		// changes the result. An instance must not be modified while it sits in a hash-based
		// collection.
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public String toString() {
		// Output names the class and then lists each non-static, non-transient field with its
		// value, including inherited ones.
		return ToStringBuilder.reflectionToString(this);
	}
}
