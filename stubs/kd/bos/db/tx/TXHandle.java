// Stand-in for the host platform (not part of the plug-in): an open transaction. Closed after
// markRollback, it puts the DataStore back as it was when the transaction began.
package kd.bos.db.tx;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DataStore;

public class TXHandle implements AutoCloseable {
    private final Map<String, Map<String, DynamicObject>> before = DataStore.snapshot();
    private boolean rollback;

    public void markRollback() {
        rollback = true;
    }

    @Override
    public void close() {
        if (rollback) {
            DataStore.restore(before);
        }
    }
}
