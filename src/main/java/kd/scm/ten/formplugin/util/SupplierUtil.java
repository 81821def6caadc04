package kd.scm.ten.formplugin.util;

import java.util.ArrayList;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * Finds the current user's business partner, found through bos_bizpartneruser, and the
 * suppliers of that partner.
 */
public class SupplierUtil {
    /** The pk of the user's business partner, or null when the user has none. */
    private static Object getPartnerId() {
        QFilter filter = new QFilter("user", "=", RequestContext.get().getUserId());
        DynamicObject partnerUser = BusinessDataServiceHelper.loadSingle("bos_bizpartneruser", "bizpartner", new QFilter[]{filter});
        DynamicObject partner = partnerUser == null ? null : partnerUser.getDynamicObject("bizpartner");
        return partner == null ? null : partner.getPkValue();
    }

    /** The bd_bizpartner record of the user, or null. */
    public static DynamicObject getPartner() {
        Object partnerId = getPartnerId();
        return partnerId == null ? null : BusinessDataServiceHelper.loadSingle(partnerId, "bd_bizpartner");
    }

    /** The suppliers of the user's business partner; none when the user has no partner. */
    public static DynamicObject[] getSupplierByUser() {
        return loadByPartner("bd_supplier");
    }

    /** The pks of getSupplierByUser in a list that callers may add to. */
    public static List<Object> getSupplierPkArray() {
        List<Object> pks = new ArrayList<>();
        for (DynamicObject supplier : getSupplierByUser()) {
            pks.add(supplier.getPkValue());
        }
        return pks;
    }

    /** The RESM supplier record of the user's business partner, or null. */
    public static DynamicObject getRESMSupplier() {
        DynamicObject[] suppliers = loadByPartner("resm_supplier");
        return suppliers.length == 0 ? null : suppliers[0];
    }

    private static DynamicObject[] loadByPartner(String entityName) {
        Object partnerId = getPartnerId();
        if (partnerId == null) {
            return new DynamicObject[0];
        }
        return BusinessDataServiceHelper.load(entityName, "id,bizpartner", new QFilter[]{new QFilter("bizpartner", "=", partnerId)});
    }
}
