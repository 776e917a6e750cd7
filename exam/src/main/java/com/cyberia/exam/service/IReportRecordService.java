package com.cyberia.exam.service;

import com.cyberia.exam.entity.ReportRecord;
import com.cyberia.exam.exception.ExamException;

import java.util.Collection;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * Service contract for ReportRecord records, sharing the method set of the other entity services
 * in this package. getById takes a String id. search takes a ReportRecord argument plus a Sort.
 * pageableSearch swaps the Sort for a Pageable and returns a Spring Data Page. Every method
 * declares the checked ExamException, so callers must catch or propagate it.
 */
public interface IReportRecordService {

	/**
	 * 保存
	 * 
	 * @param reportRecord
	 * @throws ExamException
	 * @return ReportRecord
	 */
	public ReportRecord save(ReportRecord reportRecord) throws ExamException;

	/**
	 * 批量保存
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<ReportRecord> batchSave(Collection<ReportRecord> addRecords, Collection<ReportRecord> fullRecords)
			throws ExamException;

	/**
	 * 修改
	 * 
	 * @param reportRecord
	 * @throws ExamException
	 * @return ReportRecord
	 */
	public ReportRecord modify(ReportRecord reportRecord) throws ExamException;

	/**
	 * 批量修改
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection集合
	 */
	public Collection<ReportRecord> batchModify(Collection<ReportRecord> addRecords,
			Collection<ReportRecord> fullRecords) throws ExamException;

	/**
	 * 删除
	 * 
	 * @param reportRecord
	 * @throws ExamException
	 */
	public void remove(ReportRecord reportRecord) throws ExamException;

	/**
	 * 批量删除
	 * 
	 * @param fullRecords
	 * @throws ExamException
	 */
	public Collection<ReportRecord> batchRemove(Collection<ReportRecord> fullRecords) throws ExamException;

	/**
	 * 查询
	 * 
	 * @param reportRecord
	 * @param sort
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<ReportRecord> search(ReportRecord reportRecord, Sort sort) throws ExamException;

	/**
	 * 根据id获取
	 * 
	 * @param id
	 * @return reportRecord
	 */
	public ReportRecord getById(String id) throws ExamException;

	/**
	 * 分页查询
	 * 
	 * @param reportRecord
	 * @param pageable
	 * @throws ExamException
	 * @return Page实体
	 */
	public Page<ReportRecord> pageableSearch(ReportRecord reportRecord, Pageable pageable) throws ExamException;
}
