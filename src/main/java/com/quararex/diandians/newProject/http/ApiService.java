/*
 * Declares the client's HTTP endpoints as one Retrofit interface, with each method turning one
 * annotated request into a typed response. Every annotation carries an absolute address, so
 * Retrofit uses it instead of any base URL, and calls go to several hosts and path prefixes
 * (account, main, course, career, file and payment). Inputs travel either as query parameters,
 * from @Query arguments or @QueryMap maps, or as a RequestBody the caller builds and Retrofit
 * forwards unchanged. Most methods return a cold rx Observable of BaseProtocol around the payload
 * type, which sends nothing until subscribed; a few return a Call for blocking or callback use.
 * The interface holds no state, and no method here depends on another having run first.
 */
package com.quararex.diandians.newProject.http;

import com.quararex.diandians.common.ResultInfoCall;
import com.quararex.diandians.newProject.http.base.protocol.BaseProtocol;
import com.quararex.diandians.newProject.http.base.protocol.CommonNewProtocol;
import com.quararex.diandians.newProject.http.base.protocol.CommonProtocol;
import com.quararex.diandians.newProject.moudle.approval.protocol.CourseApprovalListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.ClassAndTeacherClassProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.ClassListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.ClassXListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.ContactManProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.DepartmentListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.ISClassTeacherProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.MajorListsProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleDetailProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.PepoleListProtocol;
import com.quararex.diandians.newProject.moudle.contact.protocol.TeacherClassProtocol;
import com.quararex.diandians.newProject.moudle.course.CourseChildDetailProtocol;
import com.quararex.diandians.newProject.moudle.course.CourseChildListProtocol;
import com.quararex.diandians.newProject.moudle.course.CourseFileListProtocol;
import com.quararex.diandians.newProject.moudle.course.CourseInfoDataProtocol;
import com.quararex.diandians.newProject.moudle.course.CourseJDProtocol;
import com.quararex.diandians.newProject.moudle.course.SemesterListProtocol;
import com.quararex.diandians.newProject.moudle.course.addCalss.protocol.AddClassProtocol;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.AnsweringDataProtocol;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.AnsweringDetailDataProtocol;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.CommentQuestionProtocol;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.DataDetailProtocol;
import com.quararex.diandians.newProject.moudle.course.answering.protocol.ProblemDetailDataProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.HomeMessageListProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.HomeWorkContentProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.HomeWorkListProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.WorkFileProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.WorkStateProtocol;
import com.quararex.diandians.newProject.moudle.course.homeWork.protocol.WorkURLProtocol;
import com.quararex.diandians.newProject.moudle.course.preview.protocol.PreviewDataProtocol;
import com.quararex.diandians.newProject.moudle.course.preview.protocol.PreviewMessageListProtocol;
import com.quararex.diandians.newProject.moudle.course.statistics.protocol.StatisticsDataProtocol;
import com.quararex.diandians.newProject.moudle.course.survey.protocol.SurveyDataProtocol;
import com.quararex.diandians.newProject.moudle.course.survey.protocol.SurveyReluteDataProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.ArticleProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.CommentProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.HollandJoinMBTIProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.HollantHollandReportsProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.HrdListProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.MajorListProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.MajorProtocol;
import com.quararex.diandians.newProject.moudle.eye.protocol.MessageCommentListProtocl;
import com.quararex.diandians.newProject.moudle.eye.protocol.NoliveProtocol;
import com.quararex.diandians.newProject.moudle.grade.protocol.CreditStudentsDetailProtocol;
import com.quararex.diandians.newProject.moudle.grade.protocol.QualityGradeClassProtocol;
import com.quararex.diandians.newProject.moudle.grade.protocol.StudentGradeProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.appeal.protocol.AppealListProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.AccessListProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseListProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseNewProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CurrentWeekProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.PeriodProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.RevertListProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.WeekListProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.AnnonDetaiProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.AnnonListProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.DianIsReadListProtocol;
import com.quararex.diandians.newProject.moudle.home.dianYiXia.protocol.HomeAnnonProtocol;
import com.quararex.diandians.newProject.moudle.home.order.protocol.OrderCreateSucessProtocol;
import com.quararex.diandians.newProject.moudle.home.order.protocol.OrderDeatilProtocol;
import com.quararex.diandians.newProject.moudle.home.order.protocol.OrderListProtocol;
import com.quararex.diandians.newProject.moudle.home.order.protocol.PaySucessProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.AdListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.DayCourseProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.HomeCourseListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.HomePageProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.HomeSchoolListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.LostListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.MindArticleProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.TeachingListProtocol;
import com.quararex.diandians.newProject.moudle.home.protocol.TodayRollCallProtocol;
import com.quararex.diandians.newProject.moudle.home.sign.protocol.CourseSignProtocol;
import com.quararex.diandians.newProject.moudle.home.vate.protocol.VateCityProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.AttenListProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.ClassStudentListProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.InstructorProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.MonthRecordListProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.RollCallListProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.RuleDataProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.monitorSign.protocol.RuleProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.protocol.RollCallProtocol;
import com.quararex.diandians.newProject.moudle.message.dySign.protocol.SignAppealListProtocol;
import com.quararex.diandians.newProject.moudle.message.protocol.MessageListProtocol;
import com.quararex.diandians.newProject.moudle.message.protocol.MessageModleProtocol;
import com.quararex.diandians.newProject.moudle.message.questionnaire.protocol.QuestionnaireEditeProtocol;
import com.quararex.diandians.newProject.moudle.message.questionnaire.protocol.QuestionnaireProtocol;
import com.quararex.diandians.newProject.moudle.mine.protocol.CollectionListProtocol;
import com.quararex.diandians.newProject.moudle.mine.protocol.PhoneProtocol;
import com.quararex.diandians.newProject.moudle.mine.protocol.VersionProtocol;
import com.quararex.diandians.newProject.moudle.profession.position.protocol.PositionListProtocol;
import com.quararex.diandians.newProject.moudle.profession.resume.protocol.ResumeListProtocol;
import com.quararex.diandians.newProject.moudle.user.protocol.LoginBYResultProtocol;
import com.quararex.diandians.newProject.moudle.user.protocol.LoginNewBYResultProtocol;
import com.quararex.diandians.newProject.moudle.user.protocol.LoginResultProtocol;
import com.quararex.diandians.newProject.moudle.user.protocol.UserProtocol;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit's create method implements this interface as a proxy and checks each method's
 * annotations on first use, or at create time when eager validation is on, so a malformed
 * declaration fails at run time. The Observable methods need an RxJava 1 call adapter registered
 * on the Retrofit builder; the Call methods need none. BaseProtocol, String and array payloads all
 * rely on whatever converter that builder registers.
 */
public interface ApiService {
    /**
     * 登录，获取token
     */
    @POST("https://api.backend.example/account_api/oauth/token")
    Observable<BaseProtocol<LoginResultProtocol>> getLoginToken(
            @QueryMap Map<String, String> map
    );

    /**
     * 获取token - 同步的方法
     */
    @POST("https://api.backend.example/account_api/oauth/token")
    Call<BaseProtocol<LoginResultProtocol>> getToken(
            @QueryMap Map<String, String> map
    );

