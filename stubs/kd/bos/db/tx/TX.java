// Stand-in for the host platform (not part of the plug-in): transactions over the DataStore.
package kd.bos.db.tx;

public class TX {
    public static TXHandle requiresNew() {
        return new TXHandle();
    }
}
