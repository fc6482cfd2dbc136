/*
 * Converts the beans into Nodes by reflection, links them by parent id, orders them depth-first
 * into mAllNodes and shows as mNodes the subset whose ancestors are all expanded. Each fold or
 * unfold flips one node's flag and rebuilds mNodes from mAllNodes, so row order always follows
 * mAllNodes. A subclass builds each row in getConvertView, then getView sets its left padding from
 * the node's depth.
 */
package com.quararex.diandians.newProject.widget.zhy.tree.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter that shows a list of beans as a collapsible tree. Each bean names its id,
 * parent id and label with @TreeNodeId, @TreeNodePid and @TreeNodeLabel; a node whose parent id
 * matches no other node's id is a top-level node. Nodes above defaultExpandLevel start expanded.
 * A tap on a row with children folds or unfolds it, a tap on a row without children goes to
 * onLeafClick; either way the OnTreeNodeClickListener hears of it afterwards.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ListView mTree;
    /**
     * Every node, parents before their children, in the order of the beans.
     */
    protected List<Node> mAllNodes = new ArrayList<>();
    /**
     * The nodes on screen now.
     */
    protected List<Node> mNodes = new ArrayList<>();
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /**
     * Throws IllegalAccessException if an annotated field cannot be read, and replaces any item
     * click listener the ListView already had.
     */
    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        this.mContext = context;
        this.mTree = mTree;
        this.mInflater = LayoutInflater.from(context);
        // sortNodes sets the initial expand flags, so the visible list can only be built after it.
        mAllNodes = sortNodes(convertToNodes(datas), defaultExpandLevel);
        mNodes = visibleNodes(mAllNodes);
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows of the ListView come before the tree rows.
                int index = position - TreeListViewAdapter.this.mTree.getHeaderViewsCount();
                // Taps on header rows, and on footer rows past the last node, are ignored.
                if (index < 0 || index >= mNodes.size()) {
                    return;
                }
                Node node = mNodes.get(index);
                if (node.isLeaf()) {
                    onLeafClick(node, index);
                } else {
                    expandOrCollapse(index);
                }
                // index still names the tapped node after a fold, since folding changes only the
                // rows below it.
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, index);
                }
            }
        });
    }

    /**
     * Folds or unfolds the node at this position and redraws the rows.
     */
    public void expandOrCollapse(int position) {
        Node node = mNodes.get(position);
        // A leaf is left alone; position must be within mNodes or get throws.
        if (node != null && !node.isLeaf()) {
            node.setExpand(!node.isExpand());
            mNodes = visibleNodes(mAllNodes);
            notifyDataSetChanged();
        }
    }

    /**
     * A row without children was tapped.
     */
    protected void onLeafClick(Node node, int position) {

    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a node's id changes when rows above it fold.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // Each level is indented by 20dp more than the one above.
        int indent = (int) (node.getLevel() * 20 * mContext.getResources().getDisplayMetrics().density);
        // e.g. density 2 at level 2: 20px base plus 80px indent gives 100px; set on every call so
        // recycled rows never keep another level's padding.
        int base = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        convertView.setPadding(base + indent, convertView.getPaddingTop(), convertView.getPaddingRight(), convertView.getPaddingBottom());
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    /**
     * Reads the annotated id, parent id and label of each bean.
     */
    private List<Node> convertToNodes(List<T> datas) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        if (datas == null) {
            return nodes;
        }
        for (T t : datas) {
            if (t == null) {
                continue;
            }
            // Only fields declared on the bean's own class are searched; a missing annotation
            // leaves id or parent id 0 and the label empty, and when several fields share an
            // annotation the last one read wins.
            int id = 0;
            int pId = 0;
            String label = "";
            for (Field field : t.getClass().getDeclaredFields()) {
                if (field.getAnnotation(TreeNodeId.class) != null) {
                    field.setAccessible(true);
                    id = toInt(field.get(t));
                }
                if (field.getAnnotation(TreeNodePid.class) != null) {
                    field.setAccessible(true);
                    pId = toInt(field.get(t));
                }
                if (field.getAnnotation(TreeNodeLabel.class) != null) {
                    field.setAccessible(true);
                    Object value = field.get(t);
                    label = value == null ? "" : value.toString();
                }
            }
            nodes.add(new Node(id, pId, label));
        }
        return nodes;
    }

    /**
     * Numbers are truncated (3.9 gives 3), other values are parsed after trimming (" 12 " gives
     * 12), and null or unparsable text gives 0.
     */
    private static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Links every node to its parent, then lists the top-level nodes each followed by its subtree.
     */
    private List<Node> sortNodes(List<Node> nodes, int defaultExpandLevel) {
        // Each node takes the first other node whose id equals its parent id, so with duplicate
        // ids the earlier node gets all the children; a node pointing at itself or at no id stays
        // a root.
        for (Node child : nodes) {
            for (Node parent : nodes) {
                if (parent != child && parent.getId() == child.getpId()) {
                    child.setParent(parent);
                    parent.getChildren().add(child);
                    break;
                }
            }
        }
        List<Node> result = new ArrayList<>();
        // Roots are taken in bean order, each followed depth-first by its subtree; nodes whose
        // parent chain never reaches a root are left out.
        for (Node node : nodes) {
            if (node.isRoot()) {
                addNode(result, node, defaultExpandLevel, 0);
            }
        }
        return result;
    }

    private void addNode(List<Node> result, Node node, int defaultExpandLevel, int level) {
        // A broken parent chain (a node listed as its own ancestor) is not followed twice.
        if (result.contains(node)) {
            return;
        }
        result.add(node);
        // defaultExpandLevel 1 expands only the roots, so roots and their children show; 0 leaves
        // everything folded.
        if (level < defaultExpandLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel, level + 1);
        }
    }

    private static List<Node> visibleNodes(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            // Filtering keeps the depth-first order, so children stay right under their parent.
            if (node.isVisible()) {
                result.add(node);
            }
        }
        return result;
    }
}
