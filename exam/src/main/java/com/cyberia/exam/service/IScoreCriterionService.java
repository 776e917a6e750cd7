package com.cyberia.exam.service;

import com.cyberia.exam.entity.ScoreCriterion;
import com.cyberia.exam.exception.ExamException;

import java.util.Collection;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * Service contract for ScoreCriterion records. Single-record save and modify return an entity, and
 * remove returns nothing. batchSave and batchModify take addRecords and fullRecords. All batch
 * methods return a Collection. search gives an unpaged, sorted Collection, and pageableSearch
 * gives a Spring Data Page whose page index starts at zero. ExamException is checked and declared
 * on every method.
 */
public interface IScoreCriterionService {
	/**
	 * 保存
	 * 
	 * @param scoreCriterion
	 * @throws ExamException
	 * @return ScoreCriterion
	 */
	public ScoreCriterion save(ScoreCriterion scoreCriterion) throws ExamException;

	/**
	 * 批量保存
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<ScoreCriterion> batchSave(Collection<ScoreCriterion> addRecords,
			Collection<ScoreCriterion> fullRecords) throws ExamException;

	/**
	 * 修改
	 * 
	 * @param scoreCriterion
	 * @throws ExamException
	 * @return ScoreCriterion
	 */
	public ScoreCriterion modify(ScoreCriterion scoreCriterion) throws ExamException;

	/**
	 * 批量修改
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection集合
	 */
	public Collection<ScoreCriterion> batchModify(Collection<ScoreCriterion> addRecords,
			Collection<ScoreCriterion> fullRecords) throws ExamException;

	/**
	 * 删除
	 * 
	 * @param scoreCriterion
	 * @throws ExamException
	 */
	public void remove(ScoreCriterion scoreCriterion) throws ExamException;

	/**
	 * 批量删除
	 * 
	 * @param fullRecords
	 * @throws ExamException
	 */
	public Collection<ScoreCriterion> batchRemove(Collection<ScoreCriterion> fullRecords) throws ExamException;

	/**
	 * 查询
	 * 
	 * @param scoreCriterion
	 * @param sort
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<ScoreCriterion> search(ScoreCriterion scoreCriterion, Sort sort) throws ExamException;

	/**
	 * 根据id获取
	 * 
	 * @param id
	 * @return scoreCriterion
	 */
	public ScoreCriterion getById(String id) throws ExamException;

	/**
	 * 分页查询
	 * 
	 * @param scoreCriterion
	 * @param pageable
	 * @throws ExamException
	 * @return Page实体
	 */
	public Page<ScoreCriterion> pageableSearch(ScoreCriterion scoreCriterion, Pageable pageable) throws ExamException;
}
