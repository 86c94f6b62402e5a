// Stand-in for the plug-in API: a node's stored values by key.
package com.ur.urcap.api.domain.data;

import java.util.HashMap;
import java.util.Map;

public class DataModel {
    private final Map<String, Object> values = new HashMap<>();

    public void set(String key, Object value) {
        values.put(key, value);
    }

    /**
     * The value stored under the key, or the default when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        return (T) values.getOrDefault(key, defaultValue);
    }
}
