/*
 * Holds the app's remote endpoint addresses as compile-time String constants, so request code
 * elsewhere can name an endpoint by its constant instead of repeating the literal. The values fall
 * into host groups: a main phone API for attendance, announcements, organisation lookups,
 * counsellor tools, credits and leave; a teaching service for courses, homework, class tests and
 * questions; a service for news, lost-and-found, live streams and career data; a payment path; and
 * web-page paths under mobileui, some carrying a #! fragment route. There is no mutable state and
 * no required call order, and each constant is a full address on its own. A few values end in a
 * slash or already carry a query string, and that decides how a caller may extend them. Because
 * every field is a static final String set from a literal, javac inlines the value into each class
 * that reads it, so a change here needs those classes recompiled as well.
 */
package com.quararex.diandians.newProject.constants;

/**
 * Holds no instance state and declares no constructor, so Java supplies an implicit public
 * no-argument one; every member is static, and callers read the constants through the class name,
 * for example HttpRequestURL.GET_SURVEY. Grouping is only by the nearby Javadoc headings: nothing
 * in the code ties related constants together, so renaming or moving one leaves the others
 * untouched. Schemes are mixed, with most values on http and a few on https, and each value is
 * used exactly as written.
 */
public class HttpRequestURL {
    /**
     * 我的课程
     */
    public static final String GET_MY_COURSE = "http://em.campus-service.example/mobileui/kechengapp/";

    /**
     * 课堂测试分页
     */
    public static final String GET_SURVEY = "http://em.campus-service.example/em_api2/api/app/v1/classtest/page";

    /**
     * 我的实践记录
     */
    public static final String GET_MY_SJ = "http://pt.campus-service.example/mobileui/spapp/#!/sprecord/0";

    /**
     * 获取登录账号信息接口
     */
    public static final String ACCOUNT_INFO_URL = "http://api.campus-service.example/diandian_api/api/phone/v1/user/info";

    /**
     * 验证账号接口
     */
    public static final String ACCOUNT_VALIDATE_URL = "https://api.campus-service.example/zhixin_api/oauth/token";

    /**
     * 首页横幅
     */
    public static final String GET_HOME_BINNER = "http://api.campus-service.example/diandian_api/api/phone/v1/listHomePageV2";

    /**
     * 首页标讯
     */
    public static final String GET_HOME_ANN = "http://api.campus-service.example/diandian_api/api/phone/v1/anno/getHomeAnn";

    /**
     * webView school
     */
    public static final String GET_WEB_SCHOOL = "http://dd.campus-service.example";

    /**
     * 课程推荐
     */
    public static final String GET_WEB_COURSE_TJ = "http://em.campus-service.example/mobileui/recommendcourse/";

    /**
     * 首页课程资源接口
     */
    public static final String GET_HOME_COURSE_TJ = "http://em.campus-service.example/em_api2/api/web/v2/recourse/list";

    /**
     * 首页失物招领
     */
    public static final String GET_HOME_LOST_ONE = "http://hy.campus-service.example/ew_api/api/web/v1/lostAndFound/LFShow/getList";

    /**
     * 标记信息是否已读
     */
    public static final String SET_MESSAGE_ISREAD = "http://api.campus-service.example/diandian_api/api/phone/v1/get";

    /**
     * 更新学生
     */
    public static final String UPDATESTUDENTS = "http://api.campus-service.example/diandian_api/api/phone/v1/counsellor/teacher/updateStudents";

    /**
     * 获取最新信息列表
     */
    public static final String GET_NEW_MESSAGE = "http://msg.campus-service.example/message_service/api/messages/";

    /**
     * 快设考试中心
     */
    public static final String WEB_HS_KSBM="https://app.school-portal.example/app/serviceJump";
    /**
     * Shares its path with WEB_HS_KSBM and differs only in the host name. The code here does
     * nothing to choose between the two: a caller gets one or the other only by naming that
     * constant. WEB_HS_KSBM and WEB_HS_LIVE hold the identical string, so a comparison by equals
     * cannot tell those two apart, while this one always compares unequal to both.
     */
    public static final String WEB_HS_TEST="https://test-app.school-portal.example/app/serviceJump";
    /**
     * 快设直播项目
     */
    public static final String WEB_HS_LIVE="https://app.school-portal.example/app/serviceJump";

    /**
     * 作业校验
     */
    public static final String GET_WORK_STATE = "http://em.campus-service.example/em_api2/api/web/v2/work/student/state";

    /**
     * 教学质量反馈
     */
    public static final String STRING_REPORTEVER = "http://api.campus-service.example/diandian_api/api/phone/v1/student/reportEver";

    /**
     * 保存教学情况调查表
     */
    public static final String SAVE_DO_CALLRECORDS = "http://api.campus-service.example/diandian_api/api/phone/v1/student/callRecords";

    /**
     * 获取问卷课程列表接口
     */
    public static final String GET_QUESTIONS_LIST_INFO = "http://api.campus-service.example/diandian_api/api/phone/v1/student/getQuestionnaireInfo";

    /**
     * 获取某个问卷接口
     */
    public static final String GET_QUESTIONS_INFO = "http://api.campus-service.example/diandian_api/api/phone/v1/student/getQuestionsInfo";

