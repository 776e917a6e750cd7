package com.cyberia.exam.service;

import com.cyberia.exam.entity.FinalScore;
import com.cyberia.exam.exception.ExamException;

import java.util.Collection;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * Service contract for FinalScore records. Each method declares the checked ExamException, so
 * callers must catch or rethrow it. batchSave and batchModify take both addRecords and fullRecords
 * and return a Collection. batchRemove takes only fullRecords. Paging goes through Spring Data
 * Pageable, whose page index is zero-based, and search uses Sort without any limit.
 */
public interface IFinalScoreService {

	/**
	 * 保存
	 * 
	 * @param finalScore
	 * @throws ExamException
	 * @return FinalScore
	 */
	public FinalScore save(FinalScore finalScore) throws ExamException;

	/**
	 * 批量保存
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<FinalScore> batchSave(Collection<FinalScore> addRecords, Collection<FinalScore> fullRecords)
			throws ExamException;

	/**
	 * 修改
	 * 
	 * @param finalScore
	 * @throws ExamException
	 * @return FinalScore
	 */
	public FinalScore modify(FinalScore finalScore) throws ExamException;

	/**
	 * 批量修改
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection集合
	 */
	public Collection<FinalScore> batchModify(Collection<FinalScore> addRecords, Collection<FinalScore> fullRecords)
			throws ExamException;

	/**
	 * 删除
	 * 
	 * @param finalScore
	 * @throws ExamException
	 */
	public void remove(FinalScore finalScore) throws ExamException;

	/**
	 * 批量删除
	 * 
	 * @param fullRecords
	 * @throws ExamException
	 */
	public Collection<FinalScore> batchRemove(Collection<FinalScore> fullRecords) throws ExamException;

	/**
	 * 查询
	 * 
	 * @param finalScore
	 * @param sort
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<FinalScore> search(FinalScore finalScore, Sort sort) throws ExamException;

	/**
	 * 根据id获取
	 * 
	 * @param id
	 * @return finalScore
	 */
	public FinalScore getById(String id) throws ExamException;

	/**
	 * 分页查询
	 * 
	 * @param finalScore
	 * @param pageable
	 * @throws ExamException
	 * @return Page实体
	 */
	public Page<FinalScore> pageableSearch(FinalScore finalScore, Pageable pageable) throws ExamException;
}
