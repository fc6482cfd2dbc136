/*
 * Serializable wrapper that carries a list of SurveyResluteProtocol entries as one object.
 */
package com.quararex.diandians.newProject.moudle.course.survey.protocol;

import java.io.Serializable;
import java.util.List;

/**
 * @描述 结果列表
 */
public class SurveyReluteDataProtocol implements Serializable {

    public List<SurveyResluteProtocol> dataList;

}
