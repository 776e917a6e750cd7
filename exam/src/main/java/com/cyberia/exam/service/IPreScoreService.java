package com.cyberia.exam.service;

import com.cyberia.exam.entity.PreScore;
import com.cyberia.exam.exception.ExamException;

import java.util.Collection;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * Service contract for PreScore records. Beyond the shared CRUD set, it adds copy(fromExpertId,
 * toExpertId), which returns a Collection of PreScore. The argument order matters: the first
 * String is the source expert and the second is the target. Swapping them copies in the opposite
 * direction. Like every other method, copy declares the checked ExamException.
 */
public interface IPreScoreService {

	/**
	 * 保存
	 * 
	 * @param preScore
	 * @throws ExamException
	 * @return PreScore
	 */
	public PreScore save(PreScore preScore) throws ExamException;

	/**
	 * 批量保存
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<PreScore> batchSave(Collection<PreScore> addRecords, Collection<PreScore> fullRecords)
			throws ExamException;

	/**
	 * 修改
	 * 
	 * @param preScore
	 * @throws ExamException
	 * @return PreScore
	 */
	public PreScore modify(PreScore preScore) throws ExamException;

	/**
	 * 批量修改
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection集合
	 */
	public Collection<PreScore> batchModify(Collection<PreScore> addRecords, Collection<PreScore> fullRecords)
			throws ExamException;

	/**
	 * 删除
	 * 
	 * @param preScore
	 * @throws ExamException
	 */
	public void remove(PreScore preScore) throws ExamException;

	/**
	 * 批量删除
	 * 
	 * @param fullRecords
	 * @throws ExamException
	 */
	public Collection<PreScore> batchRemove(Collection<PreScore> fullRecords) throws ExamException;

	/**
	 * 查询
	 * 
	 * @param preScore
	 * @param sort
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<PreScore> search(PreScore preScore, Sort sort) throws ExamException;

	/**
	 * 根据id获取
	 * 
	 * @param id
	 * @return preScore
	 */
	public PreScore getById(String id) throws ExamException;

	/**
	 * 分页查询
	 * 
	 * @param preScore
	 * @param pageable
	 * @throws ExamException
	 * @return Page实体
	 */
	public Page<PreScore> pageableSearch(PreScore preScore, Pageable pageable) throws ExamException;

	/**
	 * 拷贝其他专家的预审评分
	 * 
	 * @param fromExpertId 源专家ID
	 * @param toExpertId   新专家ID
	 * @throws ExamException
	 */
	public Collection<PreScore> copy(String fromExpertId, String toExpertId) throws ExamException;
}
