/*
 * Maps one row of exam_meeting: a meeting with its name, passing rate, organising department,
 * contacts, optional start and end times and a status. reportProjectConfigName and
 * disciplineGroupName are read-only formula fields that Hibernate fills on load by looking up
 * exam_report_project_config and exam_discipline_group by primary key. initBaseProperties extends
 * the base setup by filling defaults for status and nooffset, two columns that may not be null.
 * Equality, hashing and toString work by reflection over all fields.
 */
package com.cyberia.exam.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Formula;

@Entity
@Table(name = "exam_meeting")
public class Meeting extends BaseEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "name", nullable = false, length = 128)
    protected String name;

    @Column(name = "report_project_config_id", nullable = false, length = 32)
    protected String reportProjectConfigId;

    /**
     * Joined on R.id, the config's primary key. By contrast, the score and config entities refer
     * to a meeting through old_meeting_id instead of this entity's own id.
     */
    @Formula("(SELECT R.name FROM exam_report_project_config R WHERE R.id = report_project_config_id)")
    protected String reportProjectConfigName;

    @Column(name = "discipline_group_id", nullable = false, length = 32)
    protected String disciplineGroupId;

    @Formula("(SELECT D.name FROM exam_discipline_group D WHERE D.id = discipline_group_id)")
    protected String disciplineGroupName;

    @Column(name = "passing_rate", nullable = false)
    protected Double passingRate;

    @Column(name = "organization_department", nullable = false, length = 128)
    protected String organizationDepartment;

    @Column(name = "contacts", nullable = false, length = 16)
    protected String contacts;

    /**
     * Each start and end time is held twice, as text and as a Long timestamp. Nothing in this
     * class derives one from the other, so a caller that sets one half of a pair must also set the
     * other.
     */
    @Column(name = "start_date", nullable = true, length = 32)
    protected String startDate;

    @Column(name = "start_timestamp", nullable = true)
    protected Long startTimestamp;

    @Column(name = "end_date", nullable = true, length = 32)
    protected String endDate;

    @Column(name = "end_timestamp", nullable = true)
    protected Long endTimestamp;

    @Column(name = "status", nullable = false, length = 1)
    protected String status;

    /**
     * This is the value that FinalScore, PreScore and ReportProjectConfig store in their
     * meeting_id columns and match in their meetingName formulas. Changing it detaches those rows
     * from this meeting.
     */
    @Column(name = "old_meeting_id", nullable = false, length = 32)
    protected String oldMeetingId;

    @Column(name = "nooffset", nullable = false)
    protected Integer nooffset;
    /**
     * Calls the base setup first, then fills only what is still unset, so values set before the
     * call are kept. A null or empty status becomes "0", because StringUtils.isEmpty treats both
     * the same. A null nooffset becomes 0, while an existing 0 or any other number stays as it is.
     */
    @Override
    public void initBaseProperties() {
        super.initBaseProperties();

        if (StringUtils.isEmpty(status)) {
            status = "0";
        }

        if (nooffset == null) {
            nooffset = 0;
        }
    }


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

    public String getDisciplineGroupId() {
        return disciplineGroupId;
    }

    public void setDisciplineGroupId(String disciplineGroupId) {
        this.disciplineGroupId = disciplineGroupId;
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

    public String getReportProjectConfigName() {
        return reportProjectConfigName;
    }

    public void setReportProjectConfigName(String reportProjectConfigName) {
        this.reportProjectConfigName = reportProjectConfigName;
    }

    public String getDisciplineGroupName() {
        return disciplineGroupName;
    }

    public void setDisciplineGroupName(String disciplineGroupName) {
        this.disciplineGroupName = disciplineGroupName;
    }

    public String getOldMeetingId() {
        return oldMeetingId;
    }

    public void setOldMeetingId(String oldMeetingId) {
        this.oldMeetingId = oldMeetingId;
    }

    public Integer getNooffset() {
        return nooffset;
    }

    public void setNooffset(Integer nooffset) {
        this.nooffset = nooffset;
    }

    @Override
    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    /**
     * Built from the same mutable fields that equals compares, formula fields included. The hash
     * therefore shifts after any setter, and an instance must not be changed while it is held in a
     * hash set or used as a map key.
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
