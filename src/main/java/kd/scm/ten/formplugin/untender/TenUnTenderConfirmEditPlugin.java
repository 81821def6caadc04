/*
 * Lets the current supplier user give up bidding on selected sections of a bid project. When the
 * form is built, getEntityType and registDynamicProps add one unsaved boolean property for each
 * section that is still pretendered. loadCustomControlMetas places a matching checkbox in
 * "checkpanel", and onGetControl binds those keys. beforeBindData fills the supplier, tender,
 * project and contact fields. The confirm operation checks the input and asks for confirmation; on
 * Yes, confirmCallBack saves the form, then in one new transaction updates the my-tender record,
 * the bid-open supplier rows and the online bids, and sends a message.
 */
package kd.scm.ten.formplugin.untender;

import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.events.GetEntityTypeEventArgs;
import kd.bos.entity.property.BooleanProp;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.LoadCustomControlMetasArgs;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.events.OnGetControlArgs;
import kd.bos.form.field.FieldEdit;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.metadata.entity.commonfield.CheckBoxField;
import kd.bos.metadata.form.Margin;
import kd.bos.metadata.form.Style;
import kd.bos.metadata.form.container.FlexPanelAp;
import kd.bos.metadata.form.control.FieldAp;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.scm.bid.common.constant.FormTypeConstants;
import kd.scm.bid.common.enums.MyTenderStatus;
import kd.scm.ten.common.constant.TenFormTypeConstants;
import kd.scm.ten.common.util.AttachmentUtil;
import kd.scm.ten.formplugin.util.BidMessageUtil;
import kd.scm.ten.formplugin.util.SupplierUtil;

public class TenUnTenderConfirmEditPlugin extends AbstractFormPlugin {
	/**
	 * Id of the designed container whose items loadCustomControlMetas replaces with the generated
	 * section checkboxes.
	 */
	private static final String KEY_MYFIELDCONTAINER = "checkpanel";
	/**
	 * Used both as the operation key checked in beforeDoOperation and as the confirm callback id
	 * checked in confirmCallBack.
	 */
	private static final String BTN_CONFIRM = "confirm";
	private static final String BID_PROJECT = "bidproject";
	private static final String ORG = "orgname";
	private static final String CONTACTS= "contacts";
	private static final String PHONE = "phone";
	private static final String ADDRESS = "address";
	private static final String FAX = "fax";
	private static final String EMAIL = "email";
	private static final String REASON = "reason";
	private static final String BILL_NO = "billno";
	private static final String SUPPLIER = "supplierid";    //供应商
	private static final String MY_TENDER = "mytenderid";   //我的投标
	
	@Override
    public void onGetControl(OnGetControlArgs e) {
        // Only the dynamic section checkboxes use this prefix; other keys keep the default control
        // lookup. A FieldEdit is built here because the form design has no control for these
        // runtime keys.
        if (e.getKey().startsWith("section")) {
            FieldEdit checkboxEdit = new FieldEdit();
            checkboxEdit.setKey(e.getKey());  // e.getKey()的值就是registDynamicProps中设置的属性名
            checkboxEdit.setView(getView());
            e.setControl(checkboxEdit);
        }
    }

