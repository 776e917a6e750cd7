/*
 * Spring Data JPA CRUD and paging access to ReportProjectConfig entities, keyed by String id.
 */
package com.cyberia.exam.repository;

import com.cyberia.exam.entity.ReportProjectConfig;

import org.springframework.data.jpa.repository.JpaRepository;

public interface IReportProjectConfigRepository extends JpaRepository<ReportProjectConfig, String> {

}
