// Stand-in for the host platform (not part of the plug-in): the buttons of a message box.
package kd.bos.form;

public enum MessageBoxOptions {
    OKCancel
}
