/*
 * Maps one row of exam_attachment_config, which describes an attachment slot by name, allowed
 * extension, size limit and required flag, and links it to a report project config, a report
 * record and a meeting. Id, audit, soft-delete and version columns come from BaseEntity.
 * meetingName is not stored; Hibernate fills it by a subquery when the row is loaded. Equality,
 * hashing and the string form all work by reflection over every field, including inherited ones.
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
@Table(name = "exam_attachment_config")
public class AttachmentConfig extends BaseEntity {
	private static final long serialVersionUID = 1L;

	@Column(name = "report_project_config_id", nullable = false, length = 32)
	protected String reportProjectConfigId;

	@Column(name = "old_attachment_config_id", nullable = false, length = 32)
	protected String oldAttachmentConfigId;///复制之前的id

	@Column(name = "report_record_id", nullable = false, length = 32)
	protected String reportRecordId;
	
	@Column(name = "name", nullable = false, length = 128)
	protected String name;

	/**
	 * Apart from inherited columns, allowExt is the only nullable column in this class, and it
	 * holds at most 16 characters.
	 */
	@Column(name = "allow_ext", nullable = true, length = 16)
	protected String allowExt;

	/**
	 * maxSize and displayMaxSize are separate columns, and this class never derives one from the
	 * other, so a caller that changes one has to set the other to match.
	 */
	@Column(name = "max_size", nullable = false)
	protected Long maxSize;

	@Column(name = "display_max_size", nullable = false)
	protected String displayMaxSize;

	@Column(name = "required", nullable = false)
	protected String required;

	@Column(name = "meeting_id", nullable = false, length = 32)
	protected String meetingId;

	/**
	 * A correlated subquery computes this each time the row is loaded: it takes the name of the
	 * exam_meeting row whose old_meeting_Id equals this row's meeting_id, and gives null when none
	 * matches. Hibernate never writes formula properties, so setMeetingName changes only the
	 * in-memory value.
	 */
	@Formula("(SELECT D.name FROM exam_meeting D WHERE D.old_meeting_Id = meeting_id)")
	protected String meetingName;

	public String getReportProjectConfigId() {
		return reportProjectConfigId;
	}

	public void setReportProjectConfigId(String reportProjectConfigId) {
		this.reportProjectConfigId = reportProjectConfigId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAllowExt() {
		return allowExt;
	}

	public void setAllowExt(String allowExt) {
		this.allowExt = allowExt;
	}

	public Long getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(Long maxSize) {
		this.maxSize = maxSize;
	}

	public String getDisplayMaxSize() {
		return displayMaxSize;
	}

	public void setDisplayMaxSize(String displayMaxSize) {
		this.displayMaxSize = displayMaxSize;
	}

	public String getRequired() {
		return required;
	}

	public void setRequired(String required) {
		this.required = required;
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

	/**
	 * 获取 oldAttachmentConfigId-参照属性值
	 * 
	 * @return oldAttachmentConfigId
	 */
	public String getOldAttachmentConfigId() {
		return oldAttachmentConfigId;
	}

	/**
	 * 设置oldAttachmentConfigId-参照属性值
	 * 
	 * @param oldAttachmentConfigId 欲设置的oldAttachmentConfigId
	 */
	public void setOldAttachmentConfigId(String oldAttachmentConfigId) {
		this.oldAttachmentConfigId = oldAttachmentConfigId;
	}

	/**
	 * 获取 reportRecordId-参照属性值
	 * 
	 * @return reportRecordId
	 */
	public String getReportRecordId() {
		return reportRecordId;
	}

	/**
	 * 设置reportRecordId-参照属性值
	 * 
	 * @param reportRecordId 欲设置的reportRecordId
	 */
	public void setReportRecordId(String reportRecordId) {
		this.reportRecordId = reportRecordId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Compares every non-static, non-transient field of this class and of BaseEntity,
		// including id, version and the formula-derived meetingName. Two loads of the same row are
		// equal only while all of those values agree.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Built from the same fields as equals, so the hash changes whenever any field does, for
		// example when the generated id is assigned on save.
		return HashCodeBuilder.reflectionHashCode(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
