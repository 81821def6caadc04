/*
 * Tests the give-up form through UnTenderExample.open, with the DataStore reset before each test
 * to user 1 of partner 10 (supplier 11), project 100 and my-tender 200, where sections 101 and 102
 * are pretendered and 103 is tendered. The confirm helper runs the form up to the Yes/No question,
 * and the test's answer then decides what changes. stored() turns the tables a give-up writes into
 * text, so a test can compare them before and after. The tests cover the checkboxes and fields on
 * open, input checks, the records written after Yes, no change after No, rollback on failure, and
 * the my-tender header status.
 */
package kd.scm.ten.formplugin.untender;

import static kd.bos.example.UnTenderExample.open;
import static kd.bos.example.UnTenderExample.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DataStore;
import kd.bos.example.UnTenderExample;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scm.bid.common.enums.MyTenderStatus;

public class TenUnTenderConfirmEditPluginTest {
    /**
     * The give-up form's parent, with an empty plug-in; after a give-up, the notifications and
     * operations sent to it are read from here.
     */
    private final FormView parent = new FormView(new FormShowParameter(), null, new AbstractFormPlugin() {
    });

    @Before
    public void seed() {
        // seed clears the DataStore first, so each test starts from the same records whatever
        // earlier tests saved.
        UnTenderExample.seed();
    }

    private static DynamicObject[] all(String entityName) {
        // An empty field list and no filters load every record of the entity.
        return BusinessDataServiceHelper.load(entityName, "", new QFilter[0]);
    }

    private static String stored() {
        // The my-tender, bid-open, online-bid and message tables in a fixed order, so equal text
        // before and after means none of their records changed.
        return List.of(all("ten_mytender"), all("ten_bidopen"), all("ten_online_bid"), all("bos_message")).stream()
                .map(List::of).toList().toString();
    }

    /** Opens the form under the parent, ticks the sections, fills the reason and confirms. */
    private FormView confirm(FormView parentView, String... sectionKeys) {
        FormView form = open(new TenUnTenderConfirmEditPlugin(), parentView);
        // Puts one file on the panel before confirm; after Yes it is expected as a bd_attachment
        // named a.pdf that the supplier's bid-open row refers to.
        AttachmentServiceHelper.upload("ten_untender_confirm", form.getModel().getDataEntity(true).getPkValue(), "attachmentpanel", Map.of("name", "a.pdf"));
        for (String key : sectionKeys) {
            form.getControl(key).setValue(Boolean.TRUE);
        }
        form.getModel().setValue("reason", "产能不足");
        // Confirm only checks the input and asks the question; records change only after answer.
        form.invokeOperation("confirm");
        return form;
    }

    @Test
    public void openShowsPretenderedSectionsAndFillsFields() {
        FormView form = open(new TenUnTenderConfirmEditPlugin(), parent);
        // The first control is the check panel, whose items list only pretendered sections: 101
        // and 102, but not the tendered 103.
        List<?> items = (List<?>) form.controlMetas.get(0).get("items");
        assertEquals("checkpanel", form.controlMetas.get(0).get("id"));
        assertEquals(List.of("section101", "section102"), items.stream().map(item -> ((Map<?, ?>) item).get("key")).toList());
        assertEquals("标段二", ((Map<?, ?>) items.get(1)).get("name"));
        DynamicObject data = form.getModel().getDataEntity(true);
        assertEquals(Boolean.FALSE, data.get("section102"));
        assertNull(data.get("section103"));
        // The regex drops the generated id, the billno and the two section flags, leaving the
        // fields from supplier 11, my-tender 200, project 100, partner 10 (orgname, address, fax)
        // and user 1 (contacts, phone, email).
        assertEquals("{supplierid=11, mytenderid=200, bidproject=ten_project#100, orgname=华东建材有限公司, address=上海市浦东新区, fax=021-5555, contacts=张三, phone=13800000000, email=zhangsan@example.com}",
                data.toString().replaceAll("id=\\d+, section101=false, section102=false, |billno=\\d+, ", ""));
        form.getControl("section102").setValue(Boolean.TRUE);
        assertEquals(Boolean.TRUE, data.get("section102"));
        assertThrows(IllegalArgumentException.class, () -> form.getControl("reason"));
    }

