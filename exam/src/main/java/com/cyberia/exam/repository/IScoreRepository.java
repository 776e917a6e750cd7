/*
 * Spring Data JPA CRUD and paging for Score, keyed by String id.
 */
package com.cyberia.exam.repository;

import com.cyberia.exam.entity.Score;

import org.springframework.data.jpa.repository.JpaRepository;

public interface IScoreRepository extends JpaRepository<Score, String> {

}
