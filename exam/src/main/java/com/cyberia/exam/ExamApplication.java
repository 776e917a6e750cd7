/*
 * Starts the Spring Boot application and widens component, entity, JPA repository and servlet
 * scanning to two base package trees, so beans, entities, repositories and annotated servlets from
 * both are registered.
 */
package com.cyberia.exam;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

@SpringBootApplication
@ComponentScan(basePackages = {"net.exquisoft", "com.cyberia"})
@EntityScan(basePackages = {"net.exquisoft", "com.cyberia"})
@EnableJpaRepositories(basePackages = {"net.exquisoft", "com.cyberia"})
@ServletComponentScan(basePackages = {"net.exquisoft", "com.cyberia"})
public class ExamApplication {

	public static void main(String[] args) {
		// Builds and refreshes the application context with this class as its configuration
		// source, passing command-line arguments through.
		SpringApplication.run(ExamApplication.class, args);
	}
}
