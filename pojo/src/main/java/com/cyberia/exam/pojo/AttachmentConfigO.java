/*
 * Holds the settings for one upload slot under a report project configuration: its name, allowed
 * extensions, size limit as a number and as display text, and a required flag, together with the
 * attachments filed against it. Setters store values without checks, so these limits are only
 * recorded here, and equality and hashing come from BasePojo's reflection over every field, the
 * attachments collection included.
 */
package com.cyberia.exam.pojo;

import java.util.Collection;

public class AttachmentConfigO extends BasePojo{

	private static final long serialVersionUID = 1L;

	
	protected String reportProjectConfigId;		
	protected String name;		
	protected String allowExt;		
	/**
	 * maxSize and displayMaxSize are stored separately and neither is derived from the other, so
	 * callers must set both together.
	 */
	protected Long maxSize;		
	protected String displayMaxSize;		
	protected String required;		
	
	/**
	 * This field is package-private, unlike the protected ones, so subclasses outside this package
	 * reach it only through the getter and setter.
	 */
	Collection<AttachmentO> attachments;
	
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
	public Collection<AttachmentO> getAttachments() {
		return attachments;
	}
	public void setAttachments(Collection<AttachmentO> attachments) {
		this.attachments = attachments;
	}
	
	
	
}