    /**
     * 填充页面初始数据
     * @param e
     */
    @Override
    public void beforeBindData(EventObject e) {
        super.beforeBindData(e);
        // The opening form passes the project, supplier and my-tender ids as custom parameters;
        // they are copied into the model below.
        FormShowParameter parameter = getView().getFormShowParameter();
        Object bidProjectPk = parameter.getCustomParam("bidProjectId");
        Object supplierId = parameter.getCustomParam("supplierId");
        Object myTenderId = parameter.getCustomParam("myTenderId");
        DynamicObject bidProject = BusinessDataServiceHelper.loadSingle(bidProjectPk, FormTypeConstants.getFormConstant("project", getClass()));
		//获取当前用户信息
        String uid = RequestContext.get().getUserId();
        DynamicObject user = BusinessDataServiceHelper.loadSingle(uid, "bos_user");
        // Long.parseLong assumes the current user id is numeric; a non-numeric id throws
        // NumberFormatException.
        QFilter filter = new QFilter("user", "=", Long.parseLong(uid));
        // Looks up the business partner linked to the user; if there is none, the whole if-block
        // is skipped and the form opens with these fields empty.
        DynamicObject partner = BusinessDataServiceHelper.loadSingle("bos_bizpartneruser", "bizpartner,org",new QFilter[]{filter});
        String appId = getAppId();
        if (partner != null) {
            DynamicObject bizpartner = (DynamicObject) partner.get("bizpartner");
            bizpartner.get("id").toString();
            // The "ten" app uses the partner from SupplierUtil.getPartner; any other app id
            // replaces it with the bd_bizpartner record of the RESM supplier's business partner.
            DynamicObject userPartner = SupplierUtil.getPartner();
            if(!"ten".equals(appId)){
                DynamicObject supplier = SupplierUtil.getRESMSupplier();
                DynamicObject respPartner = supplier.getDynamicObject("bizpartner");
                userPartner = BusinessDataServiceHelper.loadSingle(respPartner.getPkValue(), "bd_bizpartner");
            }
            // Returning here also leaves supplier, my-tender and project unset, and later steps
            // such as confirmCallBack read the project from the model.
            if(userPartner==null) {
            	return;
            }
            getModel().setValue(SUPPLIER, supplierId);
            getModel().setValue(MY_TENDER, myTenderId);
            // The bill number is the current time in milliseconds, so two forms opened in the same
            // millisecond get the same number.
            getModel().setValue(BILL_NO, new Date().getTime());
            getModel().setValue(BID_PROJECT, bidProject);
            getModel().setValue(ORG, userPartner.get("name"));
            getModel().setValue(ADDRESS, userPartner.get("address"));
            getModel().setValue(FAX, userPartner.get("fax"));
            // Contact name, phone and email come from the user record, not the partner;
            // beforeDoOperation validates phone and email, and updateBidOpen copies the contact
            // and phone.
            getModel().setValue(CONTACTS, user.get("name"));
            getModel().setValue(PHONE, user.get("phone"));
            getModel().setValue(EMAIL, user.get("email"));
        }
    }

    //新增字段
    @Override
    public void loadCustomControlMetas(LoadCustomControlMetasArgs e){
        super.loadCustomControlMetas(e);
        // The project id is read from the show parameter carried as the event source, the same
        // parameter registDynamicProps reads from the view.
        FormShowParameter parameter = (FormShowParameter)e.getSource();
        Object bidProjectPk = parameter.getCustomParam("bidProjectId");

        // Uses the same getSection call as registDynamicProps, so every checkbox key matches a
        // registered property name.
        Map<String,String> sectionMap = getSection(getAppId(), bidProjectPk);
        FlexPanelAp headAp = createDynamicPanel(sectionMap);

        // The id must equal the container key so the generated items replace that container's
        // contents.
        Map<String, Object> mapHead = new HashMap<>();
        mapHead.put("id", KEY_MYFIELDCONTAINER);
        mapHead.put("items", headAp.createControl().get("items"));
        e.getItems().add(mapHead);
    }

    /**
     * Registers the section properties on a clone, so the original entity type is left unchanged.
     * A clone failure is wrapped in a KDException with code "DynamicCreateCardEntry".
     */
    public void getEntityType(GetEntityTypeEventArgs e) {
        MainEntityType oldMainType = e.getOriginalEntityType();
        MainEntityType newMainType = null;
        try {
            newMainType = (MainEntityType) oldMainType.clone();
        } catch (CloneNotSupportedException exp) {
            throw new KDException(exp, new ErrorCode("DynamicCreateCardEntry", exp.getMessage()), new Object[0]);
        }
        registDynamicProps(newMainType);
        e.setNewEntityType(newMainType);
    }

