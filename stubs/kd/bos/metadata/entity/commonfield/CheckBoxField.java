// Stand-in for the host platform (not part of the plug-in): the metadata of a checkbox field.
package kd.bos.metadata.entity.commonfield;

import java.util.LinkedHashMap;
import java.util.Map;

public class CheckBoxField {
    private String id;
    private String key;
    private int showStyle;

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public Map<String, Object> createControl() {
        Map<String, Object> control = new LinkedHashMap<>();
        control.put("type", "checkbox");
        control.put("id", id);
        control.put("key", key);
        control.put("showStyle", showStyle);
        return control;
    }
}
