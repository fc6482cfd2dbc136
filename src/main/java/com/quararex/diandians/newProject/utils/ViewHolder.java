/*
 * Caches a row's child views by id in a SparseArray kept as the row's tag, so findViewById runs
 * once per id per row.
 */
package com.quararex.diandians.newProject.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表条目的控件缓存：the views of a row are looked up once and kept in the row's tag.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        SparseArray<View> holder;
        Object tag = view.getTag();
        // Any other object already in the row's tag is replaced by the cache.
        if (tag instanceof SparseArray) {
            holder = (SparseArray<View>) tag;
        } else {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