    /**
     * 保存某个问卷
     */
    public static final String SAVE_QUESTIONS = "http://api.campus-service.example/diandian_api/api/phone/v1/saveQuestions";

    /**
     * 查看历史点名记录
     */
    public static final String GET_ROLL_CALLEVER = "http://api.campus-service.example/diandian_api/api/phone/v1/students/getRollCallEver";

    /**
     * 获取班主任班级
     */
    public static final String GET_CLASSTEACHER_ClASS = "http://api.campus-service.example/diandian_api/api/phone/v1/teacher/headTeacherClassQuery";

    /**
     * 获取全校老师
     */
    public static final String GET_SHCOOLTEACHER_MAN = "http://api.campus-service.example/diandian_api/api/phone/v1/teacher/SchoolTeacher";

    /**
     * 老师通讯录
     */
    public static final String GET_SHCOOLTEACHER_ClASS = "http://api.campus-service.example/diandian_api/api/phone/v1/teacher/TeacherAddressBookList";

    /**
     * 获取版本信息更新
     */
    public static final String GET_CHECK_VERSION_UPDATE = "http://api.campus-service.example/diandian_api/api/phone/v1/upgrade/getInfo";

    /**
     * 校验是否为班主任
     */
    public static final String IS_CLASSTEACHER = "http://api.campus-service.example/diandian_api/api/phone/v1/teacher/HeadTeacherValidation";

    /**
     * 点名统计——班级列表
     */
    public static final String GET_GROUP_CALL_LIST = "http://api.campus-service.example/diandian_api/api/phone/v1/counsellor/teacher/listCounsellorRollcall";

    /**
     * 顶部头信息
     */
    public static final String HOME_IMG_INFO = "http://api.campus-service.example/diandian_api/api/phone/v1/img/info";

    /**
     * 保存班级通知
     */
    public static final String SAVE_ANNO = "http://api.campus-service.example/diandian_api/api/phone/v1/anno/save";

    /**
     * 查看标讯详情
     */
    public static final String GET_ANNO_DETAIL = "http://api.campus-service.example/diandian_api/api/phone/v1/anno/get";

    /**
     * 获取标讯是否已读
     */
    public static final String GET_ANNO_READ = "http://api.campus-service.example/diandian_api/api/phone/v1/anno/getRead";

    /**
     * 获取标讯已读人数
     */
    public static final String GET_ANNO_USER_LIST = "http://api.campus-service.example/diandian_api/api/phone/v1/anno/getUserInfo";

    /**
     * 获取课程签到列表
     */
    public static final String GET_COURSE_SIGN = "http://api.campus-service.example/diandian_api/api/phone/v1/students/courselist/get";

    /**
     * 获取课程签到
     */
    public static final String GET_COURSE_SIGN_NEW = "http://api.campus-service.example/diandian_api/api/phone/v1/students/signCourse";

    /**
     * 保存简历基本信息
     */
    public static final String SAVE_BASEINFO = "http://api.campus-service.example/file_system_api/api/web/v1/student/resume/saveBaseInfo";

    /**
     * 保存求职意向
     */
    public static final String SAVE_OBJINFO = "http://api.campus-service.example/file_system_api/api/web/v1/student/resume/saveObjInfo";

    /**
     * 保存教育经历
     */
    public static final String SAVE_EDUEXP = "http://api.campus-service.example/file_system_api/api/web/v1/student/resume/saveEduExp";

    /**
     * 保存校园经历
     */
    public static final String SAVE_SCHOOLEXP = "http://api.campus-service.example/file_system_api/api/web/v1/student/resume/saveSchoolExp";

    /**
     * 保存工作经历
     */
    public static final String SAVE_WORKEXP = "http://api.campus-service.example/file_system_api/api/web/v1/student/resume/saveWorkExp";

    /**
     * 保存项目经历
     */
    public static final String SAVE_PROJECTEXP = "http://api.campus-service.example/file_system_api/api/web/v1/student/resume/saveProjectExp";

    /**
     * 保存自我评价
     */
    public static final String SAVE_SELFINFO = "http://api.campus-service.example/file_system_api/api/web/v1/student/resume/saveSelfInt";

    /**
     * 查看求职意向
     */
    public static final String GET_RESUMEOBJ = "http://api.campus-service.example/file_system_api/api/web/v1/student/resume/getResumeObj";

    /**
     * 查看简历
     */
    public static final String GET_RESUME = "http://api.campus-service.example/file_system_api/api/web/v1/student/resume/getResume";

    /**
     * 删除校园经历
     */
    public static final String DELETE_SCHOOLEXP = "http://api.campus-service.example/file_system_api/api/web/v1/student/resume/deleteSchoolExp";

    /**
     * 删除工作经历
     */
    public static final String DELETE_WORKEXP = "http://api.campus-service.example/file_system_api/api/web/v1/student/resume/deleteWorkExp";

    /**
     * 删除项目经历
     */
    public static final String DELETE_PROJECTEXP = "http://api.campus-service.example/file_system_api/api/web/v1/student/resume/deleteProjectExp";

    /**
     * 投递简历
     */
    public static final String SEND_POSITION_RESUME = "http://api.campus-service.example/file_system_api/api/web/v1/student/resume/sendResume";

    /**
     * 获取简历投递记录
     */
    public static final String GET_POSITION_SEND_LIST = "http://api.campus-service.example/file_system_api/api/web/v1/student/resume/getSendList";

