// Stand-in for the host platform (not part of the plug-in): an open form as plug-ins see it.
package kd.bos.form;

import kd.bos.entity.datamodel.DataModel;

public interface IFormView {
    FormShowParameter getFormShowParameter();

    IFormView getParentView();

    DataModel getModel();

    void showTipNotification(String message);

    void showSuccessNotification(String message);

    void showConfirm(String message, MessageBoxOptions options, ConfirmTypes type, ConfirmCallBackListener listener);

    void invokeOperation(String operateKey);

    void sendFormAction(IFormView view);
}
