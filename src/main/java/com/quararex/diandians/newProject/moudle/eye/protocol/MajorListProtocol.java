/*
 * One category of a grouped list: a type name with its MajorProtocol entries in subNodes.
 */
package com.quararex.diandians.newProject.moudle.eye.protocol;

import java.io.Serializable;
import java.util.List;

/**
 * 专业名字和id
 */

public class MajorListProtocol implements Serializable {
    public String typeName;//名字
    public List<MajorProtocol> subNodes;
}