    /**
     * Registers one boolean property per section, named "section" plus the section pk; for pk 101
     * the name is "section101". The properties are marked to be ignored by the database, so their
     * values live only in the model, where getSelectBidSection reads them.
     */
    public void registDynamicProps(MainEntityType newMainType) {
        FormShowParameter parameter = getView().getFormShowParameter();
        Object bidProjectPk = parameter.getCustomParam("bidProjectId");
        Map<String,String> sectionMap = getSection(getAppId(), bidProjectPk);
        for (String sectionId : sectionMap.keySet()) {
            BooleanProp boolProp = new BooleanProp();
            boolProp.setName("section"+sectionId);
            boolProp.setDisplayName(new LocaleString(ResManager.loadKDString("自动复选框", "TenUnTenderConfirmEditPlugin_0", "scm-ten-formplugin", new Object[0])));
            boolProp.setDbIgnore(true);
            boolProp.setAlias("");
            newMainType.registerSimpleProperty(boolProp);
        }
    }

    /**
     * 创建动态字段容器
     */
    private FlexPanelAp createDynamicPanel(Map<String,String> sectionMap) {
        // Builds one checkbox per section in TreeMap key order, which is string order of the pks.
        // All checkboxes share one Style object with a 12px left margin.
        FlexPanelAp headPanelAp = new FlexPanelAp();
        headPanelAp.setKey("headAp");
        Style style = new Style();
        Margin margin = new Margin();
        margin.setLeft("12px");
        style.setMargin(margin);
        for (Map.Entry<String, String> section : sectionMap.entrySet()) {
            FieldAp checkboxAp = new FieldAp();
            checkboxAp.setId("section"+section.getKey());
            checkboxAp.setKey("section"+section.getKey());
            checkboxAp.setName(new LocaleString(section.getValue()));
            checkboxAp.setBackColor("#FFFFFF");
            checkboxAp.setWidth(new LocaleString("90px"));
            checkboxAp.setStyle(style);
            checkboxAp.setHeight(new LocaleString("20px"));
            // Fires update events, so ticking a box changes the model value on the server before
            // the confirm operation reads it.
            checkboxAp.setFireUpdEvt(true);
            CheckBoxField checkboxField = new CheckBoxField();
            checkboxField.setId("section"+section.getKey());
            checkboxField.setKey("section"+section.getKey());
            checkboxField.setShowStyle(1);
            checkboxAp.setField(checkboxField);
            headPanelAp.getItems().add(checkboxAp);
        }
        return headPanelAp;
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        DynamicObject dataEntity = this.getModel().getDataEntity(true);
        FormOperate formOperate = (FormOperate) args.getSource();
        String operateKey = formOperate.getOperateKey();
        // Computed before the key check, so it runs for every operation on this form, including
        // the "save" that confirmCallBack invokes.
        Map<String, String> selectSectionMap = getSelectBidSection();

		if (operateKey.equals(BTN_CONFIRM)) {
            // With no section ticked, the confirm operation is cancelled and only a tip is shown.
            if (selectSectionMap.isEmpty()) {
                this.getView().showTipNotification(ResManager.loadKDString("请选择标段", "TenUnTenderConfirmEditPlugin_1", "scm-ten-formplugin", new Object[0]));
                args.setCancel(true);
                return;
            }
            String phone = dataEntity.getString(PHONE);
            String email = dataEntity.getString(EMAIL);
            String atRule = "@";
            String dotRule = ".";
            String[] split = email.split(atRule);
            // Exactly eleven digits, with 1 as the first: "13800000000" passes, while "2380000000"
            // and a ten-digit "1380000000" fail.
            String phoneRegex = "^1[0-9]{10}$";
            //判断格式
            if (split == null || split.length <= 1 || split[1].startsWith(dotRule) || split[1].endsWith(dotRule) || (!split[1].contains(dotRule))) {
                this.getView().showTipNotification(ResManager.loadKDString("“邮箱”格式不正确。", "TenUnTenderConfirmEditPlugin_4", "scm-ten-formplugin", new Object[0]));
                args.setCancel(true);
                return;
            }
            if (!phone.matches(phoneRegex)) {
                this.getView().showTipNotification(ResManager.loadKDString("“联系电话”格式不正确。", "TenUnTenderConfirmEditPlugin_5", "scm-ten-formplugin", new Object[0]));
                args.setCancel(true);
                return;
            }
            ConfirmCallBackListener confirmCallBacks = new ConfirmCallBackListener(BTN_CONFIRM, this);
            String confirmTip = ResManager.loadKDString("弃标后将无法参与该标段后续投标环节，是否弃标？","TenUnTenderConfirmEditPlugin_7", "scm-ten-formplugin", new Object[0]);
            this.getView().showConfirm(confirmTip, MessageBoxOptions.OKCancel, ConfirmTypes.Default, confirmCallBacks);
            // The operation is always cancelled here; the give-up work runs only in
            // confirmCallBack after the user answers the confirmation.
            args.setCancel(true);
        }
    }

