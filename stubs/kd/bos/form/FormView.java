// Stand-in for the host platform (not part of the plug-in): the form runtime. It opens a form
// for its plug-in in the host's order, runs operations, shows a confirmation box and hands on
// the user's answer, and keeps what the form showed so that it can be read.
package kd.bos.form;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.datamodel.events.GetEntityTypeEventArgs;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.LoadCustomControlMetasArgs;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.events.OnGetControlArgs;
import kd.bos.form.field.FieldEdit;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class FormView implements IFormView {
    public final List<Map<String, Object>> controlMetas = new ArrayList<>();
    public final List<String> tips = new ArrayList<>();
    public final List<String> notifications = new ArrayList<>();
    /** Every operation invoked, cancelled or not. */
    public final List<String> operations = new ArrayList<>();
    public String confirmMessage;
    private final FormShowParameter parameter;
    private final IFormView parentView;
    private final AbstractFormPlugin plugin;
    private final DataModel model = new DataModel();
    private ConfirmCallBackListener confirmListener;

    public FormView(FormShowParameter parameter, IFormView parentView, AbstractFormPlugin plugin) {
        this.parameter = parameter;
        this.parentView = parentView;
        this.plugin = plugin;
        plugin.setView(this);
    }

    /** Entity type, then control metas, then a new data entity, then binding of the data. */
    public void open() {
        GetEntityTypeEventArgs typeArgs = new GetEntityTypeEventArgs(new MainEntityType(parameter.getFormId()));
        plugin.getEntityType(typeArgs);
        LoadCustomControlMetasArgs metaArgs = new LoadCustomControlMetasArgs(parameter);
        plugin.loadCustomControlMetas(metaArgs);
        controlMetas.addAll(metaArgs.getItems());
        model.createNewData(typeArgs.getNewEntityType() == null ? typeArgs.getOriginalEntityType() : typeArgs.getNewEntityType());
        plugin.beforeBindData(new EventObject(this));
    }

    /** The control that the plug-in hands for the key; the stand-in has no designed controls. */
    public FieldEdit getControl(String key) {
        OnGetControlArgs args = new OnGetControlArgs(this, key);
        plugin.onGetControl(args);
        if (args.getControl() == null) {
            throw new IllegalArgumentException("no control: " + key);
        }
        return args.getControl();
    }

    /** Gives the user's answer to the confirmation box that is shown. */
    public void answer(MessageBoxResult result) {
        ConfirmCallBackListener listener = confirmListener;
        if (listener == null) {
            throw new IllegalStateException("no confirmation is shown");
        }
        confirmListener = null;
        listener.getPlugin().confirmCallBack(new MessageBoxClosedEvent(this, listener.getCallBackId(), result));
    }

    @Override
    public void invokeOperation(String operateKey) {
        operations.add(operateKey);
        FormOperate operate = new FormOperate(operateKey);
        BeforeDoOperationEventArgs before = new BeforeDoOperationEventArgs(operate);
        plugin.beforeDoOperation(before);
        if (before.isCancel()) {
            return;
        }
        if ("save".equals(operateKey)) {
            SaveServiceHelper.save(new DynamicObject[]{model.getDataEntity(true)});
        }
        plugin.afterDoOperation(new AfterDoOperationEventArgs(operate));
    }

    @Override
    public void showConfirm(String message, MessageBoxOptions options, ConfirmTypes type, ConfirmCallBackListener listener) {
        confirmMessage = message;
        confirmListener = listener;
    }

    @Override
    public void showTipNotification(String message) {
        tips.add(message);
    }

    @Override
    public void showSuccessNotification(String message) {
        notifications.add(message);
    }

    @Override
    public void sendFormAction(IFormView view) {
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return parameter;
    }

    @Override
    public IFormView getParentView() {
        return parentView;
    }

    @Override
    public DataModel getModel() {
        return model;
    }
}
