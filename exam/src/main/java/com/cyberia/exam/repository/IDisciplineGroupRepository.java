package com.cyberia.exam.repository;

import com.cyberia.exam.entity.DisciplineGroup;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 专家专业人员字典接口
 */

public interface IDisciplineGroupRepository extends JpaRepository<DisciplineGroup, String> {

}