    /**
     * 获取城市列表
     */
    public static final String GET_CITYLIST = "http://api.campus-service.example/file_system_api/api/web/v1/common/getCityList";

    /**
     * 获取行业
     */
    public static final String GET_INDUSTRYLIST = "http://api.campus-service.example/file_system_api/api/web/v1/common/getIndustryList";

    /**
     * 获取职位列表
     */
    public static final String GET_POSITION_LIST = "http://api.campus-service.example/file_system_api/api/web/v1/studentjob/getList";

    /**
     * 收藏职位
     */
    public static final String POSITION_FAVORITE = "http://api.campus-service.example/file_system_api/api/web/v1/studentjob/favorite";

    /**
     * 获取收藏职位列表
     */
    public static final String GET_POSITION_FAVORITE = "http://api.campus-service.example/file_system_api/api/web/v1/studentjob/getFavoriteList";

    /**
     * 获取周列表
     */
    public static final String GETWEEKLIST = "http://api.campus-service.example/diandian_api/api/phone/v1/week/getList";

    /**
     * 提交反馈
     */
    public static final String STUFEEDBACK = "http://dd.campus-service.example/mobileui/stuFeedback";

    /**
     * 查询课程表ID
     */
    public static final String GETCOURSEWEEK = "http://api.campus-service.example/diandian_api/api/phone/v1/student/courseweek/get";

    /**
     * 查询课程表详情
     */
    public static final String GETCOURSE_DETAIL = "http://api.campus-service.example/diandian_api/api/phone/v1/student/coursedetail/get";

    /**
     * 查询节次
     */
    public static final String GET_PERIOD = "http://api.campus-service.example/diandian_api/api/phone/v1/period/get";

    /**
     * 获取当前周
     */
    public static final String GETWEEK = "http://api.campus-service.example/diandian_api/api/phone/v1/week/get";

    /**
     * 提交反馈
     */
    public static final String GET_FEEDBCK = "http://dd.campus-service.example/mobileui/newFeedback";

    /**
     * 获取作业列表
     */
    public static final String GET_STU_WORK_LIST = "http://em.campus-service.example/em_api2/api/web/v2/work/student/getList";

    //请假负责人
    public static final String REQUEST_LEAVE_PRINCIPAL = "http://api.campus-service.example/diandian_api/api/phone/v1/leave/student/getLeavePrincipal";
    //请假城市
    public static final String REQUEST_LEAVE_CITY = "http://api.campus-service.example/diandian_api/api/phone/v1/leave/student/getLeaveCity";
    //提交请假
    public static final String REQUEST_LEAVE = "http://api.campus-service.example/diandian_api/api/phone/v1/leave/student/requestleave";
    //请假列表(appealStatus 10 未处理, 20 已处理, 30 已撤回)
    public static final String GET_STUDENT_LEAVE_LIST = "http://api.campus-service.example/diandian_api/api/phone/v1/leave/student/getlist";
    /**
     * 获取请假列表
     */
    public static final String GET_STUDENT_APPEAL_LIST = "http://api.campus-service.example/diandian_api/api/phone/v1/appeal/student/getlist";

    /**
     * 创建申诉
     */
    public static final String CREATE_APPEAL = "http://api.campus-service.example/diandian_api/api/phone/v1/appeal/student/create";

    /**
     * 最新通知
     */
    public static final String GET_HOME_NEW_LIST = "http://hy.campus-service.example/ew_api/api/web/v1/news/newsShow/newsList";
    /**
     * 首页文章接口
     */
    public static final String GET_HOME_ARTICLE = "http://hy.campus-service.example/ew_api/api/web/v1/articleManagement/articleManagementShow/articleList4";
    /**
     * 获取章节列表
     */
    public static final String CHAPTER_LIST = "http://em.campus-service.example/em_api2/api/web/v1/kingbrother/chapter/list";

    /**
     * 获取授课班级列表名称
     */
    public static final String GET_TEACHING_LIST = "http://em.campus-service.example/em_api2/api/web/v1/teachingClass/list";

    /**
     * 获取课程章节
     */
    public static final String CHAPTER_COURSEWARE_INFO = "http://em.campus-service.example/em_api2/api/web/v1/kingbrother/chapter/get";

    /**
     * 获取学期
     */
    public static final String GET_SEMESTER = "http://em.campus-service.example/em_api2/api/web/v1/teachingClass/getSemester";

    /**
     * 从机构列表中获取人信息
     * */
    public static final String FIND_USERINFO = "http://api.campus-service.example/diandian_api/api/phone/v1/org/findUserInfo";

    /**
     * 获取我的班级或教学班
     */
    public static final String GET_CLASS_AND_TEACHINGCLASS = "http://api.campus-service.example/diandian_api/api/phone/v1/org/findMyClassesOrTeachingClass";

    /**
     * 提醒开关
     */
    public static final String OPEN_ALARM_ON_OFF = "http://api.campus-service.example/diandian_api/api/phone/v1/counsellor/teacher/alarmOnOff";

    /**
     * 获取课程信息
     */
    public static final String CHAPTER_COURSE_INFO = "http://em.campus-service.example/em_api2/api/web/v1/course/getcourse";

