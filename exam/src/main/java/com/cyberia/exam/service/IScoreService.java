package com.cyberia.exam.service;

import com.cyberia.exam.entity.Score;
import com.cyberia.exam.exception.ExamException;

import java.util.Collection;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * Service contract for Score records. Every method declares the checked ExamException. Batch save
 * and modify need both addRecords and fullRecords, and batchRemove takes only fullRecords. getById
 * uses a String id. search returns all matches in Sort order, while pageableSearch returns one
 * Spring Data Page selected by the Pageable.
 */
public interface IScoreService {

	/**
	 * 保存
	 * 
	 * @param score
	 * @throws ExamException
	 * @return Score
	 */
	public Score save(Score score) throws ExamException;

	/**
	 * 批量保存
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<Score> batchSave(Collection<Score> addRecords, Collection<Score> fullRecords)
			throws ExamException;

	/**
	 * 修改
	 * 
	 * @param score
	 * @throws ExamException
	 * @return Score
	 */
	public Score modify(Score score) throws ExamException;

	/**
	 * 批量修改
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection集合
	 */
	public Collection<Score> batchModify(Collection<Score> addRecords, Collection<Score> fullRecords)
			throws ExamException;

	/**
	 * 删除
	 * 
	 * @param score
	 * @throws ExamException
	 */
	public void remove(Score score) throws ExamException;

	/**
	 * 批量删除
	 * 
	 * @param fullRecords
	 * @throws ExamException
	 */
	public Collection<Score> batchRemove(Collection<Score> fullRecords) throws ExamException;

	/**
	 * 查询
	 * 
	 * @param score
	 * @param sort
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<Score> search(Score score, Sort sort) throws ExamException;

	/**
	 * 根据id获取
	 * 
	 * @param id
	 * @return score
	 */
	public Score getById(String id) throws ExamException;

	/**
	 * 分页查询
	 * 
	 * @param score
	 * @param pageable
	 * @throws ExamException
	 * @return Page实体
	 */
	public Page<Score> pageableSearch(Score score, Pageable pageable) throws ExamException;
}
