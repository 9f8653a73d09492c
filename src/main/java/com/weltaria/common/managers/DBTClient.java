/*
 * Static registry that makes one instance per manager class by reflection; computeIfAbsent keeps
 * it to one even when first calls run concurrently.
 */
package com.weltaria.common.managers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one instance of each manager class, made on first use.
 */
public class DBTClient {
    private static final Map<Class<?>, Object> managers = new ConcurrentHashMap<>();

    public static <T> T getManager(Class<T> type) {
        return type.cast(managers.computeIfAbsent(type, key -> {
            try {
                // The class needs an accessible no-arg constructor. Any reflective failure becomes
                // IllegalStateException and nothing is stored, so the next call tries again.
                return key.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make manager " + key.getName(), e);
            }
        }));
    }
}
