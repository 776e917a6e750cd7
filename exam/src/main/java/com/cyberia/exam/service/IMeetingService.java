package com.cyberia.exam.service;

import com.cyberia.exam.entity.Meeting;
import com.cyberia.exam.exception.ExamException;

import java.io.File;
import java.util.Collection;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface IMeetingService {

	/**
	 * 保存
	 * 
	 * @param meeting
	 * @throws ExamException
	 * @return Meeting
	 */
	public Meeting save(Meeting meeting) throws ExamException;

	/**
	 * 批量保存
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<Meeting> batchSave(Collection<Meeting> addRecords, Collection<Meeting> fullRecords)
			throws ExamException;

	/**
	 * 修改
	 * 
	 * @param meeting
	 * @throws ExamException
	 * @return Meeting
	 */
	public Meeting modify(Meeting meeting) throws ExamException;

	/**
	 * 批量修改
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection集合
	 */
	public Collection<Meeting> batchModify(Collection<Meeting> addRecords, Collection<Meeting> fullRecords)
			throws ExamException;

	/**
	 * 删除
	 * 
	 * @param meeting
	 * @throws ExamException
	 */
	public void remove(Meeting meeting) throws ExamException;

	/**
	 * 批量删除
	 * 
	 * @param fullRecords
	 * @throws ExamException
	 */
	public Collection<Meeting> batchRemove(Collection<Meeting> fullRecords) throws ExamException;

	/**
	 * 查询
	 * 
	 * @param meeting
	 * @param sort
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<Meeting> search(Meeting meeting, Sort sort) throws ExamException;

	/**
	 * 根据id获取
	 * 
	 * @param id
	 * @return meeting
	 */
	public Meeting getById(String id) throws ExamException;

	/**
	 * 分页查询
	 * 
	 * @param meeting
	 * @param pageable
	 * @throws ExamException
	 * @return Page实体
	 */
	public Page<Meeting> pageableSearch(Meeting meeting, Pageable pageable) throws ExamException;

	/**
	 * 导入专家抽选包
	 * 
	 * @param zipFile
	 * @throws ExamException
	 */
	public Meeting importExamPackage(File zipFile) throws ExamException;
	
	/**
	 * 开始评审
	 * 
	 * @param meeting
	 * @throws ExamException
	 */
	public Meeting begin(Meeting meeting) throws ExamException;
}
