// Stand-in for the host platform (not part of the plug-in): the files uploaded to a form's
// attachment panel, kept by form id, record pk and panel.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.db.DataStore;

public class AttachmentServiceHelper {
    private static final Map<String, List<Map<String, Object>>> FILES = new HashMap<>();

    public static void upload(String formId, Object pk, String panel, Map<String, Object> file) {
        FILES.computeIfAbsent(panelKey(formId, pk, panel), key -> new ArrayList<>()).add(new HashMap<>(file));
    }

    public static List<Map<String, Object>> getAttachments(String formId, Object pk, String panel) {
        List<Map<String, Object>> files = new ArrayList<>();
        FILES.getOrDefault(panelKey(formId, pk, panel), List.of()).forEach(file -> files.add(new HashMap<>(file)));
        return files;
    }

    private static String panelKey(String formId, Object pk, String panel) {
        return formId + "/" + DataStore.key(pk) + "/" + panel;
    }
}
