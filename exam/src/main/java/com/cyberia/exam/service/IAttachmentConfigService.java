package com.cyberia.exam.service;

import com.cyberia.exam.entity.AttachmentConfig;
import com.cyberia.exam.exception.ExamException;

import java.util.Collection;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * Service contract for AttachmentConfig records. Every method declares the checked ExamException,
 * so each caller must catch it or declare it in turn. The batch save and modify methods take two
 * collections, addRecords and fullRecords, and return a collection. batchRemove also returns a
 * collection, even though the single remove returns nothing. Ids are Strings, and paging uses the
 * Spring Data Pageable, whose page index starts at zero.
 */
public interface IAttachmentConfigService {

	/**
	 * 保存
	 * 
	 * @param attachmentConfig
	 * @throws ExamException
	 * @return AttachmentConfig
	 */
	public AttachmentConfig save(AttachmentConfig attachmentConfig) throws ExamException;

	/**
	 * 批量保存
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<AttachmentConfig> batchSave(Collection<AttachmentConfig> addRecords,
			Collection<AttachmentConfig> fullRecords) throws ExamException;

	/**
	 * 修改
	 * 
	 * @param attachmentConfig
	 * @throws ExamException
	 * @return AttachmentConfig
	 */
	public AttachmentConfig modify(AttachmentConfig attachmentConfig) throws ExamException;

	/**
	 * 批量修改
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection集合
	 */
	public Collection<AttachmentConfig> batchModify(Collection<AttachmentConfig> addRecords,
			Collection<AttachmentConfig> fullRecords) throws ExamException;

	/**
	 * 删除
	 * 
	 * @param attachmentConfig
	 * @throws ExamException
	 */
	public void remove(AttachmentConfig attachmentConfig) throws ExamException;

	/**
	 * 批量删除
	 * 
	 * @param fullRecords
	 * @throws ExamException
	 */
	public Collection<AttachmentConfig> batchRemove(Collection<AttachmentConfig> fullRecords) throws ExamException;

	/**
	 * 查询
	 * 
	 * @param attachmentConfig
	 * @param sort
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<AttachmentConfig> search(AttachmentConfig attachmentConfig, Sort sort) throws ExamException;

	/**
	 * 根据id获取
	 * 
	 * @param id
	 * @return attachmentConfig
	 */
	public AttachmentConfig getById(String id) throws ExamException;

	/**
	 * 分页查询
	 * 
	 * @param attachmentConfig
	 * @param pageable
	 * @throws ExamException
	 * @return Page实体
	 */
	public Page<AttachmentConfig> pageableSearch(AttachmentConfig attachmentConfig, Pageable pageable)
			throws ExamException;
}
