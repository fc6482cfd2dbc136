/*
 * Serializable wrapper that carries a list of SurveyProtocol entries as one object.
 */
package com.quararex.diandians.newProject.moudle.course.survey.protocol;

import java.io.Serializable;
import java.util.List;

/**
 * @描述 调查列表数据
 */
public class SurveyDataProtocol implements Serializable {

    public List<SurveyProtocol> dataList;
}
