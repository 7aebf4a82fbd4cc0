/*
 * Redis template with plain string keys and JSON values, for both simple and hash entries. The
 * generic Jackson serializer stores a class marker with each value, so reads return the original
 * type.
 */
package cn.com.solbevex.core.nosql.redis;

import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

public class JsonRedisTemplate<T> extends RedisTemplate<String, T> {

    public JsonRedisTemplate(RedisConnectionFactory connectionFactory) {
        StringRedisSerializer stringSerializer = new StringRedisSerializer();
        GenericJackson2JsonRedisSerializer jsonSerializer = new GenericJackson2JsonRedisSerializer();
        setKeySerializer(stringSerializer);
        setHashKeySerializer(stringSerializer);
        setValueSerializer(jsonSerializer);
        setHashValueSerializer(jsonSerializer);
        setConnectionFactory(connectionFactory);
        // Finishes setup in the constructor so a template made with new can be used at once;
        // RedisTemplate rejects operations until this has run.
        afterPropertiesSet();
    }
}
