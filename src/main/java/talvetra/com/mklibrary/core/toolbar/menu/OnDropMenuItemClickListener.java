package talvetra.com.mklibrary.core.toolbar.menu;

import android.view.View;

public interface OnDropMenuItemClickListener {
    void onItemClick(View anchor, DropMenuItem item);
}
