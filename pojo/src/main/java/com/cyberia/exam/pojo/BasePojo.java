/*
 * Base for every data object in this package, adding a string id, status and lock flags, a sort
 * weight, soft-delete markers, a version number, and audit fields for create, modify and logical
 * delete, each with a passport id, username and timestamp. Subclasses get Java serialization, plus
 * equals, hashCode and toString built by Commons Lang reflection, which walks every non-static,
 * non-transient field of the object and of its superclasses.
 */
package com.cyberia.exam.pojo;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class BasePojo implements Serializable {

	private static final long serialVersionUID = 1L;
	protected String id;		//主键
	protected String enable;		//状态
	protected String locking;		//锁定
	protected Integer sortWeight;		//排序权重
	/**
	 * A logical delete is recorded as a flag plus who-and-when fields rather than by removing the
	 * object. The logicDelete fields are set independently, and nothing here keeps them
	 * consistent.
	 */
	protected String logicDelete;		//逻辑删除
	protected String remark;		//备注
	protected String createPassportId;		//创建通行证
	/**
	 * Timestamps are Long objects, so null means never set, and this class does not fix their
	 * unit.
	 */
	protected Long createTimestamp;		//创建时间
	protected String modifyPassportId;		//修改通行证
	protected Long modifyTimestamp;		//修改时间
	protected String logicDeletePassportId;		//逻辑删除通行证
	protected Long logicDeleteTimestamp;		//逻辑删除时间
	protected String createPassportUsername;		//通行证用户名
	protected String modifyPassportUsername;		//通行证用户名
	protected String logicDeletePassportUsername; //用于存储逻辑删除通行证用户名
	protected Long version;		//版本
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getEnable() {
		return enable;
	}
	public void setEnable(String enable) {
		this.enable = enable;
	}
	public String getLocking() {
		return locking;
	}
	public void setLocking(String locking) {
		this.locking = locking;
	}
	public Integer getSortWeight() {
		return sortWeight;
	}
	public void setSortWeight(Integer sortWeight) {
		this.sortWeight = sortWeight;
	}
	public String getLogicDelete() {
		return logicDelete;
	}
	public void setLogicDelete(String logicDelete) {
		this.logicDelete = logicDelete;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCreatePassportId() {
		return createPassportId;
	}
	public void setCreatePassportId(String createPassportId) {
		this.createPassportId = createPassportId;
	}
	public Long getCreateTimestamp() {
		return createTimestamp;
	}
	public void setCreateTimestamp(Long createTimestamp) {
		this.createTimestamp = createTimestamp;
	}
	public String getModifyPassportId() {
		return modifyPassportId;
	}
	public void setModifyPassportId(String modifyPassportId) {
		this.modifyPassportId = modifyPassportId;
	}
	public Long getModifyTimestamp() {
		return modifyTimestamp;
	}
	public void setModifyTimestamp(Long modifyTimestamp) {
		this.modifyTimestamp = modifyTimestamp;
	}
	public String getLogicDeletePassportId() {
		return logicDeletePassportId;
	}
	public void setLogicDeletePassportId(String logicDeletePassportId) {
		this.logicDeletePassportId = logicDeletePassportId;
	}
	public Long getLogicDeleteTimestamp() {
		return logicDeleteTimestamp;
	}
	public void setLogicDeleteTimestamp(Long logicDeleteTimestamp) {
		this.logicDeleteTimestamp = logicDeleteTimestamp;
	}
	public String getCreatePassportUsername() {
		return createPassportUsername;
	}
	public void setCreatePassportUsername(String createPassportUsername) {
		this.createPassportUsername = createPassportUsername;
	}
	public String getModifyPassportUsername() {
		return modifyPassportUsername;
	}
	public void setModifyPassportUsername(String modifyPassportUsername) {
		this.modifyPassportUsername = modifyPassportUsername;
	}
	public String getLogicDeletePassportUsername() {
		return logicDeletePassportUsername;
	}
	public void setLogicDeletePassportUsername(String logicDeletePassportUsername) {
		this.logicDeletePassportUsername = logicDeletePassportUsername;
	}
	public Long getVersion() {
		return version;
	}
	public void setVersion(Long version) {
		this.version = version;
	}
	/**
	 * This compares every field, not just id: two objects with the same id but a different remark,
	 * version or child collection are unequal. One object must also be an instance of the other's
	 * class. Collections are compared with their own equals, so for lists the element order
	 * counts.
	 */
	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}
	/**
	 * The hash comes from all field values, so changing any field, a child collection included,
	 * after the object is put in a HashSet or used as a HashMap key makes it unfindable there.
	 */
	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}
	/**
	 * Prints every field through that field's own toString, so child collections print their
	 * elements through the elements' reflective toString.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
	
	
}
