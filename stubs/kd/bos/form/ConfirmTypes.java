// Stand-in for the host platform (not part of the plug-in): kinds of confirmation box.
package kd.bos.form;

public enum ConfirmTypes {
    Default
}
