/*
 * Service locator that resolves an interface to its first java.util.ServiceLoader provider and
 * caches that provider per interface in a concurrent map.
 */
package com.dbt.annotation.router;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the provider of an interface among the modules the game adds. A module registers its
 * provider in META-INF/services under the interface's name.
 */
public class DBTRouter {
    private static final DBTRouter instance = new DBTRouter();
    private final Map<Class<?>, Object> providers = new ConcurrentHashMap<>();

    public static DBTRouter getInstance() {
        return instance;
    }

    /**
     * Returns the first registered provider of the interface, kept after the first look-up, or
     * null when none is registered.
     */
    public <T> T getSingleProvider(Class<T> type) {
        Object provider = providers.get(type);
        if (provider == null) {
            // Loads with the interface's own class loader, and any later providers listed are
            // ignored. A miss caches nothing, so each call searches again until a provider is
            // registered.
            Iterator<T> found = ServiceLoader.load(type, type.getClassLoader()).iterator();
            if (!found.hasNext()) {
                return null;
            }
            provider = found.next();
            providers.put(type, provider);
        }
        return type.cast(provider);
    }
}
