package com.cyberia.exam.service;

import com.cyberia.exam.entity.AttachmentExam;
import com.cyberia.exam.exception.ExamException;

import java.util.Collection;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

/**
 * Service contract for AttachmentExam records, with the same method set as the other entity
 * services in this package. search pairs an AttachmentExam argument with a Spring Data Sort and
 * returns an unpaged Collection. pageableSearch takes a Pageable instead and returns a Page, which
 * also carries the total count. All methods may fail with the checked ExamException, and any
 * signature change must be made in every implementing class.
 */
public interface IAttachmentExamService {

	/**
	 * 保存
	 * 
	 * @param attachmentExam
	 * @throws ExamException
	 * @return AttachmentExam
	 */
	public AttachmentExam save(AttachmentExam attachmentExam) throws ExamException;

	/**
	 * 批量保存
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<AttachmentExam> batchSave(Collection<AttachmentExam> addRecords,
			Collection<AttachmentExam> fullRecords) throws ExamException;

	/**
	 * 修改
	 * 
	 * @param attachmentExam
	 * @throws ExamException
	 * @return AttachmentExam
	 */
	public AttachmentExam modify(AttachmentExam attachmentExam) throws ExamException;

	/**
	 * 批量修改
	 * 
	 * @param addRecords
	 * @param fullRecords
	 * @throws ExamException
	 * @return Collection集合
	 */
	public Collection<AttachmentExam> batchModify(Collection<AttachmentExam> addRecords,
			Collection<AttachmentExam> fullRecords) throws ExamException;

	/**
	 * 删除
	 * 
	 * @param attachmentExam
	 * @throws ExamException
	 */
	public void remove(AttachmentExam attachmentExam) throws ExamException;

	/**
	 * 批量删除
	 * 
	 * @param fullRecords
	 * @throws ExamException
	 */
	public Collection<AttachmentExam> batchRemove(Collection<AttachmentExam> fullRecords) throws ExamException;

	/**
	 * 查询
	 * 
	 * @param attachmentExam
	 * @param sort
	 * @throws ExamException
	 * @return Collection实体
	 */
	public Collection<AttachmentExam> search(AttachmentExam attachmentExam, Sort sort) throws ExamException;

	/**
	 * 根据id获取
	 * 
	 * @param id
	 * @return attachmentExam
	 */
	public AttachmentExam getById(String id) throws ExamException;

	/**
	 * 分页查询
	 * 
	 * @param attachmentExam
	 * @param pageable
	 * @throws ExamException
	 * @return Page实体
	 */
	public Page<AttachmentExam> pageableSearch(AttachmentExam attachmentExam, Pageable pageable) throws ExamException;
}
