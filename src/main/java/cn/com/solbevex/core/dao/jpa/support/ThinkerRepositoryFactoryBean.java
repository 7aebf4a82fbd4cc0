/*
 * Replaces the JPA repository factory so that repositories are backed by ThinkerRepositoryImpl
 * instead of the default SimpleJpaRepository. Spring creates one of these factory beans for each
 * repository interface. createRepositoryFactory returns the nested factory, which builds the
 * implementation from the domain type and the EntityManager.
 */
package cn.com.solbevex.core.dao.jpa.support;

import java.io.Serializable;

import javax.persistence.EntityManager;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.support.JpaRepositoryFactory;
import org.springframework.data.jpa.repository.support.JpaRepositoryFactoryBean;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;
import org.springframework.data.repository.core.RepositoryInformation;
import org.springframework.data.repository.core.RepositoryMetadata;
import org.springframework.data.repository.core.support.RepositoryFactorySupport;

public class ThinkerRepositoryFactoryBean<T extends JpaRepository<S, ID>, S, ID extends Serializable> extends JpaRepositoryFactoryBean<T, S, ID> {

    public ThinkerRepositoryFactoryBean(Class<? extends T> repositoryInterface) {
        super(repositoryInterface);
    }

    protected RepositoryFactorySupport createRepositoryFactory(EntityManager entityManager) {
        return new ThinkerRepositoryFactory(entityManager);
    }

    private static class ThinkerRepositoryFactory extends JpaRepositoryFactory {
        public ThinkerRepositoryFactory(EntityManager entityManager) {
            super(entityManager);
        }

        /**
         * The domain type from the repository information is cast to Class<T> without a check. The
         * returned instance is used as the target behind each repository proxy.
         */
        protected <T, ID extends Serializable> SimpleJpaRepository<?, ?> getTargetRepository(RepositoryInformation information, EntityManager entityManager) {
            return new ThinkerRepositoryImpl<T, ID>((Class<T>) information.getDomainType(), entityManager);
        }

        /**
         * This must name the same class that getTargetRepository creates, because Spring Data
         * checks against this class which repository methods the base implementation provides.
         */
        protected Class<?> getRepositoryBaseClass(RepositoryMetadata metadata) {
            return ThinkerRepositoryImpl.class;
        }
    }
}
