/*
 * Wrapper whose dataList carries the entries of a preview list response.
 */
package com.quararex.diandians.newProject.moudle.course.preview.protocol;

import java.util.List;

public class PreviewMessageListProtocol {

    public List<PreviewMessageProtocol> dataList;
}
