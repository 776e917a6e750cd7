package com.cyberia.exam.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Discipline group in exam_discipline_group, one per imported meeting. meetingId holds the
 * meeting's old_meeting_id.
 */
@Entity
@Table(name = "exam_discipline_group")
public class DisciplineGroup extends BaseEntity {
	private static final long serialVersionUID = 1L;

	@Column(name = "name", nullable = false, length = 128)
	protected String name;

	@Column(name = "meeting_id", nullable = false, length = 32)
	protected String meetingId;

	/**
	 * 获取 name-名称
	 * 
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置name-名称
	 * 
	 * @param name 欲设置的name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取 meetingId-会议主键
	 * 
	 * @return meetingId
	 */
	public String getMeetingId() {
		return meetingId;
	}

	/**
	 * 设置meetingId-会议主键
	 * 
	 * @param meetingId 欲设置的meetingId
	 */
	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}
}
