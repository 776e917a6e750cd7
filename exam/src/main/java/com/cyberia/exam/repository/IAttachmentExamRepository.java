/*
 * Spring Data JPA CRUD and paging access to AttachmentExam, keyed by String id.
 */
package com.cyberia.exam.repository;

import com.cyberia.exam.entity.AttachmentExam;

import org.springframework.data.jpa.repository.JpaRepository;

public interface IAttachmentExamRepository extends JpaRepository<AttachmentExam, String> {

}
