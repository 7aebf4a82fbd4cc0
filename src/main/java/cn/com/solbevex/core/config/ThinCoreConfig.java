/*
 * Central Spring setup for the application. It turns on async methods, scheduling, caching,
 * class-based AOP and transaction proxies, and scanning for servlet components, entities and JPA
 * repositories under cn.com.solbevex. It defines a RestTemplate, a JSON Redis template, a Jackson
 * serializer and a Redis-backed CacheManager that is built from the JSON template.
 */
package cn.com.solbevex.core.config;

import cn.com.solbevex.core.dao.jpa.support.ThinkerRepositoryFactoryBean;
import cn.com.solbevex.core.nosql.redis.JsonRedisTemplate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.data.redis.cache.RedisCacheManager;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.web.client.RestTemplate;

@EnableAsync
@EnableScheduling
@Configuration
@EnableCaching
@EnableAspectJAutoProxy(proxyTargetClass = true)
@EnableTransactionManagement(proxyTargetClass = true)
@ServletComponentScan(basePackages = {"cn.com.solbevex"})
@EntityScan(basePackages = {"cn.com.solbevex"})
@EnableJpaRepositories(basePackages = {"cn.com.solbevex"}, repositoryFactoryBeanClass = ThinkerRepositoryFactoryBean.class)
public class ThinCoreConfig {
    @Autowired
    private RestTemplateBuilder builder;

    @Bean
    @ConditionalOnMissingBean(name = "restTemplate")
    public RestTemplate restTemplate() {
        // Building through the Boot-supplied RestTemplateBuilder applies any customizers that are
        // registered on that builder.
        return builder.build();
    }

    @Bean
    public <T> RedisTemplate<String, T> jsonRedisTemplate(RedisConnectionFactory factory) {
        return new JsonRedisTemplate<T>(factory);
    }

    @Bean
    public RedisSerializer<Object> defaultSerializer(RedisConnectionFactory factory) {
        return new GenericJackson2JsonRedisSerializer();
    }

    @Bean
    public CacheManager cacheManager(RedisTemplate jsonRedisTemplate) {
        return new RedisCacheManager(jsonRedisTemplate);
    }
}
