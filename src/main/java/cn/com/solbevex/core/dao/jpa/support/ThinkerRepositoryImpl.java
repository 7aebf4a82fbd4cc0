/*
 * Generic JPA repository base that keeps all standard CRUD methods and adds paged
 * query-by-example, taking the entity class and entity manager from whoever builds it.
 */
package cn.com.solbevex.core.dao.jpa.support;

import java.io.Serializable;

import javax.persistence.EntityManager;

import org.springframework.data.domain.Example;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;

public class ThinkerRepositoryImpl<T, ID extends Serializable> extends SimpleJpaRepository<T, ID> implements ThinkerRepository<T, ID> {

    public ThinkerRepositoryImpl(Class<T> domainClass, EntityManager entityManager) {
        super(domainClass, entityManager);
    }

    /**
     * Builds the probe with the default example matcher, which ignores null properties, so only
     * set fields filter; an all-null probe matches every row.
     */
    public Page<T> findByAuto(T entity, Pageable pageable) {
        return findAll(Example.of(entity), pageable);
    }
}
