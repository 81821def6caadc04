package kd.scm.ten.formplugin.util;

import java.util.StringJoiner;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.servicehelper.MessageServiceHelper;

/** Messages that the bid apps send to the people of a bid project. */
public class BidMessageUtil {
    /**
     * Tells the creator of the form's bid project that the supplier (the form's org name) gave up
     * the form's sections, and why.
     */
    public static void sendMsgByUntender(String appId, DynamicObject form) {
        DynamicObject bidProject = form.getDynamicObject("bidproject");
        StringJoiner sectionNames = new StringJoiner("、");
        for (DynamicObject section : form.getDynamicObjectCollection("sectionentry")) {
            sectionNames.add(section.getString("sectionname"));
        }
        String title = ResManager.loadKDString("弃标通知", "BidMessageUtil_0", "scm-ten-formplugin", new Object[0]);
        String content = String.format(ResManager.loadKDString("供应商%1$s放弃了项目%2$s的投标，标段：%3$s，原因：%4$s", "BidMessageUtil_1", "scm-ten-formplugin", new Object[0]),
                form.getString("orgname"), bidProject.getString("name"), sectionNames, form.getString("reason"));
        MessageServiceHelper.sendMessage(appId, bidProject.getDynamicObject("creator").getPkValue(), title, content);
    }
}
