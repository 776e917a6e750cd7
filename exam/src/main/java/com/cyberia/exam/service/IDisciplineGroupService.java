package com.cyberia.exam.service;

import com.cyberia.exam.entity.DisciplineGroup;
import com.cyberia.exam.exception.ExamException;

import java.util.Collection;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * Service contract for DisciplineGroup records. Single-record save and modify return an entity,
 * while remove returns nothing. The batch counterparts all return a Collection, batchRemove
 * included. getById takes a String id, not a numeric one. ExamException is checked and declared on
 * every method, so callers handle every failure through that one type. Adding a method without it
 * would force implementations to wrap their errors differently.
 */
public interface IDisciplineGroupService {

	/**
	 * 保存
	 * 
	 * @param disciplineGroup
	 * @throws ExamException
	 * @return DisciplineGroup
	 */
	public DisciplineGroup save(DisciplineGroup disciplineGroup) throws ExamException;

	/**
	 * 批量保存
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<DisciplineGroup> batchSave(Collection<DisciplineGroup> addRecords,
			Collection<DisciplineGroup> fullRecords) throws ExamException;

	/**
	 * 修改
	 * 
	 * @param disciplineGroup
	 * @throws ExamException
	 * @return DisciplineGroup
	 */
	public DisciplineGroup modify(DisciplineGroup disciplineGroup) throws ExamException;

	/**
	 * 批量修改
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection集合
	 */
	public Collection<DisciplineGroup> batchModify(Collection<DisciplineGroup> addRecords,
			Collection<DisciplineGroup> fullRecords) throws ExamException;

	/**
	 * 删除
	 * 
	 * @param disciplineGroup
	 * @throws ExamException
	 */
	public void remove(DisciplineGroup disciplineGroup) throws ExamException;

	/**
	 * 批量删除
	 * 
	 * @param fullRecords
	 * @throws ExamException
	 */
	public Collection<DisciplineGroup> batchRemove(Collection<DisciplineGroup> fullRecords) throws ExamException;

	/**
	 * 查询
	 * 
	 * @param disciplineGroup
	 * @param sort
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<DisciplineGroup> search(DisciplineGroup disciplineGroup, Sort sort) throws ExamException;

	/**
	 * 根据id获取
	 * 
	 * @param id
	 * @return disciplineGroup
	 */
	public DisciplineGroup getById(String id) throws ExamException;

	/**
	 * 分页查询
	 * 
	 * @param disciplineGroup
	 * @param pageable
	 * @throws ExamException
	 * @return Page实体
	 */
	public Page<DisciplineGroup> pageableSearch(DisciplineGroup disciplineGroup, Pageable pageable)
			throws ExamException;
}
