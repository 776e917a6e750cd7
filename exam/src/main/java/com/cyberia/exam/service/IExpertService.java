package com.cyberia.exam.service;

import com.cyberia.exam.entity.Expert;
import com.cyberia.exam.exception.ExamException;

import java.util.Collection;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * Service contract for Expert records. Batch save and modify take addRecords and fullRecords as
 * separate collections, so callers pass both even when they hold the same items. getById takes a
 * String id. search returns an unpaged Collection ordered by the given Sort, and pageableSearch
 * returns a Spring Data Page. Every method declares the checked ExamException.
 */
public interface IExpertService {

	/**
	 * 保存
	 * 
	 * @param expert
	 * @throws ExamException
	 * @return Expert
	 */
	public Expert save(Expert expert) throws ExamException;

	/**
	 * 批量保存
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<Expert> batchSave(Collection<Expert> addRecords, Collection<Expert> fullRecords)
			throws ExamException;

	/**
	 * 修改
	 * 
	 * @param expert
	 * @throws ExamException
	 * @return Expert
	 */
	public Expert modify(Expert expert) throws ExamException;

	/**
	 * 批量修改
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection集合
	 */
	public Collection<Expert> batchModify(Collection<Expert> addRecords, Collection<Expert> fullRecords)
			throws ExamException;

	/**
	 * 删除
	 * 
	 * @param expert
	 * @throws ExamException
	 */
	public void remove(Expert expert) throws ExamException;

	/**
	 * 批量删除
	 * 
	 * @param fullRecords
	 * @throws ExamException
	 */
	public Collection<Expert> batchRemove(Collection<Expert> fullRecords) throws ExamException;

	/**
	 * 查询
	 * 
	 * @param expert
	 * @param sort
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<Expert> search(Expert expert, Sort sort) throws ExamException;

	/**
	 * 根据id获取
	 * 
	 * @param id
	 * @return expert
	 */
	public Expert getById(String id) throws ExamException;

	/**
	 * 分页查询
	 * 
	 * @param expert
	 * @param pageable
	 * @throws ExamException
	 * @return Page实体
	 */
	public Page<Expert> pageableSearch(Expert expert, Pageable pageable) throws ExamException;
}
