/*
 * Spring Data JPA CRUD and paging access to ReportRecord, keyed by String id.
 */
package com.cyberia.exam.repository;

import com.cyberia.exam.entity.ReportRecord;

import org.springframework.data.jpa.repository.JpaRepository;

public interface IReportRecordRepository extends JpaRepository<ReportRecord, String> {

}
