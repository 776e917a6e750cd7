/*
 * Spring Data JPA CRUD and paging for PreScore, keyed by String id.
 */
package com.cyberia.exam.repository;

import com.cyberia.exam.entity.PreScore;

import org.springframework.data.jpa.repository.JpaRepository;

public interface IPreScoreRepository extends JpaRepository<PreScore, String> {

}
