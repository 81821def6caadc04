// Stand-in for the host platform (not part of the plug-in): the control metas that a plug-in
// adds to a form as it opens; the source is the form's show parameter.
package kd.bos.form.events;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

public class LoadCustomControlMetasArgs extends EventObject {
    private final List<Map<String, Object>> items = new ArrayList<>();

    public LoadCustomControlMetasArgs(Object showParameter) {
        super(showParameter);
    }

    public List<Map<String, Object>> getItems() {
        return items;
    }
}