    /**
     * 登录
     */
    @POST("https://api.backend.example/mobile-public/api/phone/v1/login")
    Observable<BaseProtocol<LoginBYResultProtocol>> login(@Body RequestBody body);

    /**
     * 登录 - 同步的方法
     */
    @POST("https://api.backend.example/mobile-public/api/phone/v1/login")
    Call<LoginNewBYResultProtocol> toLogin(@Body RequestBody body);

    /**
     * 获取用户信息
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/user/info")
    Observable<BaseProtocol<UserProtocol>> getUserInfo();

    /**
     * 绑定
     */
    @PUT("https://api.backend.example/account_api/api/web/v1/users/sendbindingphonecode")
    Call<String> bindCode(@Body RequestBody body);

    /**
     * Returns a Call, so the caller picks execute(), which blocks and throws IOException on
     * network failure and must stay off the Android main thread, or enqueue() for a callback. A
     * Call runs only once, so a retry needs clone(). The String result needs a registered
     * converter able to produce a raw String.
     */
    @PUT("https://api.backend.example/account_api/api/web/v1/users/dobindingphone")
    Call<String> bindPhone(@Body RequestBody body);

    /**
     * Has no parameters, so Retrofit sends this PUT with an empty request body and no query
     * string. Nothing in the declaration identifies the account or phone involved. Like the other
     * binding calls, it yields a single-use Call<String>.
     */
    @PUT("https://api.backend.example/account_api/api/web/v1/users/sendunbindingphonecode")
    Call<String> unBindCode();

    /**
     * Retrofit sends a RequestBody parameter without running any converter. The caller therefore
     * sets the content type and encoding when it builds the body, and that media type becomes the
     * request's Content-Type header.
     */
    @PUT("https://api.backend.example/account_api/api/web/v1/users/dounbindingphoneandresetpwd")
    Call<String> unBindPhone(@Body RequestBody requestBodyMap);


    /**
     * The account value is URL-encoded into the query string. A null account drops the parameter
     * entirely instead of sending an empty value. Unlike the neighbouring account calls, this one
     * returns an Observable, so nothing is sent until someone subscribes.
     */
    @GET("https://api.backend.example/account_api/api/web/v1/users/checkuserisexist")
    Observable<BaseProtocol<PhoneProtocol>> checkuserisexist(@Query("account") String account);

    /**
     * 修改密码，json {oldPwd, newPwd}，两者都像登录一样 AES 加密
     */
    @PUT("https://api.backend.example/account_api/api/web/v1/users/changepassword")
    Call<String> changePassword(@Body RequestBody body);

    /**
     * 获取课程信息
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/student/courseweek/get")
    Observable<BaseProtocol<List<CourseListProtocol>>> getCourseweek(@Query("weekId") int weekId);

    /**
     * The primitive int is sent as decimal text, so an id of 42 becomes schedule_id=42. Because a
     * primitive can never be null, this parameter is always present in the request.
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/student/coursedetail/get")
    Observable<BaseProtocol<CourseProtocol>> getCourseDetail(@Query("schedule_id") int schedule_id);

    /**
     * 获取所有周的列表
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/week/getList")
    Observable<BaseProtocol<WeekListProtocol>> getWeekList();

    /**
     * 获取当前周
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/week/get")
    Observable<BaseProtocol<CurrentWeekProtocol>> getWeek();

    /**
     * 获取所有周期
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/period/get")
    Observable<BaseProtocol<List<PeriodProtocol>>> getPeriod();

    /**
     * 获取我的申诉的list
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/appeal/student/getlist")
    Observable<BaseProtocol<AppealListProtocol>> getAppealList(
            @Query("appealStatus") int appealStatus,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize
    );

    /**
     * 获取当天课程
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/homepage/student/getTodaySchedule")
    Observable<BaseProtocol<List<DayCourseProtocol>>> getTodayCourse();

    /**
     * 创建一个申诉
     */
    @POST("http://api.backend.example/diandian_api/api/phone/v1/appeal/student/create")
    Observable<BaseProtocol<Object>> createApeal(@Body RequestBody body);

    /**
     * Posts to the leave path rather than the appeal path, but has the same BaseProtocol<Object>
     * result as the appeal creators. Callers can rely only on the wrapper, because the payload's
     * shape is left to the converter's generic handling.
     */
    @POST("http://api.backend.example/diandian_api/api/phone/v1/leave/student/requestleave")
    Observable<BaseProtocol<Object>> createLeaveApeal(@Body RequestBody body);

    /**
     * 创建一个签到申诉
     */
    @POST("http://api.backend.example/diandian_api/api/phone/v2/appeal/student/create")
    Observable<BaseProtocol<Object>> createSignApeal(@Body RequestBody body);

    /**
     * 获取签到申诉的list
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v2/appeal/student/getlist")
    Observable<BaseProtocol<SignAppealListProtocol>> getSignAppealList(
            @Query("appealStatus") int appealStatus,
            @Query("pageNumber") int pageNumber,
            @Query("pageSize") int pageSize
    );

    /**
     * 请假获得老师
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/leave/student/getLeavePrincipal")
    Observable<BaseProtocol<List<VateCityProtocol>>> getLeavePrincipal();

    /**
     * 获得可请假城市
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/leave/student/getLeaveCity")
    Observable<BaseProtocol<List<VateCityProtocol>>> getLeaveCity();

    /**
     * 课程签到列表
     *
     * @param map
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/students/courselist/get")
    Observable<BaseProtocol<CourseSignProtocol>>
    getCourseSign(@QueryMap Map<String, String> map);

    /**
     * Takes no parameters and yields a list of CourseNewProtocol. By contrast, getCourseSign above
     * is filtered through a query map, hits a different path and returns a single
     * CourseSignProtocol, so the two results are not interchangeable.
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/students/signCourse")
    Observable<BaseProtocol<List<CourseNewProtocol>>>
    getCourseSignnew();

    /**
     * 我的--》我的收藏
     */
    @GET("http://career.backend.example/ew_api/api/phone/v1/prospects/list")
    Observable<BaseProtocol<CollectionListProtocol>>
    getProspects(@QueryMap Map<String, String> map);

    /**
     * 职位前景
     */
    @GET("http://career.backend.example/ew_api/api/phone/v1/prospects/positions")
    Observable<BaseProtocol<List<MajorListProtocol>>>
    getPositions();

    /**
     * 专业前景
     */
    @GET("http://career.backend.example/ew_api/api/phone/v1/prospects/majors")
    Observable<BaseProtocol<List<MajorListProtocol>>>
    getMajors();


    /**
     * 职位前景
     */
    @GET("http://career.backend.example/ew_api/api/phone/v1/prospects/fivepositions")
    Observable<BaseProtocol<List<MajorProtocol>>>
    getFivePositions();


    /**
     * 专业前景
     */
    @GET("http://career.backend.example/ew_api/api/phone/v1/prospects/fivemajors")
    Observable<BaseProtocol<List<MajorProtocol>>>
    getFiveMajors();


