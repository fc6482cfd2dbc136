/*
 * Builds a bottom menu on a plain Dialog: builder() inflates the layout and creates the dialog,
 * addSheetItem only records items, and show() turns the records into rows before showing.
 * builder() must run before setCancelable, setCanceledOnTouchOutside or show, since they use the
 * dialog and content layout it creates; items may be added before or after it, as rows are made
 * only in show().
 */
package com.quararex.diandians.personcenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.diandians.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单
 * Usage: new ActionSheetDialog(context).builder().addSheetItem(...)...show(). The items stand in
 * the order they were added, with a 取消 row under them; tapping any row closes the sheet.
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayoutContent;
    /**
     * Kept across shows; every show() rebuilds all rows from it.
     */
    private List<SheetItem> sheetItemList = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        // Inflated without a parent, so the layout's own root size is not applied; the width is
        // set on the window below.
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        lLayoutContent = view.findViewById(R.id.lLayoutContent);
        TextView txtCancel = view.findViewById(R.id.txtCancel);
        // dialog is assigned below, but the lambda reads the field only when tapped, by which time
        // it is set.
        txtCancel.setOnClickListener(v -> dialog.dismiss());

        dialog = new Dialog(context);
        // Must come before setContentView, as the platform refuses window features once content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // Full width at the bottom of the screen, with the dialog frame made transparent so
            // only the rows show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom-left with zero offsets and full width makes the sheet span the bottom edge of
            // the screen.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param strItem  条目名称
     * @param color    条目字体颜色
     * @param listener 点击回调，which 为条目的序号（从0开始）
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        setSheetItems();
        dialog.show();
    }

    private void setSheetItems() {
        // Clears earlier rows so a second show() does not add them twice.
        lLayoutContent.removeAllViews();
        // 48dp in pixels, e.g. 144px at density 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        for (int i = 0; i < sheetItemList.size(); i++) {
            // A final copy of the counter, so each row reports its own position, 0 for the first
            // item added.
            final int index = i;
            SheetItem sheetItem = sheetItemList.get(i);
            // A 1px divider goes between rows only, never above the first.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                lLayoutContent.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(context);
            textView.setText(sheetItem.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(Color.WHITE);
            // The enum holds a colour resource id, resolved to a colour value here.
            textView.setTextColor(context.getResources().getColor(sheetItem.color.getColorRes()));
            textView.setOnClickListener(v -> {
                // Dismissal comes first, then the listener, which may be null.
                dialog.dismiss();
                if (sheetItem.itemClickListener != null) {
                    sheetItem.itemClickListener.onClick(index);
                }
            });
            lLayoutContent.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * 条目字体颜色
     */
    public enum SheetItemColor {
        /**
         * Green is the only choice; each constant carries the resource id of its colour.
         */
        Green(R.color.bk_green1);

        private final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }

        public int getColorRes() {
            return colorRes;
        }
    }
}
