package com.cyberia.exam.service;

import com.cyberia.exam.entity.ReportProjectConfig;
import com.cyberia.exam.exception.ExamException;

import java.util.Collection;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * Service contract for ReportProjectConfig records. All methods declare the checked ExamException.
 * Batch save and modify take addRecords and fullRecords and return a Collection. batchRemove takes
 * only fullRecords yet still returns a Collection, unlike remove, which returns nothing. search
 * returns every match in Sort order, while pageableSearch limits results through a zero-based
 * Spring Data Pageable and returns a Page with totals.
 */
public interface IReportProjectConfigService {

	/**
	 * 保存
	 * 
	 * @param reportProjectConfig
	 * @throws ExamException
	 * @return ReportProjectConfig
	 */
	public ReportProjectConfig save(ReportProjectConfig reportProjectConfig) throws ExamException;

	/**
	 * 批量保存
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<ReportProjectConfig> batchSave(Collection<ReportProjectConfig> addRecords,
			Collection<ReportProjectConfig> fullRecords) throws ExamException;

	/**
	 * 修改
	 * 
	 * @param reportProjectConfig
	 * @throws ExamException
	 * @return ReportProjectConfig
	 */
	public ReportProjectConfig modify(ReportProjectConfig reportProjectConfig) throws ExamException;

	/**
	 * 批量修改
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection集合
	 */
	public Collection<ReportProjectConfig> batchModify(Collection<ReportProjectConfig> addRecords,
			Collection<ReportProjectConfig> fullRecords) throws ExamException;

	/**
	 * 删除
	 * 
	 * @param reportProjectConfig
	 * @throws ExamException
	 */
	public void remove(ReportProjectConfig reportProjectConfig) throws ExamException;

	/**
	 * 批量删除
	 * 
	 * @param fullRecords
	 * @throws ExamException
	 */
	public Collection<ReportProjectConfig> batchRemove(Collection<ReportProjectConfig> fullRecords)
			throws ExamException;

	/**
	 * 查询
	 * 
	 * @param reportProjectConfig
	 * @param sort
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<ReportProjectConfig> search(ReportProjectConfig reportProjectConfig, Sort sort)
			throws ExamException;

	/**
	 * 根据id获取
	 * 
	 * @param id
	 * @return reportProjectConfig
	 */
	public ReportProjectConfig getById(String id) throws ExamException;

	/**
	 * 分页查询
	 * 
	 * @param reportProjectConfig
	 * @param pageable
	 * @throws ExamException
	 * @return Page实体
	 */
	public Page<ReportProjectConfig> pageableSearch(ReportProjectConfig reportProjectConfig, Pageable pageable)
			throws ExamException;
}
