/*
 * Holds a HashMap inside a Serializable object so it can travel in a Bundle. Callers fill and read
 * it through getMap.
 */
package com.telriza.teacher.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 能放进 Bundle 的 Map
 */
public class SerializableMap<K, V> implements Serializable {

    private Map<K, V> map = new HashMap<>();

    public Map<K, V> getMap() {
        return map;
    }
}
