/*
 * Supplies, as a mapped superclass, the columns shared by the exam entities: a generated string
 * id; enable, locking and soft-delete flags; a sort weight; a remark; who created, last modified
 * and soft-deleted the row and when; and an optimistic-lock version. Five more fields are filled
 * on load by subqueries on exquisoft_passport that turn the stored passport ids into usernames and
 * names. initBaseProperties fills the required flags and the sort weight with defaults when they
 * are unset. equals, hashCode and toString rely on reflection over all fields.
 */
package com.cyberia.exam.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.hibernate.annotations.Formula;
import org.hibernate.annotations.GenericGenerator;

/**
 * A mapped superclass has no table of its own, so each entity subclass carries these columns in
 * its own table.
 */
@MappedSuperclass
public class BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Hibernate's uuid strategy generates a 32-character hexadecimal string on save. That matches
	 * the length of 32 used by every id-holding column in these entities.
	 */
	@Id
	@GeneratedValue(generator = "GenericGenerator")
	@GenericGenerator(name = "GenericGenerator", strategy = "uuid")
	@Column(name = "id", unique = true, nullable = false, length = 32)
	protected String id;

	/**
	 * enable, locking and logicDelete are one-character flags. initBaseProperties defaults them to
	 * "y", "n" and "n", and nothing here checks for other values.
	 */
	@Column(name = "enable", nullable = false, length = 1)
	protected String enable;

	@Column(name = "locking", nullable = false, length = 1)
	protected String locking;

	/**
	 * Not nullable; initBaseProperties sets it to 0 when it is null.
	 */
	@Column(name = "sort_weight", nullable = false)
	protected Integer sortWeight;

	@Column(name = "logic_delete", nullable = false, length = 1)
	protected String logicDelete;

	@Column(name = "remark", length = 255)
	protected String remark;

	/**
	 * updatable = false leaves create_passport_id and create_timestamp out of Hibernate's UPDATE
	 * statements, so changing them on a persisted entity changes only the in-memory value.
	 */
	@Column(name = "create_passport_id", updatable = false, length = 32)
	protected String createPassportId;

	@Column(name = "create_timestamp", updatable = false)
	protected Long createTimestamp;

	@Column(name = "modify_passport_id", length = 32)
	protected String modifyPassportId;

	@Column(name = "modify_timestamp")
	protected Long modifyTimestamp;

	@Column(name = "logic_delete_passport_id", length = 32)
	protected String logicDeletePassportId;

	@Column(name = "logic_delete_timestamp")
	protected Long logicDeleteTimestamp;

	/**
	 * All five formula fields are correlated subqueries on exquisoft_passport that run when the
	 * entity is loaded. Hibernate never writes them, they are null when the referenced passport id
	 * is null or has no matching row, and their setters affect only the loaded object.
	 */
	@Formula("(SELECT P.username FROM exquisoft_passport P WHERE P.id = create_passport_id)")
	protected String createPassportUsername;

	@Formula("(SELECT P.name FROM exquisoft_passport P WHERE P.id = create_passport_id)")
	protected String createPassportName;

	@Formula("(SELECT P.username FROM exquisoft_passport P WHERE P.id = modify_passport_id)")
	protected String modifyPassportUsername;

	@Formula("(SELECT P.name FROM exquisoft_passport P WHERE P.id = modify_passport_id)")
	protected String modifyPassportName;

	@Formula("(SELECT P.username FROM exquisoft_passport P WHERE P.id = logic_delete_passport_id)")
	protected String logicDeletePassportUsername;

	/**
	 * Hibernate checks this value on each update and then increments it, so an update made from a
	 * stale copy fails with an optimistic-lock error instead of overwriting newer data. Setting it
	 * by hand changes which stored version the update is checked against.
	 */
	@Version
	protected Long version;

	/**
	 * 初始化基础属性
	 * 
	 * <pre>
	 * 依据属性具体意义，为属性赋值以初始值
	 * </pre>
	 */
	public void initBaseProperties() {
		// StringUtils.isEmpty treats both null and "" as unset, so any flag that already holds
		// non-empty text is kept. For example, enable null becomes "y", while enable "n" stays
		// "n".
		if (StringUtils.isEmpty(this.enable)) {
			this.enable = "y";
		}
		if (StringUtils.isEmpty(this.locking)) {
			this.locking = "n";
		}
		if (StringUtils.isEmpty(this.logicDelete)) {
			this.logicDelete = "n";
		}
		// sortWeight is checked only for null, so an existing 0 or negative weight is kept: null
		// becomes 0 and 7 stays 7. The id, audit and version fields are left untouched by this
		// method.
		if (this.sortWeight == null) {
			this.sortWeight = 0;
		}
	}

	/**
	 * 获取 id-主键
	 * 
	 * @return id
	 */
	public String getId() {
		return this.id;
	}

	/**
	 * 设置id-主键
	 * 
	 * @param id 欲设置的id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 获取 enable-有效性
	 * 
	 * @return enable
	 */
	public String getEnable() {
		return this.enable;
	}

	/**
	 * 设置enable-有效性
	 * 
	 * @param enable 欲设置的enable
	 */
	public void setEnable(String enable) {
		this.enable = enable;
	}

	/**
	 * 获取 locking-锁定性
	 * 
	 * @return locking
	 */
	public String getLocking() {
		return this.locking;
	}

	/**
	 * 设置locking-锁定性
	 * 
	 * @param locking 欲设置的locking
	 */
	public void setLocking(String locking) {
		this.locking = locking;
	}

	/**
	 * 获取 sortWeight-排序权重
	 * 
	 * @return sortWeight
	 */
	public Integer getSortWeight() {
		return this.sortWeight;
	}

	/**
	 * 设置sortWeight-排序权重
	 * 
	 * @param sortWeight 欲设置的sortWeight
	 */
	public void setSortWeight(Integer sortWeight) {
		this.sortWeight = sortWeight;
	}

	/**
	 * 获取 logicDelete-逻辑删除
	 * 
	 * @return logicDelete
	 */
	public String getLogicDelete() {
		return this.logicDelete;
	}

	/**
	 * 设置logicDelete-逻辑删除
	 * 
	 * @param logicDelete 欲设置的logicDelete
	 */
	public void setLogicDelete(String logicDelete) {
		this.logicDelete = logicDelete;
	}

	/**
	 * 获取 remark-备注
	 * 
	 * @return remark
	 */
	public String getRemark() {
		return this.remark;
	}

	/**
	 * 设置remark-备注
	 * 
	 * @param remark 欲设置的remark
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 获取 createPassportId-创建者护照主键
	 * 
	 * @return createPassportId
	 */
	public String getCreatePassportId() {
		return this.createPassportId;
	}

	/**
	 * 设置createPassportId-创建者护照主键
	 * 
	 * @param createPassportId 欲设置的createPassportId
	 */
	public void setCreatePassportId(String createPassportId) {
		this.createPassportId = createPassportId;
	}

	/**
	 * 获取 createTimestamp-创建时间戳
	 * 
	 * @return createTimestamp
	 */
	public Long getCreateTimestamp() {
		return this.createTimestamp;
	}

	/**
	 * 设置createTimestamp-创建时间戳
	 * 
	 * @param createTimestamp 欲设置的createTimestamp
	 */
	public void setCreateTimestamp(Long createTimestamp) {
		this.createTimestamp = createTimestamp;
	}

	/**
	 * 获取 modifyPassportId-最后一次修改者护照主键
	 * 
	 * @return modifyPassportId
	 */
	public String getModifyPassportId() {
		return this.modifyPassportId;
	}

	/**
	 * 设置modifyPassportId-最后一次修改者护照主键
	 * 
	 * @param modifyPassportId 欲设置的modifyPassportId
	 */
	public void setModifyPassportId(String modifyPassportId) {
		this.modifyPassportId = modifyPassportId;
	}

	/**
	 * 获取 modifyTimestamp-最后一次修改时间戳
	 * 
	 * @return modifyTimestamp
	 */
	public Long getModifyTimestamp() {
		return this.modifyTimestamp;
	}

	/**
	 * 设置modifyTimestamp-最后一次修改时间戳
	 * 
	 * @param modifyTimestamp 欲设置的modifyTimestamp
	 */
	public void setModifyTimestamp(Long modifyTimestamp) {
		this.modifyTimestamp = modifyTimestamp;
	}

	/**
	 * 获取 logicDeletePassportId-逻辑删除护照主键
	 * 
	 * @return logicDeletePassportId
	 */
	public String getLogicDeletePassportId() {
		return this.logicDeletePassportId;
	}

	/**
	 * 设置logicDeletePassportId-逻辑删除护照主键
	 * 
	 * @param logicDeletePassportId 欲设置的logicDeletePassportId
	 */
	public void setLogicDeletePassportId(String logicDeletePassportId) {
		this.logicDeletePassportId = logicDeletePassportId;
	}

	/**
	 * 获取 logicDeleteTimestamp-逻辑删除时间戳
	 * 
	 * @return logicDeleteTimestamp
	 */
	public Long getLogicDeleteTimestamp() {
		return this.logicDeleteTimestamp;
	}

	/**
	 * 设置logicDeleteTimestamp-逻辑删除时间戳
	 * 
	 * @param logicDeleteTimestamp 欲设置的logicDeleteTimestamp
	 */
	public void setLogicDeleteTimestamp(Long logicDeleteTimestamp) {
		this.logicDeleteTimestamp = logicDeleteTimestamp;
	}

	/**
	 * 获取 createPassportUsername-创建者护照用户名
	 * 
	 * @return createPassportUsername
	 */
	public String getCreatePassportUsername() {
		return this.createPassportUsername;
	}

	/**
	 * 设置createPassportUsername-创建者护照用户名
	 * 
	 * @param createPassportUsername 欲设置的createPassportUsername
	 */
	public void setCreatePassportUsername(String createPassportUsername) {
		this.createPassportUsername = createPassportUsername;
	}

	/**
	 * 获取 modifyPassportUsername-最后一次修改者护照用户名
	 * 
	 * @return modifyPassportUsername
	 */
	public String getModifyPassportUsername() {
		return this.modifyPassportUsername;
	}

	/**
	 * 设置modifyPassportUsername-最后一次修改者护照用户名
	 * 
	 * @param modifyPassportUsername 欲设置的modifyPassportUsername
	 */
	public void setModifyPassportUsername(String modifyPassportUsername) {
		this.modifyPassportUsername = modifyPassportUsername;
	}

	/**
	 * 获取 logicDeletePassportUsername-逻辑删除护照用户名
	 * 
	 * @return logicDeletePassportUsername
	 */
	public String getLogicDeletePassportUsername() {
		return this.logicDeletePassportUsername;
	}

	/**
	 * 设置logicDeletePassportUsername-逻辑删除护照用户名
	 * 
	 * @param logicDeletePassportUsername 欲设置的logicDeletePassportUsername
	 */
	public void setLogicDeletePassportUsername(String logicDeletePassportUsername) {
		this.logicDeletePassportUsername = logicDeletePassportUsername;
	}

	/**
	 * 获取 version-java乐观锁
	 * 
	 * @return version
	 */
	public Long getVersion() {
		return this.version;
	}

	/**
	 * 设置version-java乐观锁
	 * 
	 * @param version 欲设置的version
	 */
	public void setVersion(Long version) {
		this.version = version;
	}

	/**
	 * 获取 createPassportName-创建者护照姓名
	 * 
	 * @return createPassportName
	 */
	public String getCreatePassportName() {
		return createPassportName;
	}

	/**
	 * 设置createPassportName-创建者护照姓名
	 * 
	 * @param createPassportName 欲设置的createPassportName
	 */
	public void setCreatePassportName(String createPassportName) {
		this.createPassportName = createPassportName;
	}

	/**
	 * 获取 modifyPassportName-最后一次修改护照姓名
	 * 
	 * @return modifyPassportName
	 */
	public String getModifyPassportName() {
		return modifyPassportName;
	}

	/**
	 * 设置modifyPassportName-最后一次修改护照姓名
	 * 
	 * @param modifyPassportName 欲设置的modifyPassportName
	 */
	public void setModifyPassportName(String modifyPassportName) {
		this.modifyPassportName = modifyPassportName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Compares every non-static, non-transient field by reflection, id and version included.
		// It returns false unless one object's class is an instance of the other's.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Derived from the same fields as equals, so a new entity's hash changes once its id and
		// version are assigned on save.
		return HashCodeBuilder.reflectionHashCode(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Lists every field by reflection, including the passport usernames and names loaded by
		// the formulas.
		return ToStringBuilder.reflectionToString(this);
	}

}
