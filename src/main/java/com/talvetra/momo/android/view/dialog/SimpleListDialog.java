/*
 * Shows a titled list of choices inside MomoAlertDialog's content container. The Context-only
 * constructor inflates a ListView layout and registers itself as the item listener, and the list
 * constructors then fill it with the inner adapter. A tap sends its position to the
 * ItemClickCallback and then dismisses the dialog, unless keepOnItemClick is set. The adapter
 * draws strings, other objects through toString, and DialogListItem rows with an optional icon. It
 * marks the row at selectedPosition with a check image.
 */
package com.talvetra.momo.android.view.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetra.momo.android.R;

import java.util.Arrays;
import java.util.List;

/**
 * @Title: SimpleListDialog.java
 * @Description: 操作菜单 样式dialog
 */
public class SimpleListDialog extends MomoAlertDialog implements AdapterView.OnItemClickListener {
    private ListView listView = null;
    private ItemClickCallback itemClickListener = null;
    /**
     * -1 means no row is marked. The adapter reads this value only when it draws rows, and nothing
     * here triggers a redraw when it changes.
     */
    int selectedPosition = -1;
    private boolean keepOnItemClick;
    /**
     * Holds a color resource id, not a color value; 0 keeps the layout's own text color.
     */
    private int textColor;
    private List<DialogListItem> listItems;

    public SimpleListDialog(Context context, Object[] list) {
        // Arrays.asList wraps the array, so both array and list input end up in the List
        // constructor.
        this(context, Arrays.asList(list));
    }

    public SimpleListDialog(Context context, List<?> list) {
        this(context);
        setAdapter(new DialogListAdapter(getContext(), list));
    }

    public void updateItems(List<?> items) {
        // An existing DialogListAdapter is reused and given the new items; any other adapter is
        // replaced with a new one.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter instanceof DialogListAdapter) {
            ((DialogListAdapter) listAdapter).setItems(items);
        } else {
            setAdapter(new DialogListAdapter(getContext(), items));
        }
    }


    public SimpleListDialog(Context context, CharSequence[] list, int selectedPosition) {
        // The selection can be set after the adapter exists because rows read it only when they
        // are drawn.
        this(context, list);
        this.selectedPosition = selectedPosition;
    }

    public SimpleListDialog(Context context, List<?> list, int selectedPosition) {
        this(context, list);
        this.selectedPosition = selectedPosition;
    }

    public SimpleListDialog(Context context, int listResId) {
        this(context, context.getResources().getStringArray(listResId));
    }

    public SimpleListDialog(Context context) {
        super(context);
        setTitle("操作");
        View view = getLayoutInflater().inflate(R.layout.include_dialog_simplelist, null);
        // This must come before setContentPadding, which needs the content container that this
        // call creates.
        setContentView(view);
        // Sets zero left and right padding; -1 keeps the current top and bottom padding.
        setContentPadding(0, 0, -1, -1);
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
    }

    public void setKeepOnItemClick(boolean btnOnclickedNoClose) {
        this.keepOnItemClick = btnOnclickedNoClose;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The callback runs before dismiss, so it still sees the dialog open.
        if (null != itemClickListener) {
            itemClickListener.onItemClick(position);
        }
        if (!keepOnItemClick){
            dismiss();
        }
    }

    public void setAdapter(ListAdapter adapter) {
        this.listView.setAdapter(adapter);
    }


    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setDialogItems(List<DialogListItem> listItems) {
        this.listItems = listItems;
    }

    public void setItemClickListener(ItemClickCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    protected class DialogListAdapter extends com.talvetra.momo.android.adapter.BaseListAdapter {

        public DialogListAdapter(Context context, List<?> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object obj = getItem(position);
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.listitem_dialog, null);
            }
            TextView text = ((TextView) convertView.findViewById(R.id.textview));
            ImageView img_text = (ImageView) convertView.findViewById(R.id.icon_text);
            // The color resource is resolved through getColor each time a row is drawn.
            if (0 != textColor)
                text.setTextColor(context.getResources().getColor(textColor));
            // Other objects fall back to toString. For a DialogListItem, that text is overwritten
            // a few lines below by getText.
            if (getItem(position) instanceof CharSequence) {
                text.setText((CharSequence) getItem(position));
            } else {
                text.setText(getItem(position).toString());
            }
            if (obj instanceof DialogListItem) {
                DialogListItem item = (DialogListItem) obj;
                // -1 is the no-icon marker set by DialogListItem's shorter constructors. Otherwise
                // the drawable is decoded into a new bitmap on every bind.
                if (item.getIconRes() != -1) {
                    img_text.setVisibility(View.VISIBLE);
                    img_text.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), item.getIconRes()));

                } else {
                    img_text.setVisibility(View.GONE);

                }
                text.setText(item.getText());
            } else {
                // A recycled row may still show an icon from a DialogListItem, so plain items hide
                // it explicitly.
                img_text.setVisibility(View.GONE);
            }

            // Both branches set visibility because convertView may be a recycled row that still
            // shows the check mark.
            if (selectedPosition == position) {
                convertView.findViewById(R.id.imageview).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.imageview).setVisibility(View.GONE);
            }
            return convertView;
        }

    }

}
