// Stand-in for the host platform (not part of the plug-in): a condition on a field, with "=",
// "in" or "not in". A reference field compares by its pk.
package kd.bos.orm.query;

import java.util.Arrays;
import java.util.Collection;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DataStore;

public class QFilter {
    private final String property;
    private final String compare;
    private final Object value;

    public QFilter(String property, String compare, Object value) {
        this.property = property;
        this.compare = compare;
        this.value = value;
    }

    public boolean test(DynamicObject row) {
        String actual = DataStore.key(row.get(property));
        switch (compare) {
            case "=":
                return actual.equals(DataStore.key(value));
            case "in":
                return values().contains(actual);
            case "not in":
                return !values().contains(actual);
            default:
                throw new IllegalArgumentException("unsupported compare: " + compare);
        }
    }

    private Collection<String> values() {
        Collection<?> values = value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
        return values.stream().map(DataStore::key).toList();
    }
}
