/*
 * Wraps a list of questionnaire summaries in one data field.
 */
package com.quararex.diandians.newProject.moudle.message.questionnaire.protocol;

import java.util.List;

public class QuestionnaireListProtocol {

    public List<QuestionnaireProtocol> data;
}
