/*
 * Maps one row of exam_final_score, which stores an average, a one-character passed flag and an
 * optional rank. The row is tied to a report record by old_report_record_id and to a meeting by
 * meeting_id. The other text fields are not stored in this table: Hibernate fills each one on load
 * from a SQL subquery against the matching exam_report_record or exam_meeting row. Because they
 * are formulas they are read-only, so their setters change only the loaded object and never reach
 * the database. Equality, hashing and toString are built by reflection over the fields.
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

@Entity
@Table(name = "exam_final_score")
public class FinalScore extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Join key for every report-record formula below. It is matched against
     * exam_report_record.old_report_record_id, not against that table's primary key.
     */
    @Column(name = "old_report_record_id", nullable = false, length = 32)
    protected String oldReportRecordId;

    /**
     * Hibernate qualifies the bare old_report_record_id with this entity's table alias, so the
     * subquery compares each report record against this row. When several report records share the
     * id, LIMIT 1 keeps the result a single value, taking whichever row the database returns first
     * since there is no ORDER BY. When none match, the field is null.
     */
    @Formula("(SELECT D.real_name FROM exam_report_record D WHERE D.old_report_record_id = old_report_record_id LIMIT 1)")
    protected String reportRecordRealName;/*名字*/

    @Formula("(SELECT D.work_unit_name FROM exam_report_record D WHERE D.old_report_record_id = old_report_record_id LIMIT 1)")
    protected String reportRecordUnitName;/*工作单位*/

    @Formula("(SELECT D.gender_val FROM exam_report_record D WHERE D.old_report_record_id = old_report_record_id LIMIT 1)")
    protected String reportRecordGender;/*性别*/

    @Formula("(SELECT D.birthday FROM exam_report_record D WHERE D.old_report_record_id = old_report_record_id LIMIT 1)")
    protected String reportRecordBirthday;/*出生年月*/

    @Formula("(SELECT D.nation_val FROM exam_report_record D WHERE D.old_report_record_id = old_report_record_id LIMIT 1)")
    protected String reportRecordNation;

    @Formula("(SELECT D.political_outlook_val FROM exam_report_record D WHERE D.old_report_record_id = old_report_record_id LIMIT 1)")
    protected String reportRecordPoliticalOutlook;/*政治面貌*/

    @Formula("(SELECT D.highest_education_val FROM exam_report_record D WHERE D.old_report_record_id = old_report_record_id LIMIT 1)")
    protected String reportRecordHighestEducation;/*最高学历*/

    @Formula("(SELECT D.highest_degree_val FROM exam_report_record D WHERE D.old_report_record_id = old_report_record_id LIMIT 1)")
    protected String reportRecordHighestDegree;/*最高学位*/

    @Formula("(SELECT D.major_val FROM exam_report_record D WHERE D.old_report_record_id = old_report_record_id LIMIT 1)")
    protected String reportRecordMajor;

    @Formula("(SELECT D.major_and_research_direction FROM exam_report_record D WHERE D.old_report_record_id = old_report_record_id LIMIT 1)")
    protected String reportRecordMajorAndResearchDirection;

    /**
     * Matched against exam_meeting.old_meeting_id rather than exam_meeting.id, so this column
     * holds a meeting's old id.
     */
    @Column(name = "meeting_id", nullable = false, length = 32)
    protected String meetingId;

    /**
     * Unlike the report-record formulas, this subquery has no LIMIT 1, so it needs old_meeting_id
     * to be unique in exam_meeting. More than one match makes the scalar subquery fail when the
     * row is loaded.
     */
    @Formula("(SELECT D.name FROM exam_meeting D WHERE D.old_meeting_Id = meeting_id)")
    protected String meetingName;

    @Column(name = "average", nullable = false)
    protected BigDecimal average;

    @Column(name = "passed", nullable = false, length = 1)
    protected String passed;

    /**
     * Nullable, so a row can be saved before any rank is assigned.
     */
    @Column(name = "rank", nullable = true)
    protected Integer rank;

    public String getOldReportRecordId() {
        return oldReportRecordId;
    }

    public void setOldReportRecordId(String oldReportRecordId) {
        this.oldReportRecordId = oldReportRecordId;
    }

    public BigDecimal getAverage() {
        return average;
    }

    public void setAverage(BigDecimal average) {
        this.average = average;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getReportRecordRealName() {
        return reportRecordRealName;
    }

    /**
     * Sets only the in-memory value; under the formula mapping Hibernate neither inserts nor
     * updates this column.
     */
    public void setReportRecordRealName(String reportRecordRealName) {
        this.reportRecordRealName = reportRecordRealName;
    }

    public String getReportRecordUnitName() {
        return reportRecordUnitName;
    }

    public void setReportRecordUnitName(String reportRecordUnitName) {
        this.reportRecordUnitName = reportRecordUnitName;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public String getReportRecordGender() {
        return reportRecordGender;
    }

    public void setReportRecordGender(String reportRecordGender) {
        this.reportRecordGender = reportRecordGender;
    }

    public String getReportRecordBirthday() {
        return reportRecordBirthday;
    }

    public void setReportRecordBirthday(String reportRecordBirthday) {
        this.reportRecordBirthday = reportRecordBirthday;
    }

    public String getReportRecordNation() {
        return reportRecordNation;
    }

    public void setReportRecordNation(String reportRecordNation) {
        this.reportRecordNation = reportRecordNation;
    }

    public String getReportRecordPoliticalOutlook() {
        return reportRecordPoliticalOutlook;
    }

    public void setReportRecordPoliticalOutlook(String reportRecordPoliticalOutlook) {
        this.reportRecordPoliticalOutlook = reportRecordPoliticalOutlook;
    }

    public String getReportRecordHighestEducation() {
        return reportRecordHighestEducation;
    }

    public void setReportRecordHighestEducation(String reportRecordHighestEducation) {
        this.reportRecordHighestEducation = reportRecordHighestEducation;
    }

    public String getReportRecordMajor() {
        return reportRecordMajor;
    }

    public void setReportRecordMajor(String reportRecordMajor) {
        this.reportRecordMajor = reportRecordMajor;
    }

    public String getReportRecordMajorAndResearchDirection() {
        return reportRecordMajorAndResearchDirection;
    }

    public void setReportRecordMajorAndResearchDirection(String reportRecordMajorAndResearchDirection) {
        this.reportRecordMajorAndResearchDirection = reportRecordMajorAndResearchDirection;
    }

    public String getReportRecordHighestDegree() {
        return reportRecordHighestDegree;
    }

    public void setReportRecordHighestDegree(String reportRecordHighestDegree) {
        this.reportRecordHighestDegree = reportRecordHighestDegree;
    }

    public String getPassed() {
        return passed;
    }

    public void setPassed(String passed) {
        this.passed = passed;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    /**
     * Compares every non-static, non-transient field, including inherited and formula-loaded ones.
     * So two objects for the same row are unequal if one was loaded and the other was built by
     * hand with its formula fields left null.
     */
    @Override
    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    /**
     * Hashed from the same mutable fields, so the hash changes whenever a setter runs. An instance
     * must not be changed while it sits in a hash-based collection.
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
