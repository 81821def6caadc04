// The start (not part of the plug-in): plays the host platform and its user. It puts a small data
// set into the DataStore, opens the give-up form under a parent view, gives up one section and
// prints what the form showed and the records that changed.
package kd.bos.example;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DataStore;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scm.bid.common.enums.MyTenderStatus;
import kd.scm.ten.formplugin.untender.TenUnTenderConfirmEditPlugin;

/**
 * seed must run first: it clears the DataStore and sets user "1", whose bos_bizpartneruser row
 * links it to partner 10, so SupplierUtil finds supplier 11 and not supplier 21. The attachment
 * upload, the checkbox and the reason are all set before the confirm operation runs. The answer
 * call has to come after that operation, because FormView.answer throws when no confirmation box
 * is showing. Both the bid-open bill and the online bid carry rows for sections 101 and 102, so
 * the printed records show what giving up a section changed in each.
 */
public class UnTenderExample {
    public static void main(String[] args) {
        seed();
        FormView parent = new FormView(new FormShowParameter(), null, new AbstractFormPlugin() {
        });
        FormView form = open(new TenUnTenderConfirmEditPlugin(), parent);
        System.out.println("checkboxes: " + form.controlMetas);
        DynamicObject data = form.getModel().getDataEntity(true);
        System.out.println("fields: " + data);

        AttachmentServiceHelper.upload("ten_untender_confirm", data.getPkValue(), "attachmentpanel",
                Map.of("name", "弃标说明.pdf", "size", 2048L, "url", "/files/untender.pdf"));
        form.getControl("section101").setValue(Boolean.TRUE);
        form.getModel().setValue("reason", "产能不足");
        form.invokeOperation("confirm");
        System.out.println("confirmation: " + form.confirmMessage);
        form.answer(MessageBoxResult.Yes);

        for (String entity : new String[]{"ten_untender_confirm", "ten_mytender", "ten_bidopen", "ten_online_bid", "bd_attachment", "bos_message"}) {
            for (DynamicObject row : BusinessDataServiceHelper.load(entity, "", new QFilter[0])) {
                System.out.println(entity + ": " + row);
            }
        }
        System.out.println("parent view: " + parent.notifications + " " + parent.operations);
        System.out.println("form operations: " + form.operations);
    }

    /** Opens the give-up form of project 100 for supplier 11 and my-tender 200. */
    public static FormView open(AbstractFormPlugin plugin, FormView parent) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("ten_untender_confirm");
        parameter.setCustomParam("bidProjectId", 100L);
        parameter.setCustomParam("supplierId", 11L);
        parameter.setCustomParam("myTenderId", 200L);
        FormView form = new FormView(parameter, parent, plugin);
        form.open();
        return form;
    }

    /**
     * User 1 of partner 10 (supplier 11), partner 20 (supplier 21), project 100 with sections
     * 101 to 103 of which my-tender 200 has 101 and 102 pretendered, bid-open bill 300 with rows
     * of both suppliers in 101 and 102, online bid 400 of supplier 11.
     */
    public static void seed() {
        DataStore.clear();
        RequestContext.get().setUserId("1");
        DynamicObject user = record("bos_user", 1L, "name", "张三", "phone", "13800000000", "email", "zhangsan@example.com");
        DynamicObject creator = record("bos_user", 2L, "name", "李四");
        DynamicObject partner = record("bd_bizpartner", 10L, "name", "华东建材有限公司", "address", "上海市浦东新区", "fax", "021-5555");
        DynamicObject otherPartner = record("bd_bizpartner", 20L, "name", "华北钢构有限公司");
        record("bos_bizpartneruser", 30L, "user", user, "bizpartner", partner);
        DynamicObject supplier = record("bd_supplier", 11L, "bizpartner", partner);
        DynamicObject otherSupplier = record("bd_supplier", 21L, "bizpartner", otherPartner);
        DynamicObject project = record("ten_project", 100L, "name", "办公楼建设项目", "creator", creator);

        DynamicObject myTender = record("ten_mytender", 200L, "supplier", supplier, "bidproject", project, "tenderstatus", MyTenderStatus.PRETENDERED);
        String[] names = {"标段一", "标段二", "标段三"};
        MyTenderStatus[] statuses = {MyTenderStatus.PRETENDERED, MyTenderStatus.PRETENDERED, MyTenderStatus.TENDERED};
        for (int i = 0; i < names.length; i++) {
            DynamicObject entry = myTender.getDynamicObjectCollection("entry").addNew();
            entry.set("projectsection", record("ten_projectsection", 101L + i, "name", names[i]));
            entry.set("sectionname", names[i]);
            entry.set("sectionstatus", statuses[i]);
        }
        DataStore.save(myTender);

        DynamicObject bidOpen = record("ten_bidopen", 300L, "bidproject", project, "billstatus", "C");
        for (int i = 0; i < 2; i++) {
            DynamicObject section = bidOpen.getDynamicObjectCollection("bidsection").addNew();
            section.set("sectionname", names[i]);
            for (DynamicObject rowSupplier : new DynamicObject[]{supplier, otherSupplier}) {
                DynamicObject row = section.getDynamicObjectCollection("supplierentry").addNew();
                row.set("supplier", rowSupplier);
                row.set("untenderflag", Boolean.FALSE);
                row.getDynamicObjectCollection("supplier_tenattach").addNew().set("fbasedataid", "tender.pdf");
            }
        }
        DataStore.save(bidOpen);

        DynamicObject onlineBid = record("ten_online_bid", 400L, "bidproject", project, "supplier", supplier, "billstatus", "C");
        for (int i = 0; i < 2; i++) {
            onlineBid.getDynamicObjectCollection("sectionentry").addNew().set("sectionname", names[i]);
        }
        DataStore.save(onlineBid);
    }

    /** Saves a record of the entity with the pk and the given name/value pairs. */
    public static DynamicObject record(String entityName, Object pk, Object... namesAndValues) {
        DynamicObject row = new DynamicObject(entityName);
        row.set("id", pk);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        DataStore.save(row);
        return row;
    }
}
