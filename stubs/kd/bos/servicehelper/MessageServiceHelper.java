// Stand-in for the host platform (not part of the plug-in): its message service. A sent message
// is kept as a bos_message record in the DataStore.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DataStore;

public class MessageServiceHelper {
    public static void sendMessage(String appId, Object receiverId, String title, String content) {
        DynamicObject message = new DynamicObject("bos_message");
        message.set("app", appId);
        message.set("receiver", receiverId);
        message.set("title", title);
        message.set("content", content);
        DataStore.save(message);
    }
}