    /**
     * 通讯录学生
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/teacher/headTeacherClassQuery")
    Observable<BaseProtocol<ClassListProtocol>>
    getHeadTeacherClassQuery();

    /**
     * Each map entry becomes one query parameter. Retrofit throws IllegalArgumentException at call
     * time for a null key or null value, so callers must leave out missing filters rather than
     * store null. An empty map sends the bare path with no query string.
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/org/findClassesStu")
    Observable<BaseProtocol<PepoleListProtocol>>
    findClassesStu(@QueryMap Map<String, String> map);

    /**
     * 通讯录老师的教学班
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/org/findMyClassesOrTeachingClass")
    Observable<BaseProtocol<ClassAndTeacherClassProtocol>>
    findMyClassesOrTeachingClass();


    /**
     * 系内通讯录/全部老师
     *
     * @param map
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/teacher/SchoolTeacher")
    Observable<BaseProtocol<ContactManProtocol>> getSchoolTeacher(
            @QueryMap Map<String, String> map
    );

    /**
     * Returns the same PepoleListProtocol as findClassesStu, findUserSearch and findUserInfoByIds,
     * so one list-handling path can show any of them. Only the endpoint and the query keys it
     * accepts differ.
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/org/findTeachingClassStu")
    Observable<BaseProtocol<PepoleListProtocol>>
    findTeachingClassStu(@QueryMap Map<String, String> map);


    /**
     * 通讯录老师的 教课班
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/teacher/TeacherAddressBookList")
    Observable<BaseProtocol<List<TeacherClassProtocol>>>
    getTeacherAddressBookList();


    /**
     * 系内通讯录/院系
     *
     * @param map
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/org/findcollegeAndOrgInfo")
    Observable<BaseProtocol<DepartmentListProtocol>>
    findcollegeAndOrgInfo(@QueryMap Map<String, String> map);

    /**
     * 系内通讯录/老师
     *
     * @param map
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/org/findprofAndteachers")
    Observable<BaseProtocol<MajorListsProtocol>>
    findprofAndteachers(@QueryMap Map<String, String> map);

    /**
     * 系内通讯录/班级
     *
     * @param map
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/org/findprofClassList")
    Observable<BaseProtocol<ClassXListProtocol>>
    findprofClassList(@QueryMap Map<String, String> map);

    /**
     * Retrofit URL-encodes both the keys and the values of the map. Callers should therefore pass
     * raw search text; text that is already percent-encoded would have its percent signs encoded a
     * second time.
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/org/findUserSearch")
    Observable<BaseProtocol<PepoleListProtocol>>
    findUserSearch(@QueryMap Map<String, String> map);

    /**
     * The values here are typed Object, so each is turned into query text by the converter's
     * string conversion, which by default calls toString(). A List value, for example, goes out as
     * one parameter holding text such as [1, 2], not as repeated parameters.
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/org/findUserInfoByIds")
    Observable<BaseProtocol<PepoleListProtocol>>
    findUserInfoByIds(@QueryMap Map<String, Object> map);


    /**
     * Looks up a single user by the userId string. A null id omits the parameter, so the server
     * then receives the bare path.
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/org/findUserInfo")
    Observable<BaseProtocol<PepoleDetailProtocol>>
    findUserInfo(@Query("userId") String userId);


    /**
     * 获取学期列表
     */
    @GET("http://course.backend.example/em_api2/api/web/v1/teachingClass/getSemester")
    Observable<BaseProtocol<SemesterListProtocol>>
    getSemester();


    /**
     * 获取课程教学管理
     */
    @GET("http://course.backend.example/em_api2/api/web/v1/teachingClass/list")
    Observable<BaseProtocol<TeachingListProtocol>>
    getTeachingList(@QueryMap Map<String, String> map);


    /**
     * 班级统计
     *
     * @param id
     */
    @GET("http://course.backend.example/em_api2/api/web/v1/teaching/user")
    Observable<BaseProtocol<StatisticsDataProtocol>>
    getStatis(@Query("groupInfoId") String id);

    /**
     * 班级信息
     *
     * @param id
     */
    @GET("http://course.backend.example/em_api2/api/web/v1/group/get")
    Observable<BaseProtocol<AddClassProtocol>>
    getGroupInfo(@Query("groupInfoId") String id);

    /**
     * 加入班级
     */
    @POST("http://course.backend.example/em_api2/api/web/v1/group/student/add")
    Observable<BaseProtocol<CommonProtocol>>
    addClass(@Query("groupInfoId") String id);

    /**
     * 获取审批记录
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/adjustRecord/list")
    Observable<BaseProtocol<CourseApprovalListProtocol>>
    getAdjustRecordList(@Query("pageNumber") int startIndex, @Query("pageSize") int pageSize);

    /**
     * 获取答疑列表
     *
     * @param map
     */
    @GET("http://course.backend.example/em_api2/api/web/v1/problem/stu/list")
    Observable<BaseProtocol<AnsweringDataProtocol>>
    getAnList(@QueryMap Map<String, String> map);

    /**
     * 获取答疑问题详情
     *
     * @param id
     */
    @GET("http://course.backend.example/em_api2/api/web/v1/problem/get")
    Observable<BaseProtocol<ProblemDetailDataProtocol>>
    getProblemDetail(@Query("id") String id);

    /**
     * 获取答疑回答列表
     *
     * @param map
     */
    @GET("http://course.backend.example/em_api2/api/web/v1/problem/answer/list")
    Observable<BaseProtocol<AnsweringDetailDataProtocol>>
    getProblemList(@QueryMap Map<String, String> map);

    /**
     * 获取回答详情
     *
     * @param id
     */
    @GET("http://course.backend.example/em_api2/api/web/v1/problem/answer/get")
    Observable<BaseProtocol<DataDetailProtocol>>
    getAnswerDetal(@Query("id") String id);

    /**
     * 保存回答
     *
     * @param requestBodyMap
     */
    @POST("http://course.backend.example/em_api2/api/web/v1/problem/answer/save")
    Observable<BaseProtocol<Object>>
    saveAnswer(@Body RequestBody requestBodyMap);

    /**
     * 保存问题
     *
     * @param requestBodyMap
     */
    @POST("http://course.backend.example/em_api2/api/web/v1/problem/save")
    Observable<BaseProtocol<Object>>
    saveQuestion(@Body RequestBody requestBodyMap);

    /**
     * 设置最佳
     *
     * @param requestBodyMap
     */
    @PUT("http://course.backend.example/em_api2/api/web/v1/problem/answer/put")
    Observable<BaseProtocol<Object>>
    setAnswerBest(@Body RequestBody requestBodyMap);


    /**
     * 发表评论
     *
     * @param requestBodyMap
     */
    @POST("http://course.backend.example/em_api2/api/web/v1/comment/save")
    Observable<BaseProtocol<Object>>
    sendComment(@Body RequestBody requestBodyMap);


    /**
     * 推荐
     *
     * @param requestBodyMap
     */
    @POST("http://course.backend.example/em_api2/api/web/v1/problem/recommended")
    Observable<BaseProtocol<Object>>
    saveRecommended(@Body RequestBody requestBodyMap);


