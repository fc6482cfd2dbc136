/*
 * Builds the tree rows for TreeListViewAdapter and turns leaf taps into a start of
 * DirectoryDetailActivity. Rows are inflated once and reused through a ViewHolder kept in the
 * view's tag; the base class indents each row after getConvertView returns.
 */
package com.quararex.diandians.newProject.widget.zhy.tree_view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.moudle.course.DirectoryDetailActivity;
import com.quararex.diandians.newProject.widget.zhy.tree.bean.Node;
import com.quararex.diandians.newProject.widget.zhy.tree.bean.TreeListViewAdapter;

import java.util.List;

/**
 * The chapter tree of a course (目录): one row per chapter with a fold mark in front of chapters
 * that hold sections. A tap on a chapter without sections opens its detail
 * (DirectoryDetailActivity) for the class groupInfoId.
 */
public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T> {

    private String groupInfoId;

    public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel, String groupInfoId) throws IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        // Set after the base constructor returns; leaf taps come later, so they see it.
        this.groupInfoId = groupInfoId;
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tree_node, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvTreeIcon = convertView.findViewById(R.id.tvTreeIcon);
            viewHolder.tvTreeLabel = convertView.findViewById(R.id.tvTreeLabel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (node.isLeaf()) {
            // INVISIBLE keeps the mark's space, so leaf labels line up with the labels of chapters
            // that show a mark.
            viewHolder.tvTreeIcon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvTreeIcon.setVisibility(View.VISIBLE);
            // ▼ while the sections are showing, ▶ while folded; the base class redraws the rows
            // after each fold.
            viewHolder.tvTreeIcon.setText(node.isExpand() ? "▼" : "▶");
        }
        viewHolder.tvTreeLabel.setText(node.getName());
        return convertView;
    }

    /**
     * 打开章节详情
     */
    @Override
    protected void onLeafClick(Node node, int position) {
        Intent intent = new Intent(mContext, DirectoryDetailActivity.class);
        intent.putExtra("id", node.getId());
        intent.putExtra("groupInfoId", groupInfoId);
        intent.putExtra("label", node.getName());
        // No new-task flag is added, so mContext is expected to be an Activity.
        mContext.startActivity(intent);
    }

    /**
     * Holds the two TextViews so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        TextView tvTreeIcon;
        TextView tvTreeLabel;
    }
}
