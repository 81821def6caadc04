// Stand-in for the host platform (not part of the plug-in): its database, records kept by entity
// name and pk in memory. What goes in or comes out is a copy.
package kd.bos.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public final class DataStore {
    private static Map<String, Map<String, DynamicObject>> tables = new HashMap<>();
    private static long lastPk = 1_000_000L;

    /** A pk, or a reference's pk, in a form that compares by value whatever the pk's type. */
    public static String key(Object value) {
        if (value instanceof DynamicObject) {
            value = ((DynamicObject) value).getPkValue();
        }
        return value instanceof Number ? String.valueOf(((Number) value).longValue()) : String.valueOf(value);
    }

    public static synchronized long newPk() {
        return ++lastPk;
    }

    public static List<DynamicObject> find(String entityName, QFilter... filters) {
        List<DynamicObject> found = new ArrayList<>();
        for (DynamicObject row : tables.getOrDefault(entityName, Map.of()).values()) {
            if (Arrays.stream(filters).allMatch(filter -> filter.test(row))) {
                found.add(row.copy());
            }
        }
        return found;
    }

    /** Stores a copy of the record; a record with no pk first gets a new one. */
    public static void save(DynamicObject row) {
        if (row.getPkValue() == null) {
            row.set("id", newPk());
        }
        tables.computeIfAbsent(row.getEntityName(), name -> new LinkedHashMap<>()).put(key(row.getPkValue()), row.copy());
    }

    public static Map<String, Map<String, DynamicObject>> snapshot() {
        Map<String, Map<String, DynamicObject>> copy = new HashMap<>();
        tables.forEach((name, rows) -> {
            Map<String, DynamicObject> rowsCopy = new LinkedHashMap<>();
            rows.forEach((pk, row) -> rowsCopy.put(pk, row.copy()));
            copy.put(name, rowsCopy);
        });
        return copy;
    }

    public static void restore(Map<String, Map<String, DynamicObject>> snapshot) {
        tables = snapshot;
    }

    public static void clear() {
        tables = new HashMap<>();
    }
}
