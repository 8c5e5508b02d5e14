package talvetra.com.mklibrary.core.toolbar;

/**
 * The toolbar look a page asked for: ui mode (-1 unset, 0 light, 1 dark) and colors as the page
 * wrote them ("#rrggbb"; empty when unset).
 */
public class InfoCollector {
    protected int uiMode = -1;
    protected String titleColor = "";
    protected String backgroundColor = "";
    protected String navColor = "";
    protected String rightButtonColor = "";

    public int getUiMode() {
        return uiMode;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getNavColor() {
        return navColor;
    }

    public String getRightButtonColor() {
        return rightButtonColor;
    }
}
