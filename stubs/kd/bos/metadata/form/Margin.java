// Stand-in for the host platform (not part of the plug-in): the margin of a control.
package kd.bos.metadata.form;

public class Margin {
    private String left;

    public void setLeft(String left) {
        this.left = left;
    }

    @Override
    public String toString() {
        return "{left=" + left + "}";
    }
}