    /**
     * 获取学生作业信息
     */
    public static final String GET_STU_WORK_DETAIL = "http://em.campus-service.example/em_api2/api/web/v1/studentwork/getWork";

    /**
     * 获取课程教学文件列表
     */
    public static final String CHAPTER_COURSEWARE_FILES = "http://em.campus-service.example/em_api2/api/web/v1/kingbrother/course/teaching/file/list";

    /**
     * 提交学生作业答案
     */
    public static final String COMMIT_STUDENT_WORK = "http://em.campus-service.example/em_api2/api/web/v1/studentwork/saveAnswers";

    /**
     * 保存知识收获情况
     */
    public static final String CHAPTER_KNOWDLEDGE_SAVE = "http://em.campus-service.example/em_api2/api/web/v1/knowledge/understand/save";

    /**
     * 获取该课件的任务\作业列表
     */
    public static final String CHAPTER_COURSEWARE = "http://em.campus-service.example/em_api2/api/web/v1/asccess/courseware/get";

    /**
     * 获取学生预习任务信息
     */
    public static final String CHAPTER_COURSE_PREVIEW_INFO = "http://em.campus-service.example/em_api2/api/web/v1/preview/task/stu/info";

    /**
     * 获取学生预习信息
     * 步骤列表
     */
    public static final String GET_PREVIEW_STU_LIST = "http://em.campus-service.example/em_api2/api/web/v1/preview/task/group/stu/list";

    /**
     * 我的问题接口
     */
    public static final String STUDENT_AN_LIST = "http://em.campus-service.example/em_api2/api/web/v1/problem/stu/list";

    /**
     * 我的回答接口
     */
    public static final String PROBLEM_AN_LIST = "http://em.campus-service.example/em_api2/api/web/v1/problem/answer/list";

    /**
     * 保存问题
     */
    public static final String STUDENT_AN_SAVE = "http://em.campus-service.example/em_api2/api/web/v1/problem/save";

    /**
     * 提问
     */
    public static final String POST_ASK = "http://em.campus-service.example/em_api2/api/web/v1/problem/with/ask";

    /**
     * 点赞回答
     */
    public static final String POST_AGREE = "http://em.campus-service.example/em_api2/api/web/v1/problem/answer/agree";

    /**
     *   问题详情
     */
    public static final String PROBLEM_DETAIL = "http://em.campus-service.example/em_api2/api/web/v1/problem/get";

    /**
     * 保存回答
     */
    public static final String ANSWER_SAVE = "http://em.campus-service.example/em_api2/api/web/v1/problem/answer/save";

    /**
     * 标记标讯已读
     */
    public static final String PUT_HAVE_READ = "http://api.campus-service.example/diandian_api/api/phone/v1/anno/putHaveRead";

    /**
     * 最新 热门
     */
    public static final String RECOMMENDED = "http://em.campus-service.example/em_api2/api/web/v1/problem/recommended";

    /**
     * 答案详情
     */
    public static final String GET_ANSWER_DETAIL = "http://em.campus-service.example/em_api2/api/web/v1/problem/answer/get";

    /**
     * 设置最佳答案
     */
    public static final String SET_ANSWER_BEST = "http://em.campus-service.example/em_api2/api/web/v1/problem/answer/put";

    /**
     * 查看评论课程问题
     * 保存评论
     */
    public static final String GET_COMMENT_COURSE_QUESTION = "http://em.campus-service.example/em_api2/api/web/v1/comment_back/findAll";
    /**
     * The second line of the Javadoc just above, 保存评论, describes this constant, not the one it
     * sits on. The read endpoint above uses the comment_back path segment and this save endpoint
     * uses comment, so the two are separate resources on the server. Neither address can be built
     * from the other by changing only its last segment.
     */
    public static final String POST_COMMENT_COURSE_QUESTION = "http://em.campus-service.example/em_api2/api/web/v1/comment/save";


    /**
     * 保存反馈课程问题
     * 删除反馈课程问题
     */
    public static final String POST_BACK_COURSE_QUESTION = "http://em.campus-service.example/em_api2/api/web/v1/back/save";
    /**
     * The second line of the Javadoc above, 删除反馈课程问题, belongs to this constant. Its resource
     * segment is commentBack, while POST_BACK_COURSE_QUESTION uses back, so save and delete do not
     * share a prefix. Any code that builds one address from the other would produce a path this
     * class never defines.
     */
    public static final String DELETE_BACK_COURSE_QUESTION = "http://em.campus-service.example/em_api2/api/web/v1/commentBack/detele";

    /**
     * 添加事件埋点
     */
    public static final String ADD_TRACKING = "http://em.campus-service.example/em_api2/api/phone/v1/eventtracking/add";

    /**
     * 获取小组点名列表
     */
    public static final String GET_STUDENT_ROLLCALL_LIST = "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/student/getRollCallGroup";

    /**
     * 获取实践点名列表
     */
    public static final String GET_PRACTIVE_ROLLCALL_LIST = "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/practice/student/getRollCallGroup";

    /**
     * 签到次数统计
     */
    public static final String GET_ALLROLL_CALLSTATS = "http://api.campus-service.example/diandian_api/api/phone/v1/rollcall/student/getAllRollCallStats";

    /**
     * 获取点名详情
     */
    public static final String GET_STUDENT_ROLLCALL_DETAIL = "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/student/getRollCall";

