/*
 * Wrapper that holds the PreviewProtocol found under the response's data field.
 */
package com.quararex.diandians.newProject.moudle.course.preview.protocol;

public class PreviewDataProtocol {

    public PreviewProtocol data;
}
