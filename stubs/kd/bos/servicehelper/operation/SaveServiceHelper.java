// Stand-in for the host platform (not part of the plug-in): saves records into the DataStore.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DataStore;

public class SaveServiceHelper {
    public static void save(DynamicObject[] rows) {
        for (DynamicObject row : rows) {
            DataStore.save(row);
        }
    }

    public static void update(DynamicObject row) {
        DataStore.save(row);
    }
}
