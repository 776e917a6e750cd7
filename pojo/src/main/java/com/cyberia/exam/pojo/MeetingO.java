/*
 * Describes one meeting tied to a report project configuration and a discipline group. It holds a
 * passing rate, an organiser, a contact and a status, and gives start and end both as date strings
 * and as Long timestamps. It carries the linked ReportProjectConfigO object alongside that
 * object's id and name, plus collections of ScoreCriterionO and ExpertReportRecordO. Nothing in
 * the class keeps the id, name and object in agreement, so callers must update them together.
 * Equality and hashing through BasePojo include all nested values, so comparing two meetings also
 * compares their criteria and expert records.
 */
package com.cyberia.exam.pojo;

import java.util.Collection;

public class MeetingO extends BasePojo{

	private static final long serialVersionUID = 1L;
	
	protected String name;		//名称
	protected String reportProjectConfigId;		//申报
	protected String reportProjectConfigName;
	protected String disciplineGroupId;		//学科
	protected String disciplineGroupName;		
	/**
	 * Stored as a Double with no range check, and the class does not fix whether it is a fraction
	 * such as 0.6 or a percentage such as 60.
	 */
	protected Double passingRate;		//通过率
	protected String organizationDepartment;		//组织单位（函转发申报单位）
	protected String contacts;		//联系人
	/**
	 * The start and end values are each set separately as a date string and a timestamp. Nothing
	 * checks that the end follows the start or that the two forms agree.
	 */
	protected String startDate;		//开始日期
	protected Long startTimestamp;		//开始时间
	protected String endDate;		//结束日期
	protected Long endTimestamp;		//结束时间
	protected String status;		//状态
	
	protected ReportProjectConfigO reportProjectConfig;
	/**
	 * The field name starts with a capital letter while its getter and setter use scoreCriterions.
	 * Bean tools therefore see the property scoreCriterions, but reflective toString prints
	 * ScoreCriterions.
	 */
	protected Collection<ScoreCriterionO> ScoreCriterions;
	protected Collection<ExpertReportRecordO> expertReportRecords;
	
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getReportProjectConfigId() {
		return reportProjectConfigId;
	}
	public void setReportProjectConfigId(String reportProjectConfigId) {
		this.reportProjectConfigId = reportProjectConfigId;
	}
	public String getReportProjectConfigName() {
		return reportProjectConfigName;
	}
	public void setReportProjectConfigName(String reportProjectConfigName) {
		this.reportProjectConfigName = reportProjectConfigName;
	}
	public String getDisciplineGroupId() {
		return disciplineGroupId;
	}
	public void setDisciplineGroupId(String disciplineGroupId) {
		this.disciplineGroupId = disciplineGroupId;
	}
	
	public String getDisciplineGroupName() {
		return disciplineGroupName;
	}
	public void setDisciplineGroupName(String disciplineGroupName) {
		this.disciplineGroupName = disciplineGroupName;
	}
	public Double getPassingRate() {
		return passingRate;
	}
	public void setPassingRate(Double passingRate) {
		this.passingRate = passingRate;
	}
	public String getOrganizationDepartment() {
		return organizationDepartment;
	}
	public void setOrganizationDepartment(String organizationDepartment) {
		this.organizationDepartment = organizationDepartment;
	}
	public String getContacts() {
		return contacts;
	}
	public void setContacts(String contacts) {
		this.contacts = contacts;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public Long getStartTimestamp() {
		return startTimestamp;
	}
	public void setStartTimestamp(Long startTimestamp) {
		this.startTimestamp = startTimestamp;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public Long getEndTimestamp() {
		return endTimestamp;
	}
	public void setEndTimestamp(Long endTimestamp) {
		this.endTimestamp = endTimestamp;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public ReportProjectConfigO getReportProjectConfig() {
		return reportProjectConfig;
	}
	public void setReportProjectConfig(ReportProjectConfigO reportProjectConfig) {
		this.reportProjectConfig = reportProjectConfig;
	}
	public Collection<ScoreCriterionO> getScoreCriterions() {
		return ScoreCriterions;
	}
	public void setScoreCriterions(Collection<ScoreCriterionO> scoreCriterions) {
		ScoreCriterions = scoreCriterions;
	}
	public Collection<ExpertReportRecordO> getExpertReportRecords() {
		return expertReportRecords;
	}
	public void setExpertReportRecords(Collection<ExpertReportRecordO> expertReportRecords) {
		this.expertReportRecords = expertReportRecords;
	}
	
	
	
	
	
	
}
