/*
 * Wraps one RedisTemplate built by hand in the constructor, with string keys and hash items and
 * JSON values. Values written elsewhere as JSON text, as the tests write them, read back as maps,
 * lists or plain values. Plain keys use get, set with a TTL, ttl and del; hashes use hget, hset,
 * hmget, hmset and hdel. Of the hash methods, only hset sets an expiry.
 */
package com.dalritra.mobileApp.common.cache.redis;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.Jackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.stereotype.Component;

/**
 * @Description: Redis操作类。键和hash的项为字符串，值为JSON，
 *               如 HSET micro_login:app_user zhangsan '{"pass":"..."}'
 */
@Component
public class RedisUtil {

	private final RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();

	public RedisUtil(RedisConnectionFactory connectionFactory) {
		Jackson2JsonRedisSerializer<Object> json = new Jackson2JsonRedisSerializer<>(Object.class);
		redisTemplate.setConnectionFactory(connectionFactory);
		redisTemplate.setKeySerializer(RedisSerializer.string());
		redisTemplate.setHashKeySerializer(RedisSerializer.string());
		redisTemplate.setValueSerializer(json);
		redisTemplate.setHashValueSerializer(json);
		// This must run after the serializers are set, because it initialises the template;
		// without it, every operation fails because the template is not initialised.
		redisTemplate.afterPropertiesSet();
	}

	public Object get(String key) {
		return redisTemplate.opsForValue().get(key);
	}

	/**
	 * 存值，time 秒后过期.
	 */
	public void set(String key, Object value, long time) {
		redisTemplate.opsForValue().set(key, value, time, TimeUnit.SECONDS);
	}

	public void del(String key) {
		redisTemplate.delete(key);
	}

	/**
	 * 剩余秒数，键不存在时为-2，未设过期时为-1.
	 */
	public Long ttl(String key) {
		return redisTemplate.getExpire(key, TimeUnit.SECONDS);
	}

	/**
	 * 所有以 prefix 开头的键.
	 */
	public Set<String> keys(String prefix) {
		// The prefix becomes a glob pattern, so any *, ? or [ inside it also matches other keys,
		// and an empty prefix returns every key.
		return redisTemplate.keys(prefix + "*");
	}

	public Object hget(String key, String item) {
		return redisTemplate.opsForHash().get(key, item);
	}

	/**
	 * 向hash存值，整个hash在 time 秒后过期.
	 */
	public void hset(String key, String item, Object value, long time) {
		redisTemplate.opsForHash().put(key, item, value);
		// The expiry covers the whole hash and each hset resets it, so one write keeps every item
		// of that key alive for another time seconds.
		redisTemplate.expire(key, time, TimeUnit.SECONDS);
	}

	/**
	 * 整个hash，不存在时为空map.
	 */
	public Map<Object, Object> hmget(String key) {
		return redisTemplate.opsForHash().entries(key);
	}

	public void hmset(String key, Map<String, Object> map) {
		// This sets no expiry: a new hash lives until it is deleted, and an existing hash keeps
		// its current TTL.
		redisTemplate.opsForHash().putAll(key, map);
	}

	public void hdel(String key, Object... item) {
		redisTemplate.opsForHash().delete(key, item);
	}
}
