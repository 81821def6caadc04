// Stand-in for the host platform (not part of the plug-in): asks a plug-in for the control of a key.
package kd.bos.form.events;

import java.util.EventObject;

import kd.bos.form.field.FieldEdit;

public class OnGetControlArgs extends EventObject {
    private final String key;
    private FieldEdit control;

    public OnGetControlArgs(Object source, String key) {
        super(source);
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public FieldEdit getControl() {
        return control;
    }

    public void setControl(FieldEdit control) {
        this.control = control;
    }
}