    @Test
    public void partnerWithoutRecordOpensWithFieldsEmpty() {
        // Partner 99 has no bd_bizpartner record, and the new records use pks 30 and 11, so they
        // replace the seeded link and supplier. The sections still appear, but the project and
        // contact fields stay null.
        DynamicObject missingPartner = new DynamicObject("bd_bizpartner");
        missingPartner.set("id", 99L);
        record("bos_bizpartneruser", 30L, "user", 1L, "bizpartner", missingPartner);
        record("bd_supplier", 11L, "bizpartner", missingPartner);
        DynamicObject data = open(new TenUnTenderConfirmEditPlugin(), parent).getModel().getDataEntity(true);
        assertEquals(Boolean.FALSE, data.get("section101"));
        assertNull(data.get("bidproject"));
        assertNull(data.get("orgname"));
        assertNull(data.get("contacts"));
    }

    @Test
    public void respSectionsCountTheRESMSupplier() {
        // Supplier 50 belongs to partner 10, so "resp" reads that supplier's resp_mytender rows
        // and maps the section pk, as text, to its name.
        DynamicObject resmSupplier = record("resm_supplier", 50L, "bizpartner", BusinessDataServiceHelper.loadSingle(10L, "bd_bizpartner"));
        DynamicObject myTender = new DynamicObject("resp_mytender");
        myTender.set("supplier", resmSupplier);
        myTender.set("bidproject", 100L);
        DynamicObject entry = myTender.getDynamicObjectCollection("entry").addNew();
        entry.set("projectsection", BusinessDataServiceHelper.loadSingle(103L, "ten_projectsection"));
        entry.set("sectionname", "标段三");
        entry.set("sectionstatus", MyTenderStatus.PRETENDERED);
        DataStore.save(myTender);
        assertEquals(Map.of("103", "标段三"), TenUnTenderConfirmEditPlugin.getSection("resp", 100L));
    }

    @Test
    public void confirmChecksInputBeforeAsking() {
        // With no section ticked, the only tip is 请选择标段.
        FormView form = confirm(parent);
        assertEquals(List.of("请选择标段"), form.tips);
        form.getControl("section101").setValue(Boolean.TRUE);
        // An empty email, one with no dot in the domain and one whose domain starts with a dot
        // each add one format tip.
        for (String email : new String[]{"", "a@b", "a@.b.cn"}) {
            form.getModel().setValue("email", email);
            form.invokeOperation("confirm");
        }
        form.getModel().setValue("email", "a@b.cn");
        // A valid email, but a ten-digit phone starting with 2, is rejected as a phone format
        // error.
        form.getModel().setValue("phone", "2380000000");
        form.invokeOperation("confirm");
        assertEquals(List.of("请选择标段", "“邮箱”格式不正确。", "“邮箱”格式不正确。", "“邮箱”格式不正确。", "“联系电话”格式不正确。"), form.tips);
        assertNull(form.confirmMessage);
        form.getModel().setValue("phone", "13912345678");
        form.invokeOperation("confirm");
        assertTrue(form.confirmMessage.startsWith("弃标后将无法参与"));
        // Even with the question shown, nothing is saved until the answer.
        assertEquals(0, all("ten_untender_confirm").length);
    }