    /**
     * 赞同回答
     *
     * @param requestBodyMap
     */
    @POST("http://course.backend.example/em_api2/api/web/v1/problem/answer/agree")
    Observable<BaseProtocol<Object>>
    agreeSend(@Body RequestBody requestBodyMap);


    /**
     * 同问
     *
     * @param requestBodyMap
     */
    @POST("http://course.backend.example/em_api2/api/web/v1/problem/with/ask")
    Observable<BaseProtocol<Object>>
    withAsk(@Body RequestBody requestBodyMap);

    /**
     * 答疑回复中间界面
     *
     * @param map
     */
    @GET("http://course.backend.example/em_api2/api/web/v1/comment_back/findAll")
    Observable<BaseProtocol<List<CommentQuestionProtocol>>>
    getCommentList(@QueryMap Map<String, String> map);

    /**
     * 答疑回复中间界面
     *
     * @param requestBodyMap
     */
    @POST("http://course.backend.example/em_api2/api/web/v1/back/save")
    Observable<BaseProtocol<Object>>
    sendCommentBack(@Body RequestBody requestBodyMap);

    /**
     * 答疑回复中间界面
     *
     * @param id
     */
    @DELETE("http://course.backend.example/em_api2/api/web/v1/commentBack/detele")
    Observable<BaseProtocol<CommonProtocol>>
    deleteCommentBack(@Query("id") String id);

    /**
     * 课程专题
     */
    @GET("http://course.backend.example/em_api2/api/web/v1/course/getcourse")
    Observable<BaseProtocol<CourseInfoDataProtocol>>
    getCourseInfo(@Query("courseId") String id);

    /**
     * 作业列表
     */
    @GET("http://course.backend.example/em_api2/api/web/v2/work/student/getList")
    Observable<BaseProtocol<HomeWorkListProtocol>>
    getHomeWorkList(@QueryMap Map<String, String> map);

    /**
     * 作业消息列表
     */
    @GET("http://course.backend.example/em_api2/api/web/v1/message/get")
    Observable<BaseProtocol<HomeMessageListProtocol>>
    getWorkMessageList(@QueryMap Map<String, String> map);

    /**
     * 作业内容
     */
    @GET("http://course.backend.example/em_api2/api/web/v1/studentwork/getWork")
    Observable<BaseProtocol<HomeWorkContentProtocol>>
    getHomeWorkContent(@Query("workStuId") String workStuId,
                       @Query("workReleaseId") String workReleaseId);

    /**
     * 作业状态
     */
    @GET("http://course.backend.example/em_api2/api/web/v2/work/student/state")
    Observable<BaseProtocol<WorkStateProtocol>>
    getWorkState(@Query("workStuId") String workStuId);

    /**
     * 作业文件
     */
    @GET("http://course.backend.example/em_api2/api/web/v1/bteacher/file/findFileId")
    Observable<BaseProtocol<WorkFileProtocol>>
    findFileId(@Query("fileId") String fileId);

    /**
     * 文件地址
     */
    @GET("http://course.backend.example/mobileui/kechengapp/api/doc/getPPTUrl")
    Observable<BaseProtocol<WorkURLProtocol>>
    findFileIdUrl(@Query("filePath") String fileId);

    /**
     * 提交作业
     */
    @POST("http://course.backend.example/em_api2/api/web/v1/studentwork/saveAnswers")
    Observable<BaseProtocol<CommonProtocol>>
    saveAnswers(@Body RequestBody body);

    /**
     * 保存知识点理解
     */
    @POST("http://course.backend.example/em_api2/api/web/v1/knowledge/understand/save")
    Observable<BaseProtocol<CommonProtocol>>
    underStandSave(@Body RequestBody body);

    /**
     * 获取测验列表
     */
    @GET("http://course.backend.example/em_api2/api/app/v1/classtest/page")
    Observable<BaseProtocol<SurveyDataProtocol>>
    getSurveyList(@QueryMap Map<String, String> map);

    /**
     * 用户提交
     */
    @PUT("http://course.backend.example/em_api2/api/app/v1/classtest/commit")
    Observable<BaseProtocol<CommonProtocol>>
    commitSurvey(@Body RequestBody body);

    /**
     * 学生答题结果
     */
    @GET("http://course.backend.example/em_api2/api/app/v1/classtest/findstuanswer")
    Observable<BaseProtocol<SurveyReluteDataProtocol>>
    findStuanswer(@QueryMap Map<String, String> map);

    /**
     * 课件进度
     */
    @GET("http://course.backend.example/em_api2/api/web/v1/asccess/courseware/get")
    Observable<BaseProtocol<CourseJDProtocol>>
    getCourseware(@Query("courseId") String courseId,
                  @Query("groupInfoId") String groupInfoId);

    /**
     * 章节列表
     */
    @GET("http://course.backend.example/em_api2/api/web/v1/kingbrother/chapter/list")
    Observable<BaseProtocol<CourseChildListProtocol>>
    getChapterList(@Query("courseId") String courseId, @Query("groupInfoId") String groupInfoId);

    /**
     * 章节详情
     */
    @GET("http://course.backend.example/em_api2/api/web/v1/kingbrother/chapter/get")
    Observable<BaseProtocol<CourseChildDetailProtocol>>
    getCoursewareInfo(@Query("id") String id, @Query("groupInfoId") String groupInfoId);

    /**
     * 提交课件进度
     */
    @POST("http://course.backend.example/em_api2/api/web/v1/asccess/courseware")
    Observable<BaseProtocol<CommonProtocol>>
    putCourseWare(@Body RequestBody requestBodyMap);

    /**
     * 课件文件列表
     */
    @GET("http://course.backend.example/em_api2/api/web/v1/kingbrother/course/teaching/file/list")
    Observable<BaseProtocol<CourseFileListProtocol>>
    getCoursewareFiles(@Query("courseId") String courseId);

    /**
     * 预习任务详情
     */
    @GET("http://course.backend.example/em_api2/api/web/v1/preview/task/stu/info")
    Observable<BaseProtocol<PreviewDataProtocol>>
    getCoursePreviewInfo(@Query("previewTaskId") String previewTaskId);


    /**
     * 行为记录
     */
    @POST("http://course.backend.example/em_api2/api/phone/v1/eventtracking/add")
    Observable<BaseProtocol<CommonProtocol>>
    addTracking(@Body RequestBody body);

    /**
     * 专题预习
     *
     * @param map
     */
    @GET("http://course.backend.example/em_api2/api/web/v1/preview/task/group/stu/list")
    Observable<BaseProtocol<PreviewMessageListProtocol>>
    getPreviewList(@QueryMap Map<String, String> map);

    /**
     * 获得我的点已发送
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/anno/mySend")
    Observable<BaseProtocol<AnnonListProtocol>>
    findMySendAnno(@Query("pageNumber") int pageNumber,
                   @Query("pageSize") int pageSize
    );

    /**
     * 公告详情
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/anno/get")
    Observable<BaseProtocol<AnnonDetaiProtocol>>
    getAnnoDetail(@Query("id") int documentId
    );

    /**
     * POSTs a caller-built body to anno/save, while updateAnno PUTs to anno/update. Both take an
     * untyped RequestBody and return BaseProtocol<Object>, so the create and update results differ
     * only in the path they came from.
     */
    @POST("http://api.backend.example/diandian_api/api/phone/v1/anno/save")
    Observable<BaseProtocol<Object>>
    saveAnno(@Body RequestBody body);