    /**
     * 查找接口
     */
    public static final String FIND_SEARCH = "http://api.campus-service.example/diandian_api/api/phone/v1/org/findUserSearch";

    /**
     * 查找接口
     */
    public static final String FIND_COLLEGE_AND_ORGINFO = "http://api.campus-service.example/diandian_api/api/phone/v1/org/findcollegeAndOrgInfo";

    /**
     * 查找接口
     */
    public static final String FIND_MAJOR_AND_TEACHERS = "http://api.campus-service.example/diandian_api/api/phone/v1/org/findprofAndteachers";

    /**
     * 查找接口
     */
    public static final String FIND_CLASSLIST_OF_MAJOR = "http://api.campus-service.example/diandian_api/api/phone/v1/org/findprofClassList";

    /**
     * 查找接口
     */
    public static final String FIND_CLASS_STUDENT = "http://api.campus-service.example/diandian_api/api/phone/v1/org/findClassesStu";

    /**
     * 查找接口
     */
    public static final String FIND_TAACHING_CLASS_STUDENT = "http://api.campus-service.example/diandian_api/api/phone/v1/org/findTeachingClassStu";

    /**
     * 根据ID返回学生信息 找到学生的姓名和电话
     */
    public static final String FIND_USERINFO_BYIDS = "http://api.campus-service.example/diandian_api/api/phone/v1/org/findUserInfoByIds";

    /**
     * 添加班级班组
     */
    public static final String ADD_GROUNP_CLASS = "http://em.campus-service.example/em_api2/api/web/v1/group/student/add";

    /**
     * 获取答案
     */
    public static final String FIND_STUDENT_ANSWER = "http://em.campus-service.example/em_api2/api/app/v1/classtest/findstuanswer";

    /**
     * 获取分组信息
     */
    public static final String GET_GROUNP_INFO = "http://em.campus-service.example/em_api2/api/web/v1/group/get";

    /**
     * 调整记录
     */
    public static final String ADJUSTRECORD_LIST = "http://api.campus-service.example/diandian_api/api/phone/v1/adjustRecord/list";

    /**
     * 新学生考评
     */
    public static final String GET_ASSESS_OR_REVERT = "http://api.campus-service.example/diandian_api/api/phone/v2/assess/and/revert/find";

    /**
     * 我的回复
     */
    public static final String GET_MY_ASSESS = "http://api.campus-service.example/diandian_api/api/phone/v2/myRevert/find";

    /**
     * 查看回复
     */
    public static final String GET_REVERT_ASSESS = "http://api.campus-service.example/diandian_api/api/phone/v2/revert/find";

    /**
     * 考评保存
     */
    public static final String SAVE_ASSESS = "http://api.campus-service.example/diandian_api/api/phone/v2/assess/save";
    /**
     * 回复考评
     */
    public static final String SAVE_REVERT_ASSESS = "http://api.campus-service.example/diandian_api/api/phone/v2/revert/save";

    /**
     * 删除考评
     */
    public static final String DELETE_ASSESS = "http://api.campus-service.example/diandian_api/api/phone/v2/assess/delete";

    /**
     * 获取公告
     */
    public static final String GET_HOME_SJJH = "http://pt.campus-service.example/mobileui/spapp/#!/resolutionList/";
    /**
     * 获取计划
     */
    public static final String GET_HOME_SJ = "http://pt.campus-service.example/mobileui/spapp/";

    // 缴费接口

    //查询缴费项目和缴费方式
    public static final String QUERY_CURRENT_PAY="http://api.campus-service.example/paycallback/api/phone/v1/personcost/querycurrentpay";

    //创建订单
    public static final String CREATEORDER="http://api.campus-service.example/paycallback/api/phone/v1/personcost/createorder";



    /**
     * 查询个人缴费列表
     */
    public static final String GET_PERSONCOST_LIST ="http://api.campus-service.example/paycallback/api/phone/v1/personcost/list";
    //个人缴费详情
    public static final String GET_PERSONCOST_DETAIL = "http://api.campus-service.example/paycallback/api/phone/v1/personcost/get";

    /**
     * 辅导员分组
     */
    public static final String ADD_COUNSELLOR_GROUP = "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/student/addCounsellorGroup";
    /**
     * Update endpoint for the counsellor groups that ADD_COUNSELLOR_GROUP creates. It shares that
     * constant's v2 counsellor/student prefix and differs only in the final segment. The Javadoc
     * on ADD_COUNSELLOR_GROUP is the only heading for this block of seven constants, so this one
     * and those below it have no description of their own.
     */
    public static final String UPDATE_COUNSELLOR_GROUP = "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/student/updateCounsellorGroup";
    /**
     * Deletes a counsellor group. Unlike add and update it sits under the teacher segment rather
     * than student, so the group constants cannot all be derived from one base path by swapping
     * the final segment.
     */
    public static final String DELETE_COUNSELLOR_GROUP = "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/teacher/delCounsellorGroup";
    /**
     * Lists counsellor groups and sits under the same v2 counsellor/student prefix as add and
     * update. Each character of the literal is passed on exactly as written, because the value is
     * used unchanged by whatever reads it.
     */
    public static final String FIND_COUNSELLOR_GROUP = "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/student/listCounsellorGroup ";
    /**
     * Open and close, here and on the next line, use the v1 API version while add, update, delete
     * and list above use v2. A change to the version segment therefore has to be made constant by
     * constant.
     */
    public static final String OPEN_COUNSELLOR_GROUP = "http://api.campus-service.example/diandian_api/api/phone/v1/counsellor/teacher/openCounsellorGroup";
    /**
     * Counterpart to OPEN_COUNSELLOR_GROUP. It has the same v1 teacher prefix and differs only in
     * the closeCounsellorGroup segment.
     */
    public static final String CLOSE_COUNSELLOR_GROUP = "http://api.campus-service.example/diandian_api/api/phone/v1/counsellor/teacher/closeCounsellorGroup";
    /**
     * Deletes a counsellor roll call rather than a group, even though it sits in the group block.
     * It shares the v1 counsellor/teacher prefix with open and close, and its final segment ends
     * in Rollcall.
     */
    public static final String DELETE_COUNSELLOR = "http://api.campus-service.example/diandian_api/api/phone/v1/counsellor/teacher/deleteCounsellorRollcall";

