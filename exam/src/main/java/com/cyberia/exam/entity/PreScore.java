/*
 * Maps one row of exam_pre_score: a BigDecimal score under one score criterion in one meeting,
 * aimed at a target given as a field name and a value. scoreCriterionName and meetingName are
 * read-only formula fields that Hibernate resolves by subquery on load. The criterion is looked up
 * by its primary key and the meeting by its old_meeting_id, so these setters never change stored
 * data.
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
@Table(name = "exam_pre_score")
public class PreScore extends BaseEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "score", nullable = false)
    protected BigDecimal score;
    /**
     * targetField and targetVal are stored as a plain text pair with no foreign key, so nothing
     * here checks that the value exists under the named field.
     */
    @Column(name = "target_field", nullable = false, length = 128)
    protected String targetField;
    @Column(name = "target_val", nullable = false, length = 32)
    protected String targetVal;
    @Column(name = "score_criterion_id", nullable = false, length = 32)
    protected String scoreCriterionId;
    @Formula("(SELECT D.name FROM exam_score_criterion D WHERE D.id = score_criterion_id)")
    protected String scoreCriterionName;
    @Column(name = "meeting_id", nullable = false, length = 32)
    protected String meetingId;
    /**
     * As in the other exam entities, meeting_id must match at most one exam_meeting.old_meeting_id
     * for this subquery to return a single name. No match gives null.
     */
    @Formula("(SELECT D.name FROM exam_meeting D WHERE D.old_meeting_Id = meeting_id)")
    protected String meetingName;

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    public String getTargetField() {
        return targetField;
    }

    public void setTargetField(String targetField) {
        this.targetField = targetField;
    }

    public String getTargetVal() {
        return targetVal;
    }

    public void setTargetVal(String targetVal) {
        this.targetVal = targetVal;
    }

    public String getScoreCriterionId() {
        return scoreCriterionId;
    }

    public void setScoreCriterionId(String scoreCriterionId) {
        this.scoreCriterionId = scoreCriterionId;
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

    public String getScoreCriterionName() {
        return scoreCriterionName;
    }

    public void setScoreCriterionName(String scoreCriterionName) {
        this.scoreCriterionName = scoreCriterionName;
    }

    /**
     * Reflection compares score with BigDecimal.equals, so a score of 1.0 and one of 1.00 make two
     * instances unequal.
     */
    @Override
    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
