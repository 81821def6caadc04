// Stand-in for the host platform (not part of the plug-in): the metadata of a panel of controls.
package kd.bos.metadata.form.container;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.metadata.form.control.FieldAp;

public class FlexPanelAp {
    private final List<FieldAp> items = new ArrayList<>();
    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    public List<FieldAp> getItems() {
        return items;
    }

    public Map<String, Object> createControl() {
        Map<String, Object> control = new LinkedHashMap<>();
        control.put("key", key);
        control.put("items", items.stream().map(FieldAp::createControl).toList());
        return control;
    }
}
