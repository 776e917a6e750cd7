/*
 * Spring Data JPA CRUD and paging access to ScoreCriterion, keyed by String id.
 */
package com.cyberia.exam.repository;

import com.cyberia.exam.entity.ScoreCriterion;

import org.springframework.data.jpa.repository.JpaRepository;

public interface IScoreCriterionRepository extends JpaRepository<ScoreCriterion, String> {

}