    @Test
    public void yesGivesUpTheTickedSections() {
        FormView form = confirm(parent, "section101");
        // Yes gives up section 101 only. Its my-tender row becomes C with untenderflag; the header
        // stays A because 102 is still pretendered.
        form.answer(MessageBoxResult.Yes);
        assertEquals("[{sectionname=标段一}]", all("ten_untender_confirm")[0].get("sectionentry").toString());
        DynamicObject myTender = all("ten_mytender")[0];
        assertEquals("A", myTender.getString("tenderstatus"));
        assertEquals("[{projectsection=ten_projectsection#101, sectionname=标段一, sectionstatus=C, untenderflag=true}, "
                + "{projectsection=ten_projectsection#102, sectionname=标段二, sectionstatus=A}, "
                + "{projectsection=ten_projectsection#103, sectionname=标段三, sectionstatus=B}]", myTender.get("entry").toString());
        List<DynamicObject> sections = all("ten_bidopen")[0].getDynamicObjectCollection("bidsection");
        DynamicObject attachment = all("bd_attachment")[0];
        assertEquals("a.pdf", attachment.get("name"));
        // Only supplier 11's row in 标段一 gets the flag, reason, contact and attachment; supplier
        // 21's row is left as seeded.
        assertEquals("[{supplier=bd_supplier#11, untenderflag=true, supplier_tenattach=[], supplier_isinvalid=false, untendertype=0, "
                + "untenderreason=产能不足, suppliercontact=张三, contactphone=13800000000, supplier_techattach=[], supplier_comattach=[], "
                + "supplier_otherattach=[], untenderattach=[{fbasedataid=bd_attachment#" + attachment.getPkValue() + "}]}, "
                + "{supplier=bd_supplier#21, untenderflag=false, supplier_tenattach=[{fbasedataid=tender.pdf}]}]", sections.get(0).get("supplierentry").toString());
        assertEquals(Boolean.FALSE, sections.get(1).getDynamicObjectCollection("supplierentry").get(0).get("untenderflag"));
        // The online bid keeps only the section that was not given up.
        assertEquals("[{sectionname=标段二}]", all("ten_online_bid")[0].get("sectionentry").toString());
        DynamicObject message = all("bos_message")[0];
        // The message goes to user 2, the creator of project 100.
        assertEquals(2L, message.get("receiver"));
        assertEquals("供应商华东建材有限公司放弃了项目办公楼建设项目的投标，标段：标段一，原因：产能不足", message.get("content"));
        assertEquals(List.of("弃标成功"), parent.notifications);
        assertEquals(List.of("refresh"), parent.operations);
        assertEquals(List.of("confirm", "save", "close"), form.operations);
    }

    @Test
    public void noChangesNothing() {
        String before = stored();
        // No leaves the stored tables as they were and saves no confirm record.
        confirm(parent, "section101").answer(MessageBoxResult.No);
        assertEquals(before, stored());
        assertEquals(0, all("ten_untender_confirm").length);
    }

    @Test
    public void failureInsideTheTransactionRollsBack() {
        String before = stored();
        // With no parent view, Yes ends in a NullPointerException. The text still matches, so
        // writes made before the failure are undone.
        FormView form = confirm(null, "section101", "section102");
        assertThrows(NullPointerException.class, () -> form.answer(MessageBoxResult.Yes));
        assertEquals(before, stored());
    }

    @Test
    public void headerStatusFollowsTheSectionsLeft() {
        // Giving up 101 and 102 leaves only 103, so the header takes 103's status: B when it is
        // tendered, C when it is untendered.
        for (MyTenderStatus third : new MyTenderStatus[]{MyTenderStatus.TENDERED, MyTenderStatus.UNTENDERED}) {
            DynamicObject myTender = all("ten_mytender")[0];
            // Index 2 is the row of section 103.
            myTender.getDynamicObjectCollection("entry").get(2).set("sectionstatus", third);
            DataStore.save(myTender);
            confirm(parent, "section101", "section102").answer(MessageBoxResult.Yes);
            assertEquals(third.getValue(), all("ten_mytender")[0].getString("tenderstatus"));
            // Resets the data so the next pass starts from the seeded my-tender.
            seed();
        }
    }
}
