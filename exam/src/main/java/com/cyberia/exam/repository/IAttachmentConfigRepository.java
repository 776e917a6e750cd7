/*
 * Spring Data JPA CRUD and paging access to AttachmentConfig, keyed by String id.
 */
package com.cyberia.exam.repository;

import com.cyberia.exam.entity.AttachmentConfig;

import org.springframework.data.jpa.repository.JpaRepository;

public interface IAttachmentConfigRepository extends JpaRepository<AttachmentConfig, String> {

}
