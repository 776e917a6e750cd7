/*
 * Spring Data JPA CRUD and paging for Expert, keyed by String id.
 */
package com.cyberia.exam.repository;

import com.cyberia.exam.entity.Expert;

import org.springframework.data.jpa.repository.JpaRepository;

public interface IExpertRepository extends JpaRepository<Expert, String> {

}
