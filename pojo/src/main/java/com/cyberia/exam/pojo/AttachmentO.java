/*
 * Describes one uploaded or still expected file for a registration record. It records which config
 * slot the file fills, keeps its own copy of that slot's name, allowed extensions, required flag
 * and byte limit, and stores the file's real name, path, storage name and size. The copied config
 * values are separate fields, so they do not follow later changes to the AttachmentConfigO they
 * came from unless a caller copies them again. No setter validates, so nothing here compares
 * realSize against attachmentConfigMaxSize or checks the file extension.
 */
package com.cyberia.exam.pojo;

public class AttachmentO extends BasePojo{

	private static final long serialVersionUID = 1L;
	
	protected String reportRecordId;		//报名人员
	protected String attachmentConfigId;		//附件配置
	/**
	 * The attachmentConfig-prefixed fields are independent of attachmentConfigId, and setting the
	 * id does not reload them; callers must keep id and copies in agreement.
	 */
	protected String attachmentConfigName;		//附件名称
	protected String attachmentConfigAllowExt;		//允许扩展名
	protected String attachmentConfigRequired;		//是否必填
	protected Long attachmentConfigMaxSize;		//最大上传大小（byte）
	protected String realName;		//真实文件名
	/**
	 * This flag is a String rather than a boolean, and its accepted values are decided by callers,
	 * not by this class.
	 */
	protected String uploaded;		//是否已上传
	protected String filePath;		//附件路径
	/**
	 * realSize and displaySize are independent: setting the byte count does not refresh the
	 * display text, so callers set both at once.
	 */
	protected Long realSize;		//真实大小（byte）
	protected String displaySize;		//显示大朝小（容量）
	protected String storageName;		//存储名称
	
	public String getReportRecordId() {
		return reportRecordId;
	}
	public void setReportRecordId(String reportRecordId) {
		this.reportRecordId = reportRecordId;
	}
	public String getAttachmentConfigId() {
		return attachmentConfigId;
	}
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
	public String getStorageName() {
		return storageName;
	}
	public void setStorageName(String storageName) {
		this.storageName = storageName;
	}
	
	
}
