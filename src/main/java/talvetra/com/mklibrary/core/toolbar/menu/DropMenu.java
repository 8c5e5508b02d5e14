package talvetra.com.mklibrary.core.toolbar.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of DropMenuItem shown under an anchor view.
 */
public class DropMenu {
    private final Context context;
    private final List<DropMenuItem> items = new ArrayList<>();
    private int backgroundRes;
    private OnDropMenuItemClickListener listener;
    private PopupWindow popup;
    private LinearLayout content;
    private View anchor;

    public DropMenu(Context context) {
        this.context = context;
    }

    public DropMenu setBackgroundRes(int resId) {
        this.backgroundRes = resId;
        return this;
    }

    public DropMenu create() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (backgroundRes != 0) {
            content.setBackgroundResource(backgroundRes);
        }
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        return this;
    }

    public void setOnItemClickListener(OnDropMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<DropMenuItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    public void show(View anchorView) {
        if (popup == null) {
            create();
        }
        anchor = anchorView;
        content.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        for (final DropMenuItem item : items) {
            TextView text = new TextView(context);
            text.setText(item.title);
            text.setTextColor(Color.BLACK);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setPadding(padding * 2, padding, padding * 2, padding);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(anchor, item);
                    }
                }
            });
            content.addView(text);
        }
        popup.showAsDropDown(anchorView);
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