    /**
     * 我收到的公告
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/anno/myReceive")
    Observable<BaseProtocol<AnnonListProtocol>>
    findMyReceiveAnno(@Query("pageNumber") int pageNumber,
                      @Query("pageSize") int pageSize
    );

    /**
     * The key sent is groupId. The Java parameter name method has no part in the request and says
     * nothing about the value it carries.
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/anno/getUserInfo")
    Observable<BaseProtocol<PepoleListProtocol>>
    getAnnoUserList(@Query("groupId") String method
    );

    /**
     * Neither the URL nor any query parameter names the announcement, so the record's identifier
     * can travel only inside the caller-built RequestBody.
     */
    @PUT("http://api.backend.example/diandian_api/api/phone/v1/anno/update")
    Observable<BaseProtocol<Object>>
    updateAnno(@Body RequestBody body);

    /**
     * This DELETE declares no body, so the id goes in the query string as decimal text; for
     * example, 17 is sent as id=17. As a primitive int it is always present.
     */
    @DELETE("http://api.backend.example/diandian_api/api/phone/v1/anno/deleteSend")
    Observable<BaseProtocol<CommonProtocol>>
    deleteSend(@Query("id") int id);

    /**
     * Every query key comes from the caller's map; this declaration fixes none. A null value in
     * the map makes Retrofit throw before any request is sent.
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/anno/getHaveReadInfo")
    Observable<BaseProtocol<DianIsReadListProtocol>>
    getHaveReadInfo(@QueryMap Map<String, String> map);

    /**
     * Sends a PUT body to anno/putHaveRead and returns an untyped payload. The matching read,
     * getHaveReadInfo, takes its input as query parameters rather than a body.
     */
    @PUT("http://api.backend.example/diandian_api/api/phone/v1/anno/putHaveRead")
    Observable<BaseProtocol<Object>>
    putHaveRead(@Body RequestBody body);

    /**
     * A parameterless GET returned as a cold Observable, so every subscription sends a fresh
     * request. Subscribing again refetches the data; it does not replay the earlier result.
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/anno/getHomeAnn")
    Observable<BaseProtocol<HomeAnnonProtocol>> getHomeAnn();

    /**
     * 获取消息模块
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v2/msg/getModule")
    Observable<BaseProtocol<MessageListProtocol>> getModule();

    /**
     * 消息设为已读
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/get")
    Observable<BaseProtocol<Object>>
    setMessageReaded(@Query("module") String module,
                     @Query("function") String function);

    /**
     * 获取消息列表
     */
    @GET
    Observable<BaseProtocol<List<MessageModleProtocol>>>
    getMessageModleList(@Url String url);


    /**
     * 检查版本更新
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/upgrade/getInfo")
    Observable<BaseProtocol<VersionProtocol>>
    versionIsUpdate(@QueryMap Map<String, String> method
    );


    /**
     * Returns RuleDataProtocol, the same type updateRule returns, so create and update results can
     * be handled by the same code. Deleting, by contrast, takes a ruleIds string and returns an
     * untyped payload.
     */
    @POST("http://api.backend.example/diandian_api/api/phone/v2/counsellor//teacher/addRule")
    Observable<BaseProtocol<RuleDataProtocol>>
    addCounsellorRule(@Body RequestBody body);

    /**
     * 获取规则列表
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v2/counsellor//teacher/getRuleList ")
    Observable<BaseProtocol<List<RuleProtocol>>> getRuleList();

    /**
     * 删除规则
     */
    @DELETE("http://api.backend.example/diandian_api/api/phone/v2/counsellor/teacher/delRule")
    Observable<BaseProtocol<Object>> delRule(@Query("ruleIds") String ruleIds);

    /**
     * 更新规则
     */
    @POST("http://api.backend.example/diandian_api/api/phone/v2/counsellor/teacher/updateRule")
    Observable<BaseProtocol<RuleDataProtocol>> updateRule(@Body RequestBody body);


    /**
     * POSTs a caller-built body under the counsellor/student path and returns CommonProtocol
     * wrapped in BaseProtocol. The matching list read is listCounsellorGroup.
     */
    @POST("http://api.backend.example/diandian_api/api/phone/v2/counsellor/student/addCounsellorGroup")
    Observable<BaseProtocol<CommonProtocol>>
    addCounsellorGroup(@Body RequestBody body);

    /**
     * 获取辅导员群组列表
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v2/counsellor/student/listCounsellorGroup ")
    Observable<BaseProtocol<AttenListProtocol>>
    listCounsellorGroup();


    /**
     * 获取点名报告列表
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v2/counsellor/student/getRollCall")
    Observable<BaseProtocol<List<RollCallProtocol.Report>>> getReportList(@Query("groupId") String groudId, @Query("date") String group);


    /**
     * Like toLogin, this Call's response type CommonNewProtocol is not wrapped in BaseProtocol, so
     * the converter must map the raw response onto that class directly. When run with execute() it
     * blocks and throws IOException on network failure.
     */
    @POST("http://api.backend.example/diandian_api/api/phone/v1/student/reportEver")
    Call<CommonNewProtocol>
    reportEver(@Body RequestBody body);

    /**
     * 获取今日点名统计
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/rollcall/student/getAllRollCallStats")
    Observable<BaseProtocol<TodayRollCallProtocol>> getTeacherTodayRollCall();

    /**
     * 追踪成员列表查询
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v2/counsellor/teacher/getDailyStatistics")
    Observable<BaseProtocol<ClassStudentListProtocol>>
    getDailyStatistics(@Query("groupId") int id,
                       @Query("status") int status,
                       @Query("date") String pageSize
    );

    /**
     * 追踪成员列表查询
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v2/counsellor/teacher/getMonthlyStatistics")
    Observable<BaseProtocol<ClassStudentListProtocol>>
    getMonthlyStatistics(@Query("groupId") int id,
                         @Query("status") int status,
                         @Query("date") String pageSize
    );

    /**
     * Takes its parameters as a map, unlike getMonthlyStatistics just above, which fixes groupId,
     * status and date as typed arguments. The caller must therefore supply matching keys by hand.
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v2/counsellor/teacher/getMonthlyStatisticsStudentDetails")
    Observable<BaseProtocol<MonthRecordListProtocol>>
    getMonthlyStatisticsStudentDetails(@QueryMap Map<String, String> map);

    /**
     * 开启辅导员群组
     */
    @PUT("http://api.backend.example/diandian_api/api/phone/v1/counsellor/teacher/openCounsellorGroup")
    Observable<BaseProtocol<CommonProtocol>>
    openCounsellorGroup(@Query("tempGroupId") int tempGroupId);

    /**
     * 关闭辅导员群组
     */
    @PUT("http://api.backend.example/diandian_api/api/phone/v1/counsellor/teacher/closeCounsellorGroup")
    Observable<BaseProtocol<CommonProtocol>>
    closeCounsellorGroup(@Query("tempGroupId") int tempGroupId);

