package talvetra.com.mklibrary.core.toolbar.menu;

/**
 * One entry of the page's drop-down menu: its text, optional icon url, and the page callback
 * called when it is picked.
 */
public class DropMenuItem {
    public String title;
    public String icon;
    public String callback;

    public DropMenuItem() {
    }

    public DropMenuItem(String title, String icon, String callback) {
        this.title = title;
        this.icon = icon;
        this.callback = callback;
    }
}