    /**
     * 辅导员点名规则
     */
    public static final String ADD_COUNSELLOR_RULE = "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor//teacher/addRule";
    /**
     * Update endpoint for the roll-call rules that ADD_COUNSELLOR_RULE creates. This one has a
     * single slash between counsellor and teacher, so the rule constants do not share one exact
     * prefix string, and code that compares or strips prefixes would treat them differently.
     */
    public static final String UPDATE_COUNSELLOR_RULE = "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/teacher/updateRule";
    /**
     * Deletes a roll-call rule. It uses the same v2 counsellor/teacher prefix as
     * UPDATE_COUNSELLOR_RULE, with the final segment delRule.
     */
    public static final String DELETE_COUNSELLOR_RULE = "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/teacher/delRule";
    /**
     * Fetches the rule list. Like ADD_COUNSELLOR_RULE its path has a doubled slash after
     * counsellor, and the literal is sent exactly as written.
     */
    public static final String GET_COUNSELLOR_RULE = "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor//teacher/getRuleList ";

    /**
     * 点名统计
     */
    public static final String GET_DAILY_STATISTICS = "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/teacher/getDailyStatistics";
    /**
     * Monthly counterpart of GET_DAILY_STATISTICS on the same v2 counsellor/teacher prefix. The
     * endpoints in this block differ only in their last segment.
     */
    public static final String GET_MONTH_STATISTICS = "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/teacher/getMonthlyStatistics";
    /**
     * Per-student breakdown of the monthly statistics. Its final segment extends
     * getMonthlyStatistics with StudentDetails, which makes it a separate endpoint rather than a
     * sub-path of GET_MONTH_STATISTICS, so it cannot be formed by appending a slash and a segment
     * to that constant.
     */
    public static final String GET_MONTH_DETAIL = "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/teacher/getMonthlyStatisticsStudentDetails";
    /**
     * Roll-call records for a single student, under the same teacher prefix as the statistics
     * endpoints above. The constant's name says statistics while its final segment is
     * getStuRollCall.
     */
    public static final String GET_STUDENT_STATISTICS = "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/teacher/getStuRollCall";
    /**
     * Changes the roll-call status of one record. UPDATE_MORE_STATISTICS below is its batch form,
     * and the two differ only by the Batch suffix on the final segment.
     */
    public static final String UPDATE_STATISTICS = "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/teacher/updateRollcallStatus";
    /**
     * Batch form of UPDATE_STATISTICS. The two addresses differ only by the trailing Batch in the
     * last segment, so which one is called is decided purely by the constant a caller picks.
     */
    public static final String UPDATE_MORE_STATISTICS = "http://api.campus-service.example/diandian_api/api/phone/v2/counsellor/teacher/updateRollcallStatusBatch";

    /**
     * 公寓信息
     */
    public static final String APARTMENTINFO = "http://campus-service.example/apartmentInfo";
    /**
     * Sits on the bare root host rather than on any of the api, em, hy or pt subdomains used
     * elsewhere, as does APARTMENTINFO. The two differ only in the final path segment, so
     * switching between them is a matter of which constant is referenced.
     */
    public static final String APARTMENTINFONEW = "http://campus-service.example/apartmentInfoFork";

    /**
     * 注册激活
     */
    public static final String REGISTER = "http://campus-service.example/userActive";

    /**
     * 登录
     */
    public static final String NEW_USER_LOGIN = "https://api.campus-service.example/mobile-public/api/phone/v1/login";

    /**
     * 检查用户是否存在
     */
    public static final String GET_CHECK_USER_ISEXIS = "http://api.campus-service.example/zhixin_api/api/web/v1/users/checkuserisexist";

    /**
     * 绑定与解绑手机
     */
    public static final String BIND_CODE = "http://api.campus-service.example/zhixin_api/api/web/v1/users/sendbindingphonecode";
    /**
     * Unlike BIND_CODE above, which is http, this constant uses https. The same split holds for
     * unbinding: UNBIND_CODE is http and UNBIND_PHONE is https. Each address is used with its own
     * scheme, so the secure transport covers only the two do-endpoints.
     */
    public static final String BIND_PHONE = "https://api.campus-service.example/zhixin_api/api/web/v1/users/dobindingphone";
    /**
     * Unbinding counterpart of BIND_CODE. It has the same http scheme and the same users prefix
     * and differs only in the final segment.
     */
    public static final String UNBIND_CODE = "http://api.campus-service.example/zhixin_api/api/web/v1/users/sendunbindingphonecode";
    /**
     * Unbinding counterpart of BIND_PHONE on https. Its final segment names both unbinding the
     * phone and resetting the password, so that one call covers both.
     */
    public static final String UNBIND_PHONE = "https://api.campus-service.example/zhixin_api/api/web/v1/users/dounbindingphoneandresetpwd";

