package kd.scm.bid.common.constant;

/**
 * Form ids of the bid apps. A form is named by its app id, the third segment of the caller's
 * package, and its own name: "project" called from kd.scm.ten.* gives "ten_project".
 */
public class FormTypeConstants {
    public static String getFormConstant(String name, Class<?> caller) {
        String appId = caller.getPackage().getName().split("\\.")[2];
        return appId + "_" + name;
    }
}
