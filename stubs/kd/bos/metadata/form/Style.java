// Stand-in for the host platform (not part of the plug-in): the style of a control.
package kd.bos.metadata.form;

public class Style {
    private Margin margin;

    public void setMargin(Margin margin) {
        this.margin = margin;
    }

    @Override
    public String toString() {
        return "{margin=" + margin + "}";
    }
}
