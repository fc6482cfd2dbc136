/*
 * Page of CommentProtocol entries with the same total, page count, limit and offset fields as the
 * other list wrappers.
 */
package com.quararex.diandians.newProject.moudle.eye.protocol;

import java.util.List;

public class MessageCommentListProtocl {

    public int totalCount;
    public int pageCount;
    public int limit;
    public int offset;
    public List<CommentProtocol> data;
}
