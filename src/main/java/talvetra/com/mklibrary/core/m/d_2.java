package talvetra.com.mklibrary.core.m;

import talvetra.com.mklibrary.core.toolbar.menu.DropMenuItem;

/**
 * A menu item a host adds on its own to a page's menu.
 */
public class d_2 extends DropMenuItem {
    public d_2() {
    }

    public d_2(String title, String icon, String callback) {
        super(title, icon, callback);
    }
}