    /**
     * tempGroupIds is one String, so any set of ids has to be combined into that single value by
     * the caller. deleteCounsellorRollcall works differently: it takes an array and sends one
     * parameter per element.
     */
    @DELETE("http://api.backend.example/diandian_api/api/phone/v2/counsellor/teacher/delCounsellorGroup")
    Observable<BaseProtocol<CommonProtocol>>
    deleteCounsellorGroup(@Query("tempGroupIds") String id);

    /**
     * Uses POST with a body. By contrast, openCounsellorGroup and closeCounsellorGroup use PUT and
     * carry only a tempGroupId query parameter.
     */
    @POST("http://api.backend.example/diandian_api/api/phone/v2/counsellor/student/updateCounsellorGroup")
    Observable<BaseProtocol<CommonProtocol>>
    updateCounsellorGroup(@Body RequestBody body);


    /**
     * Returns the same List<RollCallProtocol> as getRollCallGroup below but is scoped by
     * practiceId. A null practiceId drops the parameter, so the request is then sent without any
     * scope.
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v2/counsellor/practice/student/getRollCallGroup")
    Observable<BaseProtocol<List<RollCallProtocol>>>
    getPractiveGroup(@Query("practiceId") String practiceId);

    /**
     * 点名群组
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v2/counsellor/student/getRollCallGroup")
    Observable<BaseProtocol<List<RollCallProtocol>>>
    getRollCallGroup();

    /**
     * 历史点名
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/students/getRollCallEver")
    Observable<BaseProtocol<List<ResultInfoCall>>>
    getRollCallEver();

    /**
     * 保存通话记录
     */
    @POST("http://api.backend.example/diandian_api/api/phone/v1/student/callRecords")
    Observable<BaseProtocol<Object>>
    saveCallRecords(@QueryMap Map<String, String> map);

    /**
     * 更新点名
     */
    @POST("http://api.backend.example/diandian_api/api/phone/v2/counsellor/teacher/updateRollcallStatusBatch")
    Observable<BaseProtocol<Object>> updateRollcallStatusBatch(@Query("ids") String ids, @Query("status") int status);

    /**
     * Here ids is a long and status a String, the reverse of updateRollcallStatusBatch, where ids
     * is a String and status an int. A long such as 12345678901 is sent as that decimal text.
     */
    @PUT("http://api.backend.example/diandian_api/api/phone/v1/counsellor/teacher/updateStudents")
    Observable<BaseProtocol<Object>> updateStudents(@Query("ids") long ids, @Query("status") String status);


    /**
     * Posts a caller-built body under credit/student. Because the result is BaseProtocol<Object>,
     * only the wrapper can be relied on and the payload's shape is not fixed.
     */
    @POST("http://api.backend.example/diandian_api/api/phone/v1/credit/student/ratingCredit")
    Observable<BaseProtocol<Object>> commitCredit(@Body RequestBody body);

    /**
     * 删除
     */
    @DELETE("http://api.backend.example/diandian_api/api/phone/v2/assess/delete")
    Observable<BaseProtocol<CommonProtocol>>
    deleteAssess(@Query("assessId") int assessId);

    /**
     * Posts to assess/save. Together with deleteAssess (assess/delete) and getRevertAccess
     * (assess/and/revert/find), it covers creating, removing and reading assessments.
     */
    @POST("http://api.backend.example/diandian_api/api/phone/v2/assess/save")
    Observable<BaseProtocol<Object>> saveAccess(@Body RequestBody body);

    /**
     * Posts to revert/save. Reads on the revert side go through getMoreRevert (revert/find),
     * getmyRevert (myRevert/find) and getRevertAccess.
     */
    @POST("http://api.backend.example/diandian_api/api/phone/v2/revert/save")
    Observable<BaseProtocol<Object>> saveRevertAccess(@Body RequestBody body);

    /**
     * 评价及回复列表
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v2/assess/and/revert/find")
    Observable<BaseProtocol<AccessListProtocol>> getRevertAccess(@QueryMap Map<String, String> map);

    /**
     * 获取是否班主任
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/teacher/HeadTeacherValidation")
    Observable<BaseProtocol<ISClassTeacherProtocol>> iSClassTeacher();


    /**
     * 学生点名记录
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v2/counsellor/teacher/getStuRollCall")
    Observable<BaseProtocol<RollCallListProtocol>>
    getStuRollCall(@Query("stuId") int id,
                   @Query("groupId") int status,
                   @Query("date") String pageSize
    );

    /**
     * 我的回复
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v2/myRevert/find")
    Observable<BaseProtocol<RevertListProtocol>> getmyRevert(@QueryMap Map<String, String> map);

    /**
     * 更多回复
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v2/revert/find")
    Observable<BaseProtocol<RevertListProtocol>> getMoreRevert(@QueryMap Map<String, String> map);


    /**
     * 更新点名状态
     */
    @POST("http://api.backend.example/diandian_api/api/phone/v2/counsellor/teacher/updateRollcallStatus")
    Observable<BaseProtocol<Object>> updateRollcallStatus(@Query("id") int id,
                                                          @Query("status") int status
    );

    /**
     * 获取辅导员点名列表
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/counsellor/teacher/listCounsellorRollcall")
    Observable<BaseProtocol<List<InstructorProtocol>>> listCounsellorRollcall(@Query("tempGroupId") int tempGroupId);

    @DELETE("http://api.backend.example/diandian_api/api/phone/v1/counsellor/teacher/deleteCounsellorRollcall")
    Observable<BaseProtocol<CommonProtocol>> deleteCounsellorRollcall(@Query("counsellorIds") String[] body);

    /**
     * 开关提醒
     */
    @PUT("http://api.backend.example/diandian_api/api/phone/v1/counsellor/teacher/alarmOnOff")
    Observable<BaseProtocol<CommonProtocol>> openAlarmOnOff(@Query("tempGroupId") int tempGroupId,
                                                            @Query("alarmOnOff") boolean alarmOnOff
    );

    /**
     * A POST with no body parameter, so Retrofit sends an empty body and the job id travels only
     * in the query string. A null id omits it.
     */
    @POST("http://api.backend.example/file_system_api/api/web/v1/studentjob/favorite")
    Observable<BaseProtocol<CommonProtocol>> posiionFavorite(@Query("id") String id);


    /**
     * Returns the same PositionListProtocol as getFavoritePositionList and getPositionList, so one
     * display path can show any of the three lists. They differ only in path and in the keys they
     * accept.
     */
    @GET("http://api.backend.example/file_system_api/api/web/v1/student/resume/getSendList")
    Observable<BaseProtocol<PositionListProtocol>> getSendPositionList(@QueryMap Map<String, String> map);


    /**
     * All paging and filter keys come from the caller's map; none is fixed here. Null values must
     * be left out, because Retrofit rejects them before sending.
     */
    @GET("http://api.backend.example/file_system_api/api/web/v1/studentjob/getFavoriteList")
    Observable<BaseProtocol<PositionListProtocol>> getFavoritePositionList(@QueryMap Map<String, String> map);


    /**
     * The map's values are Strings, so numeric paging values have to be converted by the caller
     * before they are stored; page 2, for example, is stored as "2".
     */
    @GET("http://api.backend.example/file_system_api/api/web/v1/studentjob/getList")
    Observable<BaseProtocol<PositionListProtocol>> getPositionList(@QueryMap Map<String, String> map);