    @Override
    public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
        super.confirmCallBack(messageBoxClosedEvent);
        if (BTN_CONFIRM.equals(messageBoxClosedEvent.getCallBackId())) {
            // Only a Yes result goes on; any other answer closes the box with nothing changed.
            if (messageBoxClosedEvent.getResult() == MessageBoxResult.Yes) {
                DynamicObject dataEntity = this.getModel().getDataEntity(true);
                Map<String, String> selectSectionMap = this.getSelectBidSection();
                // Selected sections are appended to the existing "sectionentry" rows before the
                // save, so the saved record lists them. Existing rows are not removed.
                DynamicObjectCollection sectionEntryCol = dataEntity.getDynamicObjectCollection("sectionentry");
                // The later updates match sections by name, not pk, so every section with a
                // selected name is affected.
                List<String> sectionNameList = new ArrayList<String>(16);
                for (Map.Entry<String, String> selectSectionMapData : selectSectionMap.entrySet()) {
                    DynamicObject sectionEntry = sectionEntryCol.addNew();
                    sectionEntry.set("sectionname", selectSectionMapData.getValue());
                    sectionNameList.add(selectSectionMapData.getValue());
                }

                String appId = this.getAppId();
                Set<Long> supplierIds = new HashSet<Long>();
                // The "resp" app acts only for the RESM supplier; other apps act for every
                // supplier linked to the user.
                if("resp".equals(appId)){
                    DynamicObject currentSupplier = SupplierUtil.getRESMSupplier();
                    supplierIds.add(currentSupplier.getLong("id"));
                }else {
                    DynamicObject[] userSuppliers = SupplierUtil.getSupplierByUser();
                    for (DynamicObject supplier : userSuppliers) {
                        supplierIds.add(supplier.getLong("id"));
                    }
                }

                // The save runs before and outside the new transaction, so a rollback below does
                // not undo it. It must come first because updateBidOpen looks up attachments by
                // this record's pk.
                this.getView().invokeOperation("save");
                // Assumes beforeBindData set the project; if that field is empty, getPkValue is
                // called on null.
                Object bidProjectId = dataEntity.getDynamicObject("bidproject").getPkValue();
                // requiresNew opens a separate transaction. Any exception marks it for rollback
                // and is rethrown, so the three updates either all commit or all roll back. The
                // message send also runs inside it.
                try(TXHandle txHandle = TX.requiresNew()) {
                    try {
                        this.updateMyTenderStatus(dataEntity, sectionNameList);
                        this.updateBidOpen(supplierIds, bidProjectId, sectionNameList);
                        this.updateOnlineBid(supplierIds, bidProjectId, sectionNameList);
                        BidMessageUtil.sendMsgByUntender(appId, dataEntity);

                        // The parent form is told of success and refreshed. sendFormAction passes
                        // the parent's pending actions to the client before this form closes.
                        IFormView formView = this.getView().getParentView();
                        formView.showSuccessNotification(ResManager.loadKDString("弃标成功", "TenUnTenderConfirmEditPlugin_3", "scm-ten-formplugin", new Object[0]));
                        formView.invokeOperation("refresh");
                        this.getView().sendFormAction(formView);
                        this.getView().invokeOperation("close");
                    } catch (Exception exception) {
                        txHandle.markRollback();
                        throw exception;
                    }
                }
            }
        }
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        super.afterDoOperation(args);
    }

    /**
     * Marks each my-tender entry whose section name was selected as UNTENDERED and sets its
     * untender flag, then recomputes the header status. Any PRETENDERED entry keeps the header
     * PRETENDERED; otherwise any TENDERED entry makes it TENDERED; otherwise it becomes
     * UNTENDERED. Example: entries [pretendered, pretendered] with the first selected become
     * [untendered, pretendered], and the header stays pretendered; with both selected, the header
     * becomes untendered.
     */
    public void updateMyTenderStatus(DynamicObject dataEntity,List<String> sectionNameList){
        Object myTenderId = dataEntity.getLong(MY_TENDER);
        DynamicObject myTenderObject = BusinessDataServiceHelper.loadSingle(myTenderId, TenFormTypeConstants.getFormConstant("mytender",getClass()),"id,bidproject,tenderstatus,entry,entry.projectsection,entry.sectionname,entry.sectionstatus,entry.untenderflag");
        DynamicObjectCollection myTenderSectionEntryCol = myTenderObject.getDynamicObjectCollection("entry");
        for(DynamicObject myTenderEntry:myTenderObject.getDynamicObjectCollection("entry")){
            String sectionName = myTenderEntry.getString("sectionname");
            if(sectionNameList.contains(sectionName)){
                myTenderEntry.set("sectionstatus", MyTenderStatus.UNTENDERED);
                myTenderEntry.set("untenderflag",Boolean.TRUE);
            }
        }
        // Statuses are read after the loop above has changed them, so the header reflects the
        // sections just given up.
        List<String> sectionStatusList = new ArrayList<>();
        for(DynamicObject myTenderSectionEntry : myTenderSectionEntryCol){
            String sectionStatus = myTenderSectionEntry.getString("sectionstatus");
            sectionStatusList.add(sectionStatus);
        }
        if(sectionStatusList.contains(MyTenderStatus.PRETENDERED.getValue())){
            myTenderObject.set("tenderstatus", MyTenderStatus.PRETENDERED);
        }else if(!sectionStatusList.contains(MyTenderStatus.PRETENDERED.getValue()) && sectionStatusList.contains(MyTenderStatus.TENDERED.getValue())){
            myTenderObject.set("tenderstatus", MyTenderStatus.TENDERED);
        }else{
            myTenderObject.set("tenderstatus", MyTenderStatus.UNTENDERED);
        }
        SaveServiceHelper.update(myTenderObject);
    }
    /**
     * Loads all bid-open bills of the project except those with bill status X or XX. In each bid
     * section whose name was selected, every supplier row for one of the given suppliers is marked
     * as given up with type "0". The reason, contact and phone are copied from this form, the four
     * tender attachment lists are cleared, and the untender attachments are replaced with copies
     * of this form's attachments.
     */
    public void updateBidOpen(Set<Long> supplierPkSet,Object bidProjectId,List<String> selectSectionNameList){
        String selectBidOpenProperties = "id,entitytypeid,"
                + "bidsection,"
                + "bidsection.sectionname,"
                + "supplierentry,"
                + "supplierentry.supplier, "
                + "supplierentry.supplier_isinvalid,"
                + "supplierentry.untenderflag,"
                + "supplierentry.untendertype,"
                + "supplierentry.untenderreason, "
                + "supplierentry.untenderattach,"
                + "supplierentry.suppliercontact,"
                + "supplierentry.contactphone,"
                + "supplierentry.supplier_techattach,"
                + "supplierentry.supplier_comattach,"
                + "supplierentry.supplier_tenattach,"
                + "supplierentry.supplier_otherattach";
        DynamicObject[] bidOpenArray =  BusinessDataServiceHelper.load(FormTypeConstants.getFormConstant("bidopen", getClass()),selectBidOpenProperties,new QFilter[]{new QFilter("bidproject", "=",bidProjectId),new QFilter("billstatus", "not in", new String[]{"X","XX"})});
        // With no bid-open bill for the project, nothing is saved.
        if (bidOpenArray == null || bidOpenArray.length <= 0) {
            return;
        }
        DynamicObject dataEntity = this.getModel().getDataEntity(true);
        for(DynamicObject bidOpen:bidOpenArray){
            DynamicObjectCollection bidSectionColl = bidOpen.getDynamicObjectCollection("bidsection");
            for(DynamicObject bidSection:bidSectionColl){
                String sectionName = bidSection.getString("sectionname");
                if(selectSectionNameList.contains(sectionName)){
                    DynamicObjectCollection supplierEntryCollection = bidSection.getDynamicObjectCollection("supplierentry");
                    for(DynamicObject supplierEntry:supplierEntryCollection){
                        DynamicObject supplier = supplierEntry.getDynamicObject("supplier");
                        // Rows with no supplier, or with a supplier outside the user's set, are
                        // left unchanged.
                        if(supplier!=null && supplierPkSet.contains(supplier.getLong("id"))){
                            supplierEntry.set("supplier_isinvalid", Boolean.FALSE);
                            supplierEntry.set("untendertype","0");
                            supplierEntry.set("untenderflag", Boolean.TRUE);
                            supplierEntry.set("untenderreason", dataEntity.get(REASON));
                            supplierEntry.set("suppliercontact", dataEntity.get(CONTACTS));
                            supplierEntry.set("contactphone", dataEntity.get(PHONE));
                            supplierEntry.getDynamicObjectCollection("supplier_techattach").clear();
                            supplierEntry.getDynamicObjectCollection("supplier_comattach").clear();
                            supplierEntry.getDynamicObjectCollection("supplier_tenattach").clear();
                            supplierEntry.getDynamicObjectCollection("supplier_otherattach").clear();
                            // Attachments come from the form id built from the app id plus
                            // "_untender_confirm", keyed by this record's pk. They are fetched
                            // again for each matching supplier row.
                            List<Map<String, Object>> fileList = AttachmentServiceHelper.getAttachments(this.getAppId() + "_untender_confirm", this.getModel().getDataEntity(true).getPkValue(), "attachmentpanel");
                            List<DynamicObject> attachments = AttachmentUtil.copyToEntryAttachment(fileList);
                            DynamicObjectCollection untenderAttachs = supplierEntry.getDynamicObjectCollection("untenderattach");
                            // Clearing first means a repeated run replaces the untender
                            // attachments instead of adding duplicates.
                            untenderAttachs.clear();
                            attachments.stream().forEach(item -> {
                                DynamicObject untenderAttach =untenderAttachs.addNew();
                                untenderAttach.set("fbasedataid",item);
                            });
                        }
                    }
                }
            }
        }
        // Every loaded bid-open bill is saved, including bills where no row matched.
        SaveServiceHelper.save(bidOpenArray);
    }

    /**
     * Rebuilds the section list with getSection and keeps the sections whose dynamic checkbox is
     * ticked. Keys are section pk strings and values are section names; with no project on the form,
     * nothing is selected. Each section must have a registered "section" property, which holds
     * while getSection returns the same set it returned when the form was built.
     */
    public Map<String,String> getSelectBidSection() {
        Map<String,String> selectSectionMap = new HashMap<>();
        DynamicObject dataEntity = this.getModel().getDataEntity(true);
        DynamicObject bidProject = dataEntity.getDynamicObject(BID_PROJECT);
        if (bidProject == null) {
            return selectSectionMap;
        }
        Map<String, String> sectionMap = getSection(this.getAppId(), bidProject.getPkValue());
        for(Map.Entry<String, String> checkSectionData:sectionMap.entrySet()){
            String key = checkSectionData.getKey();
            Boolean isCheck = (Boolean) dataEntity.get("section"+key);
            if(isCheck){
                selectSectionMap.put(key,checkSectionData.getValue());
            }
        }
        return selectSectionMap;
    }
    /**
     * Takes the third segment of the runtime class's package name. For this class,
     * "kd.scm.ten.formplugin.untender" gives "ten"; a subclass in another package gets that
     * package's third segment.
     */
    private String getAppId(){
        String packageName = getClass().getPackage().getName();
        String[] split = packageName.split("\\.");
        return split[2];
    }

    /**
     * Loads the online bids of the project for the given suppliers, except bills with status X or
     * XX. It removes every section entry whose name was selected, then saves all loaded bills.
     */
    public void updateOnlineBid(Set<Long> supplierPkSet,Object bidProjectId,List<String> selectSectionNameList){
        String selectOnlineBidProperties = "id,supplier,sectionentry,"+"sectionentry.sectionname,"
                + "sectionentry.sectionstatus";
        DynamicObject[] onlineBidDataArray =  BusinessDataServiceHelper.load(TenFormTypeConstants.getFormConstant("online_bid", getClass()),selectOnlineBidProperties,new QFilter[]{new QFilter("bidproject", "=",bidProjectId),new QFilter("supplier", "in",supplierPkSet),new QFilter("billstatus", "not in", new String[]{"X","XX"})});
        if (onlineBidDataArray == null || onlineBidDataArray.length <= 0) {
            return;
        }
        for(DynamicObject onlineBidData:onlineBidDataArray){
            DynamicObjectCollection sectionColl = onlineBidData.getDynamicObjectCollection("sectionentry");
            Iterator<DynamicObject> sectionIterator = sectionColl.iterator();
            while(sectionIterator.hasNext()){
                DynamicObject sectionEntry = sectionIterator.next();
                String sectionName = sectionEntry.getString("sectionname");
                if(selectSectionNameList.contains(sectionName)){
                    // Removal goes through the iterator, so the collection can shrink while it is
                    // walked.
                    sectionIterator.remove();
                }
            }
        }
        SaveServiceHelper.save(onlineBidDataArray);
    }

    /**
     * Returns the sections of the supplier's my-tender record that are still PRETENDERED, keyed by
     * project-section pk string. Example: an entry with pk 101 that is pretendered and one with pk
     * 102 that is tendered give {"101": name of 101}; with no my-tender record the map is empty.
     * The TreeMap keeps the key order stable, so checkboxes and properties line up on every call.
     */
    public static Map<String,String> getSection(String appId, Object bidProjectId) {
        Map<String, String> sectionMap = new TreeMap<>();
        // For the "resp" app, the RESM supplier's pk is added to the user's supplier pks before
        // the query.
        List<Object> supplierPks = SupplierUtil.getSupplierPkArray();
        if("resp".equals(appId)){
            DynamicObject currentSupplier = SupplierUtil.getRESMSupplier();
            supplierPks.add(currentSupplier.getPkValue());
        }
        // The form id is the app id plus "_mytender"; only the first matching record for these
        // suppliers and this project is read.
        DynamicObject myTender = BusinessDataServiceHelper.loadSingle(appId + "_mytender", "entry,projectsection,sectionname,sectionstatus", new QFilter[]{new QFilter("supplier", "in",supplierPks), new QFilter(BID_PROJECT, "=", bidProjectId)});
        if (myTender == null) {
            return sectionMap;
        }
        DynamicObjectCollection tenderEntryCol = myTender.getDynamicObjectCollection("entry");
        for (DynamicObject tenderEntry : tenderEntryCol) {
            String sectionName = tenderEntry.getString("sectionname");
            String sectionStatus = tenderEntry.getString("sectionstatus");
            DynamicObject projectSection = tenderEntry.getDynamicObject("projectsection");
            if (MyTenderStatus.PRETENDERED.getValue().equals(sectionStatus)) {
                sectionMap.put(String.valueOf(projectSection.getPkValue()), sectionName);
            }
        }
        return sectionMap;
    }
}
