/*
 * Holds one report project configuration with its year, name, unit id and type, plus the path and
 * name of a template file. It also holds a registration window and a review window, each stored at
 * both ends as a date string plus a Long timestamp. Every field is set on its own through its
 * setter with no validation. So the class does not check that a window ends after it starts, that
 * review follows registration, or that a date string and its timestamp describe the same moment.
 */
package com.cyberia.exam.pojo;

public class ReportProjectConfigO extends BasePojo{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The year is kept as a String, so comparisons are textual and order correctly only when every
	 * value has the same number of digits.
	 */
	protected String reportYear;		//年份
	protected String name;		//名称
	protected String unitId;		//单位
	protected String type;		//类型
	protected String reportStartDate;		//报名开始日期
	protected Long reportStartTimestamp;		//报名开始时间
	protected String reportEndDate;		//报名结束日期
	protected Long reportEndTimestamp;		//报名结束时间
	protected String checkStartDate;		//审核开始日期
	protected Long checkStartTimestamp;		//审核开始时间
	protected String checkEndDate;		//审核结束日期
	protected Long checkEndTimestamp;		//审核结束时间
	/**
	 * templatePath and templateName are stored separately and neither is derived from the other,
	 * so replacing the template means setting both.
	 */
	protected String templatePath;
	protected String templateName;
	
	
	
	public String getReportYear() {
		return reportYear;
	}
	public void setReportYear(String reportYear) {
		this.reportYear = reportYear;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUnitId() {
		return unitId;
	}
	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getReportStartDate() {
		return reportStartDate;
	}
	public void setReportStartDate(String reportStartDate) {
		this.reportStartDate = reportStartDate;
	}
	public Long getReportStartTimestamp() {
		return reportStartTimestamp;
	}
	public void setReportStartTimestamp(Long reportStartTimestamp) {
		this.reportStartTimestamp = reportStartTimestamp;
	}
	public String getReportEndDate() {
		return reportEndDate;
	}
	public void setReportEndDate(String reportEndDate) {
		this.reportEndDate = reportEndDate;
	}
	public Long getReportEndTimestamp() {
		return reportEndTimestamp;
	}
	public void setReportEndTimestamp(Long reportEndTimestamp) {
		this.reportEndTimestamp = reportEndTimestamp;
	}

	public String getCheckStartDate() {
		return checkStartDate;
	}
	public void setCheckStartDate(String checkStartDate) {
		this.checkStartDate = checkStartDate;
	}
	public Long getCheckStartTimestamp() {
		return checkStartTimestamp;
	}
	public void setCheckStartTimestamp(Long checkStartTimestamp) {
		this.checkStartTimestamp = checkStartTimestamp;
	}
	public String getCheckEndDate() {
		return checkEndDate;
	}
	public void setCheckEndDate(String checkEndDate) {
		this.checkEndDate = checkEndDate;
	}
	public Long getCheckEndTimestamp() {
		return checkEndTimestamp;
	}
	public void setCheckEndTimestamp(Long checkEndTimestamp) {
		this.checkEndTimestamp = checkEndTimestamp;
	}

	public String getTemplatePath() {
		return templatePath;
	}
	public void setTemplatePath(String templatePath) {
		this.templatePath = templatePath;
	}
	public String getTemplateName() {
		return templateName;
	}
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	
	
	
	
	
	
}