    /**
     * The doubled parentheses around the key are only Java grouping and change nothing: the
     * parameter is still sent as jobId. As with posiionFavorite, the POST body is empty.
     */
    @POST("http://api.backend.example/file_system_api/api/web/v1/student/resume/sendResume")
    Observable<BaseProtocol<CommonProtocol>> sendResume(@Query(("jobId")) String id);

    /**
     * A parameterless GET on getResume that returns ResumeListProtocol, the same type getResumeObj
     * returns from its own path.
     */
    @GET("http://api.backend.example/file_system_api/api/web/v1/student/resume/getResume")
    Observable<BaseProtocol<ResumeListProtocol>> getResumeInfo();


    /**
     * Parameterless, and decoded into the same ResumeListProtocol as getResumeInfo. The data it
     * reads corresponds to the path that saveObjInfo writes to.
     */
    @GET("http://api.backend.example/file_system_api/api/web/v1/student/resume/getResumeObj")
    Observable<BaseProtocol<ResumeListProtocol>> getResumeObj();

    /**
     * The payload is a bare String array, so the converter must map the response's data straight
     * onto String[] without any wrapper class for the elements.
     */
    @GET("http://api.backend.example/file_system_api/api/web/v1/common/getCityList")
    Observable<BaseProtocol<String[]>> getCityList();

    /**
     * Has the same shape as getCityList: a parameterless GET whose payload is a String array. Each
     * subscription fetches the data again.
     */
    @GET("http://api.backend.example/file_system_api/api/web/v1/common/getIndustryList")
    Observable<BaseProtocol<String[]>> getIndustryList();


    /**
     * The parameter is named map but is a RequestBody, which Retrofit forwards untouched. The
     * media type set by whoever built it becomes the request's Content-Type.
     */
    @POST("http://api.backend.example/file_system_api/api/web/v1/student/resume/saveBaseInfo")
    Observable<BaseProtocol<CommonProtocol>> saveBaseInfo(@Body RequestBody map);

    /**
     * Like the other resume save calls, it POSTs a body and returns CommonProtocol. Unlike school,
     * project and work experience, it has no delete method in this interface.
     */
    @POST("http://api.backend.example/file_system_api/api/web/v1/student/resume/saveEduExp")
    Observable<BaseProtocol<CommonProtocol>> saveEduExp(@Body RequestBody map);

    /**
     * Pairs with deleteSchoolExp, which removes an entry by an int id in the query string rather
     * than by a body.
     */
    @POST("http://api.backend.example/file_system_api/api/web/v1/student/resume/saveSchoolExp")
    Observable<BaseProtocol<CommonProtocol>> saveSchoolExp(@Body RequestBody map);

    /**
     * The int id is sent as decimal query text, so 5 becomes id=5. This DELETE carries no body.
     */
    @DELETE("http://api.backend.example/file_system_api/api/web/v1/student/resume/deleteSchoolExp")
    Observable<BaseProtocol<CommonProtocol>> deleteSchoolExp(@Query("id") int id);


    /**
     * The whole self-introduction goes in the query string, and the POST body is empty. Retrofit
     * URL-encodes the text, so spaces, line breaks and non-ASCII characters become percent
     * escapes. A null value omits the parameter.
     */
    @POST("http://api.backend.example/file_system_api/api/web/v1/student/resume/saveSelfInt")
    Observable<BaseProtocol<CommonProtocol>> saveSelfInt(@Query(("selfInt")) String selfInt);


    /**
     * Posts a caller-built body. Its counterpart deleteProjectExp removes entries by an int id
     * sent in the query string.
     */
    @POST("http://api.backend.example/file_system_api/api/web/v1/student/resume/saveProjectExp")
    Observable<BaseProtocol<CommonProtocol>> saveProjectExp(@Body RequestBody map);

    /**
     * Sends the int id as decimal query text; the DELETE has no body. This mirrors deleteSchoolExp
     * and deleteWorkExp, differing only in path.
     */
    @DELETE("http://api.backend.example/file_system_api/api/web/v1/student/resume/deleteProjectExp")
    Observable<BaseProtocol<CommonProtocol>> deleteProjectExp(@Query("id") int id);


    /**
     * Posts a caller-built body and returns CommonProtocol. Entries are removed through
     * deleteWorkExp by their int id.
     */
    @POST("http://api.backend.example/file_system_api/api/web/v1/student/resume/saveWorkExp")
    Observable<BaseProtocol<CommonProtocol>> saveWorkExp(@Body RequestBody map);


    /**
     * Sends the int id as decimal query text with no body. It is the removal counterpart of
     * saveWorkExp.
     */
    @DELETE("http://api.backend.example/file_system_api/api/web/v1/student/resume/deleteWorkExp")
    Observable<BaseProtocol<CommonProtocol>> deleteWorkExp(@Query("id") int id);


    /**
     * A body-based POST like the other resume saves. getResumeObj is the GET on the matching path
     * name.
     */
    @POST("http://api.backend.example/file_system_api/api/web/v1/student/resume/saveObjInfo")
    Observable<BaseProtocol<CommonProtocol>> saveObjInfo(@Body RequestBody map);


    /**
     * 获取学分列表
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/credit/student/getCreditList")
    Observable<BaseProtocol<List<QualityGradeClassProtocol>>>
    getCreditList();


    /**
     * 获取班级学生学分列表
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/credit/student/getClassStudentList")
    Observable<BaseProtocol<List<StudentGradeProtocol>>>
    getCreditStudentList(@Query("creditId") String creditId, @Query("classId") String classId);

    /**
     * Both ids are Strings, and a null one is dropped from the query. The request can therefore
     * reach the server with only one of creditId and stuId.
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/credit/student/getCreditDetails")
    Observable<BaseProtocol<List<CreditStudentsDetailProtocol>>>
    getCreditStudentDetails(@Query("creditId") String creditId, @Query("stuId") String stuId);

    /**
     * A POST whose data travels only in the query map, so the body is empty. Its path sits under
     * credit/teacher, while the neighbouring reads sit under credit/student.
     */
    @POST("http://api.backend.example/diandian_api/api/phone/v1/credit/teacher/updateCreditStudentRecordScore")
    Observable<BaseProtocol<Object>>
    updateCreditStudentScore(@QueryMap Map<String, String> map);


    /**
     * 获取问卷列表
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/student/getQuestionnaireInfo")
    Observable<BaseProtocol<List<QuestionnaireProtocol>>>
    getQuestionnaireInfo(@Query("status") int status);

    /**
     * 获取问卷题目
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/student/getQuestionsInfo")
    Observable<BaseProtocol<QuestionnaireEditeProtocol>>
    getQuestionsInfo(@QueryMap Map<String, String> map);

    /**
     * 提交问卷
     */
    @POST("http://api.backend.example/diandian_api/api/phone/v1/saveQuestions")
    Observable<BaseProtocol<Object>>
    saveQuestions(@Body RequestBody body);


    /**
     * Goes to the career host with caller-supplied query keys and returns HrdListProtocol. The
     * other live calls share the same Live path prefix.
     */
    @GET("http://career.backend.example/ew_api/api/phone/v1/Live/queryLiveList")
    Observable<BaseProtocol<HrdListProtocol>> queryLiveList(@QueryMap Map<String, String> map);

