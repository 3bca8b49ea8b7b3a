// Stand-in for the FastSave preferences library, which no registry here serves: the calls the
// app makes, with the values kept in memory for the life of the process.
package com.appizona.yehiahd.fastsave;

import java.util.HashMap;
import java.util.Map;

public class FastSave {
    private static final FastSave instance = new FastSave();
    /**
     * Memory only; FastSave persists to SharedPreferences.
     */
    private final Map<String, Boolean> booleans = new HashMap<>();

    public static FastSave getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return booleans.getOrDefault(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        booleans.put(key, value);
    }
}
