// Stand-in for the host platform (not part of the plug-in): the control of a field; a value the
// user enters goes into the form's model.
package kd.bos.form.field;

import kd.bos.form.IFormView;

public class FieldEdit {
    private String key;
    private IFormView view;

    public void setKey(String key) {
        this.key = key;
    }

    public void setView(IFormView view) {
        this.view = view;
    }

    public void setValue(Object value) {
        view.getModel().setValue(key, value);
    }
}