    /**
     * 文章列表
     */
    public static final String ARTICLE_LIST_URL = "http://hy.campus-service.example/ew_api/api/web/v1/articleManagement/articleManagementShow/articleList3";

    /**
     * 直播
     */
    public static final String QUERYLIVELIST_URL = "http://hy.campus-service.example/ew_api/api/phone/v1/Live/queryLiveList";
    /**
     * The live endpoints from here through SAVEMESSAGECOMMENT use v1 with a capitalised Live
     * segment, while the last three use v2 with a lowercase live segment. URL paths are
     * case-sensitive under the URI standard, so each segment has to stay exactly as written and
     * cannot be unified by changing only the version number.
     */
    public static final String RECENTLYNOLIVE_URL = "http://hy.campus-service.example/ew_api/api/phone/v1/Live/recentlyNoLive";
    /**
     * Another v1 Live endpoint. Its constant name has no _URL suffix, unlike the two above, so a
     * search for the suffix will not find every live constant.
     */
    public static final String ONLINENUMBER = "http://hy.campus-service.example/ew_api/api/phone/v1/Live/onlineNumber";
    /**
     * Saves a live subscription. CANCELSUBSCRIPTION on the next line is its counterpart, and the
     * two differ only in the save and cancel prefix of the final segment.
     */
    public static final String SAVESUBSCRIPTION = "http://hy.campus-service.example/ew_api/api/phone/v1/Live/saveLiveSubscription";
    /**
     * Cancels a live subscription and mirrors SAVESUBSCRIPTION on the same v1 Live prefix.
     */
    public static final String CANCELSUBSCRIPTION = "http://hy.campus-service.example/ew_api/api/phone/v1/Live/cancelLiveSubscription";
    /**
     * Posts a comment on the v1 path. Listing and deleting comments, on the next two lines, use
     * the v2 path with lowercase live, so the comment endpoints do not share one prefix.
     */
    public static final String SAVEMESSAGECOMMENT = "http://hy.campus-service.example/ew_api/api/phone/v1/Live/saveMessageComment";
    /**
     * Lists live comments on the v2 live path. SAVEMESSAGECOMMENT writes comments on the v1 Live
     * path, so reads and writes go to different API versions.
     */
    public static final String QUERYMESSAGECOMMENTLIST = "http://hy.campus-service.example/ew_api/api/phone/v2/live/queryMessageCommentList";
    /**
     * Deletes a live comment on the same v2 live prefix as QUERYMESSAGECOMMENTLIST.
     */
    public static final String DELETECOMMENT = "http://hy.campus-service.example/ew_api/api/phone/v2/live/deleteComment";
    /**
     * The constant name is spelled DOFAVOE while the path's final segment is favor. Any search for
     * this endpoint has to use the constant name exactly as it stands.
     */
    public static final String DOFAVOE = "http://hy.campus-service.example/ew_api/api/phone/v2/live/favor";

    /**
     * 职业测评
     */
    public static final String GETHOLLANDJOINMBTI = "http://hy.campus-service.example/ew_api/api/web/v1/praEvaluation/holland/getHollandJoinMBTI";
    /**
     * Shares the praEvaluation/holland prefix with GETHOLLANDJOINMBTI and differs only in the
     * final segment, getHollandReports.
     */
    public static final String GETHOLLANDREPORTS = "http://hy.campus-service.example/ew_api/api/web/v1/praEvaluation/holland/getHollandReports";

    /**
     * 就业前景
     */
    public static final String GETPROSPECTS = "http://hy.campus-service.example/ew_api/api/phone/v1/prospects/list";
    /**
     * The prospects endpoints from here down share one v1 prefix on the hy host and differ only in
     * the final segment. Majors and positions each have a plain form and a five-prefixed form.
     */
    public static final String GETMAJORS = "http://hy.campus-service.example/ew_api/api/phone/v1/prospects/majors";
    /**
     * Plain positions list, alongside GETMAJORS on the same prospects prefix.
     */
    public static final String GETPOSITIONS = "http://hy.campus-service.example/ew_api/api/phone/v1/prospects/positions";
    /**
     * The fivemajors segment is a separate endpoint from majors, not a parameter of it. Switching
     * between the two means switching constants, because nothing here builds one from the other.
     */
    public static final String GET_FIVE_MAJORS = "http://hy.campus-service.example/ew_api/api/phone/v1/prospects/fivemajors";
    /**
     * Positions counterpart of GET_FIVE_MAJORS, with the fivepositions final segment on the same
     * prefix.
     */
    public static final String GET_FIVE_POSITIONS = "http://hy.campus-service.example/ew_api/api/phone/v1/prospects/fivepositions";

