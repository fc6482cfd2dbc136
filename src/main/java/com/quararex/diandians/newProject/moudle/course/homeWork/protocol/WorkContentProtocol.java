package com.quararex.diandians.newProject.moudle.course.homeWork.protocol;

import java.io.Serializable;
import java.util.List;

/**
 * One question with its choices and its attachment lists. Each list may be null when the question
 * has none.
 */
public class WorkContentProtocol implements Serializable{

	public String questionsId; //作业题表的ID
	public String content; //题目,题干
	public String analysis; //解析
	public String stuAnswer; //学生答案
	public String answer; //原始答案
	public String comment; //评语
	/**
	 * A string, unlike the int whetherAnswer below, so check it as text.
	 */
	public String whetherScore; //是否判题
	public int whetherAnswer; //是否正确,0 错误  1正确
	public String runCode; //运行代码（编程题）
	public String runResult; //运行结果，根据运行代码的反馈结果（编程题）
	public String language; //编程语言（编程题
	public List<Choice> choicelist; //备选答案,选择题有多条,其他的没有
	public List<Accessory> accessorylist; //题目附件
	public List<Accessory> accessorylistAnswer; //答案附件
	public List<Accessory> accessorylistAna; //解析附件
	public List<Accessory> stuAnswerAccessorylist; //学生答案附件

	/**
	 * Codes 7 to 9 are not listed. A missing value defaults to 0, which reads as single choice.
	 */
	public int questionType;//0 单选  1 多选 2 判题 3 名词解释 4简答 5 填空 6 编程 10 语音
	public String batchTime;
	public int orderNum;


	/**
	 * Inner, non-static class, so each instance is bound to an enclosing WorkContentProtocol.
	 */
	public class Choice implements Serializable {
	    public String id;
		public String workQuestionsId; //题目ID
		public String option; //选项
		public String choiceContent; //选项内容
		public boolean isSeleced;
	}

}
