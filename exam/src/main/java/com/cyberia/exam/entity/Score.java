/*
 * Maps one row of exam_score: a numeric score tied to a report record, a score criterion, an
 * expert and a meeting. Only the id columns and the score are stored. The criterion name, the
 * record's real name and work unit name, and the meeting name come from @Formula subqueries run on
 * load. Those formula values are never written back, so their setters change only the in-memory
 * object. equals, hashCode and toString use reflection over all fields.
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
 * 评分信息
 * 
 * @ClassName: Score 
 *
 */
@Entity
@Table(name="exam_score")
public class Score extends BaseEntity{

	private static final long serialVersionUID = 1L;
	/**
	 * 分数
	 */
	@Column(name = "score", nullable = false ,precision = 9, scale = 1)
	protected BigDecimal score;
	/**
	 * 评分标准编号
	 */
	@Column(name="score_criterion_id",nullable = false,length=32)
	protected String scoreCriterionId;
	/**
	 * 评分标准名称
	 */
	@Formula("(SELECT R.name FROM exam_score_criterion R WHERE R.id = score_criterion_id)")
	protected String scoreCriterionName;
	/**
	 * 申报记录编号
	 */
	@Column(name="report_record_id",nullable = false,length=32)
	protected String reportRecordId;
	
	/**
	 * 被评分人名称
	 */
	@Formula("(SELECT R.real_name FROM exam_report_record R WHERE R.id = report_record_id)")
	protected String reportRecordRealName;
	/**
	 * 被评分人工作单位名称
	 */
	@Formula("(SELECT R.work_unit_name FROM exam_report_record R WHERE R.id = report_record_id)")
	protected String reportRecordWorkUnitName;
	
	/**
	 * 专家编号
	 */
	@Column(name="expert_id",nullable = false,length=32)
	protected String expertId;
	/**
	 * 会议编号
	 */
	@Column(name="meeting_id",nullable = false,length=32)
	protected String meetingId;
	/**
	 * 会议名称
	 */
	@Formula("(SELECT D.name FROM exam_meeting D WHERE D.old_meeting_Id = meeting_id)")
	protected String meetingName;
	
	public BigDecimal getScore() {
		return score;
	}
	/**
	 * The column allows precision 9 with scale 1: at most eight digits before the point and one
	 * after, so 99999999.9 is the largest value. A value such as 7.25 has more decimals than the
	 * column keeps, and the database decides how it is stored.
	 */
	public void setScore(BigDecimal score) {
		this.score = score;
	}
	public String getScoreCriterionId() {
		return scoreCriterionId;
	}
	public void setScoreCriterionId(String scoreCriterionId) {
		this.scoreCriterionId = scoreCriterionId;
	}
	public String getReportRecordId() {
		return reportRecordId;
	}
	public void setReportRecordId(String reportRecordId) {
		// Both record formulas look up exam_report_record by this id. Changing it leaves
		// reportRecordRealName and reportRecordWorkUnitName stale until the entity is reloaded.
		this.reportRecordId = reportRecordId;
	}
	
	public String getMeetingId() {
		return meetingId;
	}
	/**
	 * The meetingName formula matches this value against exam_meeting.old_meeting_Id, the same key
	 * ReportRecord uses, not the meeting's own id.
	 */
	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}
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
	
	public String getScoreCriterionName() {
		return scoreCriterionName;
	}
	public void setScoreCriterionName(String scoreCriterionName) {
		this.scoreCriterionName = scoreCriterionName;
	}
	
	public String getReportRecordRealName() {
		return reportRecordRealName;
	}
	public void setReportRecordRealName(String reportRecordRealName) {
		this.reportRecordRealName = reportRecordRealName;
	}
	public String getReportRecordWorkUnitName() {
		return reportRecordWorkUnitName;
	}
	public void setReportRecordWorkUnitName(String reportRecordWorkUnitName) {
		this.reportRecordWorkUnitName = reportRecordWorkUnitName;
	}
	@Override
	public boolean equals(Object obj) {
		// Reflection-based like ReportRecord: the formula-loaded names take part, so a changed
		// applicant name makes two loads of one score row unequal.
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
