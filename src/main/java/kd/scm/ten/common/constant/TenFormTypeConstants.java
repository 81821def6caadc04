package kd.scm.ten.common.constant;

import kd.scm.bid.common.constant.FormTypeConstants;

/** Form ids of the tender app, built as FormTypeConstants builds them. */
public class TenFormTypeConstants {
    public static String getFormConstant(String name, Class<?> caller) {
        return FormTypeConstants.getFormConstant(name, caller);
    }
}
