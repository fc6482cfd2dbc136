/*
 * Plain serializable data holder for one answer option: its text value and a selected flag.
 */
package com.quararex.diandians.newProject.moudle.course.survey.protocol;

import java.io.Serializable;

/**
 * @描述 多选题详情的答案数据
 */
public class OptionsProtocol implements Serializable {

    public String value;
    public boolean isSeleced;

}
