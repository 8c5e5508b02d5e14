package talvetra.com.mklibrary.core.r;

import talvetra.com.mklibrary.core.toolbar.UrlBuilder;
import talvetra.com.mklibrary.core.toolbar.menu.DropMenuItem;

import java.util.ArrayList;

/**
 * Right-button request filled from a bridge command.
 */
public class e_2 extends UrlBuilder {

    public e_2() {
    }

    /**
     * Title and callback of the button.
     */
    public void g(String title, String callback) {
        this.title = title;
        this.callback = callback;
    }

    /**
     * Marks the request as removing the button.
     */
    public void f(boolean clear) {
        this.clear = clear;
    }

    /**
     * Adds one drop-down item.
     */
    public void a(DropMenuItem item) {
        if (item == null) {
            return;
        }
        if (dropItems == null) {
            dropItems = new ArrayList<>();
        }
        dropItems.add(item);
    }
}
