/*
 * Spring Data JPA CRUD and paging for Meeting, keyed by String id.
 */
package com.cyberia.exam.repository;

import com.cyberia.exam.entity.Meeting;

import org.springframework.data.jpa.repository.JpaRepository;

public interface IMeetingRepository extends JpaRepository<Meeting, String> {

}
