// Stand-in for the host platform (not part of the plug-in): the user's answer to a message box.
package kd.bos.form;

public enum MessageBoxResult {
    Yes, No, Cancel
}