    /**
     * 首页广告
     */
    public static final String GET_AD = "http://api.campus-service.example/diandian_api/api/phone/v1/getAd?role=student&version=V2";

    /**
     * 今日课程
     */
    public static final String GET_TODAYSCHEDULE = "http://api.campus-service.example/diandian_api/api/phone/v1/homepage/student/getTodaySchedule";

    /**
     * 消息模块
     */
    public static final String GET_MODULE = "http://api.campus-service.example/diandian_api/api/phone/v2/msg/getModule";

    /**
     * 标讯收发
     */
    public static final String GET_MYRECEIVE_ANNO = "http://api.campus-service.example/diandian_api/api/phone/v1/anno/myReceive";
    /**
     * Sent-announcement list. GET_MYRECEIVE_ANNO above gives the received side, and the two differ
     * only in the final segment, myReceive versus mySend.
     */
    public static final String GET_MYSEND_ANNO = "http://api.campus-service.example/diandian_api/api/phone/v1/anno/mySend";
    /**
     * Deletes a sent announcement. It shares the v1 anno prefix used by SAVE_ANNO, GET_ANNO_DETAIL
     * and the rest of the announcement constants in this class.
     */
    public static final String DELETE_SEND = "http://api.campus-service.example/diandian_api/api/phone/v1/anno/deleteSend";
    /**
     * Updates an existing announcement. New announcements are saved through SAVE_ANNO, which is a
     * separate endpoint under the same anno prefix.
     */
    public static final String UPDATE_ANNO = "http://api.campus-service.example/diandian_api/api/phone/v1/anno/update";
    /**
     * Separate from GET_ANNO_READ and GET_ANNO_USER_LIST, which also concern read state under the
     * same anno prefix. Each has its own final segment, so one cannot stand in for another.
     */
    public static final String GET_HAVE_READ_INFO = "http://api.campus-service.example/diandian_api/api/phone/v1/anno/getHaveReadInfo";

    /**
     * 学分
     */
    public static final String GET_CREDIT_LIST = "http://api.campus-service.example/diandian_api/api/phone/v1/credit/student/getCreditList";
    /**
     * Lists students of a class for credit scoring, under the same v1 credit/student prefix as
     * GET_CREDIT_LIST.
     */
    public static final String GET_CREDIT_CLASS_STUDENT_LIST = "http://api.campus-service.example/diandian_api/api/phone/v1/credit/student/getClassStudentList";
    /**
     * Fetches one student's credit details, under the credit/student prefix shared with the two
     * constants above.
     */
    public static final String GET_CREDIT_STUDENT_DETAIL = "http://api.campus-service.example/diandian_api/api/phone/v1/credit/student/getCreditDetails";
    /**
     * Submits a credit rating. It still sits under the student segment, whereas
     * UPDATE_CREDIT_SCORE below uses teacher.
     */
    public static final String RATING_CREDIT = "http://api.campus-service.example/diandian_api/api/phone/v1/credit/student/ratingCredit";
    /**
     * The only credit endpoint under the teacher segment. It changes a recorded student score
     * instead of rating one.
     */
    public static final String UPDATE_CREDIT_SCORE = "http://api.campus-service.example/diandian_api/api/phone/v1/credit/teacher/updateCreditStudentRecordScore";

    /**
     * 签到申诉
     */
    public static final String GET_STUDENT_CREATE_APPEAL = "http://api.campus-service.example/diandian_api/api/phone/v2/appeal/student/create";
    /**
     * This v2 appeal list differs from GET_STUDENT_APPEAL_LIST only in the version segment, and
     * GET_STUDENT_CREATE_APPEAL likewise matches CREATE_APPEAL apart from v2. Each pair holds two
     * distinct endpoints, so a caller reaches the one it names and not the other.
     */
    public static final String GET_STUDENT_SIGN_APPEAL_LIST = "http://api.campus-service.example/diandian_api/api/phone/v2/appeal/student/getlist";

    /**
     * 课堂测试提交
     */
    public static final String COMMIT_SURVEY = "http://em.campus-service.example/em_api2/api/app/v1/classtest/commit";

    /**
     * 课件
     */
    public static final String GET_COURSE_WARE = "http://em.campus-service.example/em_api2/api/web/v1/asccess/courseware";
    /**
     * Sits on the em_api2 service under the bteacher file path. GET_FILEID_URL on the next line is
     * on a different path prefix even though the two constant names differ only by a suffix.
     */
    public static final String GET_FILEID = "http://em.campus-service.example/em_api2/api/web/v1/bteacher/file/findFileId";
    /**
     * Sits under the same mobileui/kechengapp web prefix as GET_MY_COURSE rather than under
     * em_api2. It is the only constant in this block whose address is not on the API path.
     */
    public static final String GET_FILEID_URL = "http://em.campus-service.example/mobileui/kechengapp/api/doc/getPPTUrl";

    /**
     * 作业消息
     */
    public static final String GET_WORK_MESSAGE = "http://em.campus-service.example/em_api2/api/web/v1/message/get";

    /**
     * 二维码签到
     */
    public static final String SIGNIN_RWM = "http://em.campus-service.example/em_api2/api/phone/v1/groupattendance/signin";

    /**
     * 学生教学统计
     */
    public static final String STUDENT_STATIS = "http://em.campus-service.example/em_api2/api/web/v1/teaching/user";
}
