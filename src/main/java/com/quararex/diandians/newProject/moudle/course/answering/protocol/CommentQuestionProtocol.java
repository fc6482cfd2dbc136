/*
 * Serializable comment with its author fields, text, timestamp and a list of nested
 * BackDomainProtocol entries in backDomainV2List.
 */
package com.quararex.diandians.newProject.moudle.course.answering.protocol;

import java.io.Serializable;
import java.util.List;

public class CommentQuestionProtocol implements Serializable {

    public String context;
    public String customerAvtar;
    public Long createdDate;
    public String customerId;
    public String commentId;
    public String customerName;
    public List<BackDomainProtocol> backDomainV2List;

    /**
     * BackDomainProtocol is a non-static inner class, so each instance keeps a hidden reference to
     * its enclosing CommentQuestionProtocol and cannot be created without one. Its from and to
     * fields describe the two customers involved.
     */
    public class BackDomainProtocol implements Serializable {

        public String toCustomerAvtar;
        public String parentId;
        public String fromCustomerAvtar;
        public String fromCustomerId;
        public String backId;
        public String fromCustomerName;
        public String toCustomerId;
        public String context;
        public Long createdDate;
        public String toCustomerName;
    }
}
