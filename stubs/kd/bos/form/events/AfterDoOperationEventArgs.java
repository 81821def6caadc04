// Stand-in for the host platform (not part of the plug-in): an operation that has run.
package kd.bos.form.events;

import java.util.EventObject;

public class AfterDoOperationEventArgs extends EventObject {
    public AfterDoOperationEventArgs(Object operate) {
        super(operate);
    }
}
