/*
 * Maps one row of exam_attachment_exam, which records a file given against one attachment config
 * for a report record and meeting: whether it was uploaded, its real and storage names, its path
 * and its sizes. The attachment_config_id column points at exam_attachment_config. Four formula
 * fields copy that config's name, allowed extension, required flag and size limit into the entity
 * on load, and meetingName is looked up the same way. Identity, audit and version columns come
 * from BaseEntity; equals, hashCode and toString work by reflection over all fields.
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
@Table(name = "exam_attachment_exam")
public class AttachmentExam extends BaseEntity {
	private static final long serialVersionUID = 1L;

	@Column(name = "report_record_id", nullable = false, length = 32)
	protected String reportRecordId;

	/**
	 * Holds the id of an exam_attachment_config row. The four formulas below match on it, so a new
	 * value shows up in those fields only after the entity is loaded again.
	 */
	@Column(name = "attachment_config_id", nullable = false, length = 32)
	protected String attachmentConfigId;

	/**
	 * Each attachmentConfig* field is a read-only correlated subquery on the config row where D.id
	 * = attachment_config_id. Hibernate never inserts or updates these fields, so their setters
	 * change only the in-memory copy, and they are null when no config row matches.
	 */
	@Formula("(SELECT D.name FROM exam_attachment_config D WHERE D.id = attachment_config_id)")
	protected String attachmentConfigName;

	@Formula("(SELECT D.allow_ext FROM exam_attachment_config D WHERE D.id = attachment_config_id)")
	protected String attachmentConfigAllowExt;

	@Formula("(SELECT D.required FROM exam_attachment_config D WHERE D.id = attachment_config_id)")
	protected String attachmentConfigRequired;

	@Formula("(SELECT D.max_size FROM exam_attachment_config D WHERE D.id = attachment_config_id)")
	protected Long attachmentConfigMaxSize;

	/**
	 * realName, storageName, filePath, realSize and displaySize are all nullable, so a row can
	 * exist before any file details are filled in. uploaded, by contrast, is required and limited
	 * to one character.
	 */
	@Column(name = "real_name", nullable = true, length = 128)
	protected String realName;

	@Column(name = "storage_name", nullable = true, length = 128)
	protected String storageName;

	@Column(name = "uploaded", nullable = false, length = 1)
	protected String uploaded;

	@Column(name = "file_path", nullable = true, length = 255)
	protected String filePath;

	/**
	 * realSize and displaySize are stored in separate columns, and this class does not compute one
	 * from the other.
	 */
	@Column(name = "real_size", nullable = true)
	protected Long realSize;

	@Column(name = "display_size", nullable = true, length = 32)
	protected String displaySize;

	@Column(name = "meeting_id", nullable = false, length = 32)
	protected String meetingId;

	/**
	 * Uses the same subquery as in AttachmentConfig: meeting_id is matched against
	 * exam_meeting.old_meeting_Id, not against that table's id.
	 */
	@Formula("(SELECT D.name FROM exam_meeting D WHERE D.old_meeting_Id = meeting_id)")
	protected String meetingName;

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

	/**
	 * 获取 attachmentConfigId-参照属性值
	 * 
	 * @return attachmentConfigId
	 */
	public String getAttachmentConfigId() {
		return attachmentConfigId;
	}

	/**
	 * 设置attachmentConfigId-参照属性值
	 * 
	 * @param attachmentConfigId 欲设置的attachmentConfigId
	 */
	public void setAttachmentConfigId(String attachmentConfigId) {
		this.attachmentConfigId = attachmentConfigId;
	}

	public String getAttachmentConfigName() {
		return attachmentConfigName;
	}

	public void setAttachmentConfigName(String attachmentConfigName) {
		this.attachmentConfigName = attachmentConfigName;
	}

	public String getAttachmentConfigAllowExt() {
		return attachmentConfigAllowExt;
	}

	public void setAttachmentConfigAllowExt(String attachmentConfigAllowExt) {
		this.attachmentConfigAllowExt = attachmentConfigAllowExt;
	}

	public String getAttachmentConfigRequired() {
		return attachmentConfigRequired;
	}

	public void setAttachmentConfigRequired(String attachmentConfigRequired) {
		this.attachmentConfigRequired = attachmentConfigRequired;
	}

	public Long getAttachmentConfigMaxSize() {
		return attachmentConfigMaxSize;
	}

	public void setAttachmentConfigMaxSize(Long attachmentConfigMaxSize) {
		this.attachmentConfigMaxSize = attachmentConfigMaxSize;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getUploaded() {
		return uploaded;
	}

	public void setUploaded(String uploaded) {
		this.uploaded = uploaded;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Long getRealSize() {
		return realSize;
	}

	public void setRealSize(Long realSize) {
		this.realSize = realSize;
	}

	public String getDisplaySize() {
		return displaySize;
	}

	public void setDisplaySize(String displaySize) {
		this.displaySize = displaySize;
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

	public String getStorageName() {
		return storageName;
	}

	public void setStorageName(String storageName) {
		this.storageName = storageName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Uses every field of this class and of BaseEntity, formula values included. An instance
		// loaded after its config row was edited therefore no longer equals a copy loaded earlier.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Follows the same fields as equals, so the result changes whenever any field changes,
		// such as the id assigned on save.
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
