// Stand-in for the host platform (not part of the plug-in): loads copies of records from the
// DataStore. The property lists are not read: whole records are loaded.
package kd.bos.servicehelper;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DataStore;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    public static DynamicObject loadSingle(Object pk, String entityName) {
        return loadSingle(pk, entityName, "");
    }

    public static DynamicObject loadSingle(Object pk, String entityName, String properties) {
        return loadSingle(entityName, properties, new QFilter[]{new QFilter("id", "=", pk)});
    }

    /** The first record that meets every filter, or null. */
    public static DynamicObject loadSingle(String entityName, String properties, QFilter[] filters) {
        List<DynamicObject> found = DataStore.find(entityName, filters);
        return found.isEmpty() ? null : found.get(0);
    }

    public static DynamicObject[] load(String entityName, String properties, QFilter[] filters) {
        return DataStore.find(entityName, filters).toArray(new DynamicObject[0]);
    }
}
