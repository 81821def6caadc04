package kd.scm.ten.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/** Copies the files of an attachment panel into attachment records that entries refer to. */
public class AttachmentUtil {
    /**
     * Saves one bd_attachment record per file, holding the file's values, and returns the saved
     * records in file order.
     */
    public static List<DynamicObject> copyToEntryAttachment(List<Map<String, Object>> fileList) {
        List<DynamicObject> attachments = new ArrayList<>();
        for (Map<String, Object> file : fileList) {
            DynamicObject attachment = new DynamicObject("bd_attachment");
            file.forEach(attachment::set);
            attachments.add(attachment);
        }
        SaveServiceHelper.save(attachments.toArray(new DynamicObject[0]));
        return attachments;
    }
}
