/*
 * Plain serializable data holder for one survey: descriptive fields, answer counts and a list of
 * questions. QuestionBean holds each question's text, type, options, images, student answer and
 * resource maps. Neither class has any logic; fields are filled and read directly by other code.
 */
package com.quararex.diandians.newProject.moudle.course.survey.protocol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @描述 调查数据
 */
public class SurveyProtocol implements Serializable {
    public String name;
    public String id;
    public String creatorName;
    public int questionsNum;
    public int stuNum;
    public int commitStuNum;
    public String createDate;
    public boolean answer;
    /**
     * Boxed Long, so this can be null when unset, unlike the int fields, which default to zero.
     */
    public Long endTime;
    public String createdBy;
    public String orgId;
    public String groupId;
    public String classTestTemplateId;
    public int timeLimitNum;
    public List<QuestionBean> questions;


    /**
     * Non-static inner class, so every QuestionBean holds a reference to an enclosing
     * SurveyProtocol instance and cannot be constructed without one.
     */
    public class QuestionBean implements Serializable {
        public String describe;
        public int exerciseType;
        public String correctAnswer;

        public String orderNum;

        public List<String> options;
        public ArrayList<String> imgList;
        public String stuAnswer;
        public ArrayList<String> stuImgList;

        public String questionOrderNum;

        public Map<String, String> resourceMap;
        public Map<String, List<String>> resourceMap_an;

        public Map<String, String> answerMap;
        public String inClassTestId;

        public List<OptionsProtocol> optionList;
    }
}
