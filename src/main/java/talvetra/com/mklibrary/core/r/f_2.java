package talvetra.com.mklibrary.core.r;

import talvetra.com.mklibrary.core.toolbar.InfoCollector;

/**
 * Toolbar look filled from a bridge command.
 */
public class f_2 extends InfoCollector {

    public f_2() {
    }

    /**
     * ui mode
     */
    public void g(int mode) {
        this.uiMode = mode;
    }

    /**
     * title color
     */
    public void i(String color) {
        this.titleColor = color == null ? "" : color;
    }

    /**
     * background color
     */
    public void h(String color) {
        this.backgroundColor = color == null ? "" : color;
    }

    /**
     * back button color
     */
    public void f(String color) {
        this.navColor = color == null ? "" : color;
    }

    /**
     * right button color
     */
    public void j(String color) {
        this.rightButtonColor = color == null ? "" : color;
    }
}
