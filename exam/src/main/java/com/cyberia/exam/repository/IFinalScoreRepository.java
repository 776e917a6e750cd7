/*
 * Spring Data JPA CRUD and paging for FinalScore, keyed by String id.
 */
package com.cyberia.exam.repository;

import com.cyberia.exam.entity.FinalScore;

import org.springframework.data.jpa.repository.JpaRepository;

public interface IFinalScoreRepository extends JpaRepository<FinalScore, String> {

}