    /**
     * A parameterless GET on the career host's Live path. It returns a single NoliveProtocol
     * rather than a list.
     */
    @GET("http://career.backend.example/ew_api/api/phone/v1/Live/recentlyNoLive")
    Observable<BaseProtocol<NoliveProtocol>> recentlyNoLive();


    /**
     * The paging values are Strings here, so the caller formats them; page 1 of 20, for example,
     * is sent as "1" and "20". A null liveId omits that parameter.
     */
    @GET("http://career.backend.example/ew_api/api/phone/v2/live/queryMessageCommentList")
    Observable<BaseProtocol<MessageCommentListProtocl>> queryMessageCommentList(@Query("pageNumber") String pageNumber,
                                                                                @Query("pageSize") String pageSize,
                                                                                @Query("liveId") String liveId);

    /**
     * A parameterless GET under praEvaluation/holland that returns HollandJoinMBTIProtocol. The
     * report details come separately, through getHollandReports, by evaluationId.
     */
    @GET("http://career.backend.example/ew_api/api/web/v1/praEvaluation/holland/getHollandJoinMBTI")
    Observable<BaseProtocol<HollandJoinMBTIProtocol>> getHollandJoinMBTI();

    /**
     * Fetches a report by evaluationId. A null value omits the parameter, so the request then goes
     * out without any identifier.
     */
    @GET("http://career.backend.example/ew_api/api/web/v1/praEvaluation/holland/getHollandReports")
    Observable<BaseProtocol<HollantHollandReportsProtocol>> getHollandReports(@Query("evaluationId") String evaluationId);

    /**
     * Reads articleList4 into a list of MindArticleProtocol, while queryArticleList reads
     * articleList3 into ArticleProtocol. Swapping the paths would send each response to the wrong
     * element type.
     */
    @GET("http://career.backend.example/ew_api/api/web/v1/articleManagement/articleManagementShow/articleList4")
    Observable<BaseProtocol<List<MindArticleProtocol>>> getHomeArticleList();

    /**
     * The only home-page feed served from the course host rather than the career or main host. It
     * takes no parameters.
     */
    @GET("http://course.backend.example/em_api2/api/web/v2/recourse/list")
    Observable<BaseProtocol<HomeCourseListProtocol>> getHomeCourseList();

    /**
     * Home news feed on the career host. All its paging and filter keys come from the caller's
     * map.
     */
    @GET("http://career.backend.example/ew_api/api/web/v1/news/newsShow/newsList")
    Observable<BaseProtocol<HomeSchoolListProtocol>> getHomeSchoolList(@QueryMap Map<String, String> map);

    /**
     * A parameterless GET whose list elements are ArticleProtocol, unlike getHomeArticleList's
     * MindArticleProtocol.
     */
    @GET("http://career.backend.example/ew_api/api/web/v1/articleManagement/articleManagementShow/articleList3")
    Observable<BaseProtocol<List<ArticleProtocol>>> queryArticleList();


    /**
     * A parameterless GET on the main host's img/info path that returns AdListProtocol.
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/img/info")
    Observable<BaseProtocol<AdListProtocol>> getHomeImageInfo();

    /**
     * Home page fetch on the listHomePageV2 path. All keys come from the caller's map, and null
     * values are rejected before sending.
     */
    @GET("http://api.backend.example/diandian_api/api/phone/v1/listHomePageV2")
    Observable<BaseProtocol<HomePageProtocol>> getHomePage(@QueryMap Map<String, String> map);

    /**
     * Identifies the comment only through the commentId query value. A null id sends the DELETE
     * without it.
     */
    @DELETE("http://career.backend.example/ew_api/api/phone/v2/live/deleteComment")
    Observable<BaseProtocol<Object>> deleteComment(@Query("commentId") String commentId);

    /**
     * Typed BaseProtocol<Object>, so any count in the reply is left as whatever generic value the
     * converter produces rather than a typed number.
     */
    @GET("http://career.backend.example/ew_api/api/phone/v1/Live/onlineNumber")
    Observable<BaseProtocol<Object>> onlineNumber(@Query("liveId") String liveId);

    /**
     * A POST with no body that returns CommentProtocol, unlike deleteComment's untyped result, so
     * the reply can be read as a typed comment.
     */
    @POST("http://career.backend.example/ew_api/api/phone/v2/live/favor")
    Observable<BaseProtocol<CommentProtocol>> favor(@Query("commentId") String commentId);

    /**
     * The Java names pageIndex and pageCount are not sent. The keys on the wire are pageNumber and
     * pageSize, so getLostList(1, 20) yields ?pageNumber=1&pageSize=20.
     */
    @GET("http://career.backend.example/ew_api/api/web/v1/lostAndFound/LFShow/getList")
    Observable<BaseProtocol<LostListProtocol>> getLostList(@Query("pageNumber") int pageIndex,
                                                           @Query("pageSize") int pageCount);


    // 签到部分
    @POST("http://course.backend.example/em_api2/api/phone/v1/groupattendance/signin")
    Observable<BaseProtocol<CommonProtocol>> signInSm(@Body RequestBody body);

    // 订单管理


    // 创建订单
    @POST("http://api.backend.example/paycallback/api/phone/v1/personcost/createorder")
    Observable<BaseProtocol<OrderCreateSucessProtocol>> createorder(@Query("personCostId") String id,
                                                                    @Query("payAmount") double payAmount);

    //取消订阅直播
    @POST("http://career.backend.example/ew_api/api/phone/v1/Live/cancelLiveSubscription")
    Observable<BaseProtocol<Object>> cancelLiveSubscription(@Body RequestBody body);

    /**
     * Counterpart path to cancelLiveSubscription above. Both POST a caller-built body and return
     * untyped results.
     */
    @POST("http://career.backend.example/ew_api/api/phone/v1/Live/saveLiveSubscription")
    Observable<BaseProtocol<Object>> saveLiveSubscription(@Body RequestBody body);


    /**
     * Posts a comment body to the live comment path. Comments are read back through
     * queryMessageCommentList, which takes the liveId and String paging values.
     */
    @POST("http://career.backend.example/ew_api/api/phone/v1/Live/saveMessageComment")
    Observable<BaseProtocol<Object>> saveMessageComment(@Body RequestBody body);


    /**
     * 获取订单列表
     */
    @GET("http://api.backend.example/paycallback/api/phone/v1/personcost/list")
    Observable<BaseProtocol<OrderListProtocol>> getPersoncost(
            @QueryMap Map<String, String> map);

    /**
     * 支付结果查询
     */
    @GET("http://api.backend.example/paycallback/api/phone/v1/personcost/querycurrentpay")
    Observable<BaseProtocol<PaySucessProtocol>> querycurrentpay(
            @QueryMap Map<String, String> map);

    /**
     * 获取订单详情
     */
    @GET("http://api.backend.example/paycallback/api/phone/v1/personcost/get")
    Observable<BaseProtocol<OrderDeatilProtocol>> getPersoncostDetail(
            @Query("personCostId") String personCostId);


}
