/*
 * Stores one row's data plus its links; parent and children are filled in by the adapter, while
 * level and visibility are worked out on every call by walking up the parent chain, so they always
 * follow the current links and expand flags.
 */
package com.quararex.diandians.newProject.widget.zhy.tree.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the tree: the id, parent id and label read from a bean's @TreeNodeId, @TreeNodePid
 * and @TreeNodeLabel fields, its place in the tree and whether its children are shown.
 */
public class Node {

    private int id;
    private int pId;
    private String name;
    private Node parent;
    /**
     * Filled only from outside through getChildren(); an empty list makes the node a leaf.
     */
    private List<Node> children = new ArrayList<>();
    private boolean isExpand = false;

    public Node(int id, int pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Collapsing a node hides its whole subtree; the children keep their own state and show it
     * again when the node is expanded.
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    /**
     * 0 for a top-level node, 1 for its children, and so on.
     */
    public int getLevel() {
        // e.g. a node three parents below a root returns 3.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /**
     * A node is on screen when every node above it is expanded.
     */
    public boolean isVisible() {
        // e.g. a grandchild of a folded node is hidden even if its own parent is expanded.
        return parent == null || (parent.isExpand() && parent.isVisible());
    }
}
