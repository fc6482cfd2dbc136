/*
 * Plain serializable data holder for one question's content and a student's answer, with no logic
 * of its own.
 */
package com.quararex.diandians.newProject.moudle.course.survey.protocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @描述 调查内容数据
 */
public class SurveyResluteProtocol implements Serializable {

    /**
     * The fields match SurveyProtocol.QuestionBean apart from orderNum. Because this class is
     * top-level, it can be created without an enclosing survey object.
     */
    public String describe;
    public int exerciseType;
    public String correctAnswer;
    public String stuAnswer;
    public List<String> options;
    public ArrayList<String> imgList;
    public ArrayList<String> stuImgList;
    public String inClassTestId;
    public String questionOrderNum;
    public Map<String, String> resourceMap;
    public Map<String, List<String>> resourceMap_an;
    public Map<String, String> answerMap;

    public List<OptionsProtocol> optionList;

}
