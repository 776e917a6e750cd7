/*
 * Maps one row of exam_report_project_config: a reporting project's year, name, unit, type,
 * template location and its link to a meeting. It carries two windows, report and check, each with
 * a start and an end. Every bound is stored both as a text date and as a Long timestamp, and the
 * mapping requires all of them. meetingName is the only formula field, looked up from exam_meeting
 * through old_meeting_id when the row is loaded. Equality, hashing and toString work by
 * reflection.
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
@Table(name = "exam_report_project_config")
public class ReportProjectConfig extends BaseEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "report_year", nullable = false, length = 8)
    protected String reportYear;

    @Column(name = "name", nullable = false, length = 128)
    protected String name;

    @Column(name = "unit_id", nullable = false, length = 32)
    protected String unitId;

    @Column(name = "type", nullable = false, length = 32)
    protected String type;

    /**
     * Every date here is paired with a timestamp column, and no method keeps the two in step. Code
     * that moves a bound must update both the text and the Long value, for example reportStartDate
     * together with reportStartTimestamp.
     */
    @Column(name = "report_start_date", nullable = false, length = 32)
    protected String reportStartDate;

    @Column(name = "report_start_timestamp", nullable = false)
    protected Long reportStartTimestamp;

    @Column(name = "report_end_date", nullable = false, length = 32)
    protected String reportEndDate;

    @Column(name = "report_end_timestamp", nullable = false)
    protected Long reportEndTimestamp;

    /**
     * The check window is stored independently of the report window. No ordering between the two
     * windows, or between a start and its end, is enforced in this class.
     */
    @Column(name = "check_start_date", nullable = false, length = 32)
    protected String checkStartDate;

    @Column(name = "check_start_timestamp", nullable = false)
    protected Long checkStartTimestamp;

    @Column(name = "check_end_date", nullable = false, length = 32)
    protected String checkEndDate;

    @Column(name = "check_end_timestamp", nullable = false)
    protected Long checkEndTimestamp;

    /**
     * templatePath and templateName store the template's location and its name as separate columns
     * of up to 255 and 64 characters; this class does not combine them.
     */
    @Column(name = "template_path", nullable = false, length = 255)
    protected String templatePath;

    @Column(name = "template_name", nullable = false, length = 64)
    protected String templateName;

    /**
     * Holds a meeting's old id, matched against exam_meeting.old_meeting_id, while Meeting in turn
     * refers to a config by this table's primary key.
     */
    @Column(name = "meeting_id", nullable = false, length = 32)
    protected String meetingId;

    /**
     * This scalar subquery has no LIMIT, so the row loads only if at most one meeting has that old
     * id. No match gives null.
     */
    @Formula("(SELECT D.name FROM exam_meeting D WHERE D.old_meeting_Id = meeting_id)")
    protected String meetingName;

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

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    @Override
    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    /**
     * Built from the same mutable fields as equals, so the hash changes after any setter. An
     * instance must not be changed while it is a key in a hash map or a member of a hash set.
     */
    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
