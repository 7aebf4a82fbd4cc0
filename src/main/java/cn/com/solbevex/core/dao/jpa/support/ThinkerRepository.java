/*
 * Base repository interface that joins JPA CRUD and paging with Specification queries. It adds
 * findByAuto, which takes an entity and a Pageable and returns one page of results.
 */
package cn.com.solbevex.core.dao.jpa.support;

import java.io.Serializable;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface ThinkerRepository<T, ID extends Serializable> extends JpaRepository<T, ID>, JpaSpecificationExecutor<T> {
    Page<T> findByAuto(T entity, Pageable pageable);
}
