// Stand-in for the host platform (not part of the plug-in): the metadata of a field's control.
package kd.bos.metadata.form.control;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.entity.commonfield.CheckBoxField;
import kd.bos.metadata.form.Style;

public class FieldAp {
    private String id;
    private String key;
    private LocaleString name;
    private String backColor;
    private LocaleString width;
    private LocaleString height;
    private Style style;
    private boolean fireUpdEvt;
    private CheckBoxField field;

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(LocaleString name) {
        this.name = name;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    public void setWidth(LocaleString width) {
        this.width = width;
    }

    public void setHeight(LocaleString height) {
        this.height = height;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setFireUpdEvt(boolean fireUpdEvt) {
        this.fireUpdEvt = fireUpdEvt;
    }

    public void setField(CheckBoxField field) {
        this.field = field;
    }

    public Map<String, Object> createControl() {
        Map<String, Object> control = new LinkedHashMap<>();
        control.put("id", id);
        control.put("key", key);
        control.put("name", String.valueOf(name));
        control.put("backColor", backColor);
        control.put("width", String.valueOf(width));
        control.put("height", String.valueOf(height));
        control.put("style", String.valueOf(style));
        control.put("fireUpdEvt", fireUpdEvt);
        control.put("field", field == null ? null : field.createControl());
        return control;
    }
}
