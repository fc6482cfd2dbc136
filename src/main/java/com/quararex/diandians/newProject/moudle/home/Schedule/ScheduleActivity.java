/*
 * Loads a week's timetable through SchedulePresenter and draws it as a grid of rows and seven day
 * columns. The presenter results arrive through the IScheduleView callbacks in no fixed order.
 * Each callback stores its data in a field and calls drawTable, which rebuilds the header, the
 * period column and the day columns from scratch. Rows come from the sorted period list when there
 * is one, and otherwise from the distinct class start times of the courses. selectedWeek is the
 * shared state that decides which week a retry reloads and which dates the header shows.
 */
package com.quararex.diandians.newProject.moudle.home.Schedule;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quararex.diandians.R;
import com.quararex.diandians.newProject.base.activity.BaseActivity;
import com.quararex.diandians.newProject.constants.ViewStatus;
import com.quararex.diandians.newProject.moudle.home.Schedule.presenter.SchedulePresenter;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseListProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CourseProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.CurrentWeekProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.PeriodProtocol;
import com.quararex.diandians.newProject.moudle.home.Schedule.protocol.WeekListProtocol;
import com.quararex.diandians.newProject.utils.DisplayUtil;
import com.quararex.diandians.newProject.utils.ToastUtils;
import com.quararex.diandians.newProject.view.LoadDataView;
import com.quararex.diandians.newProject.widget.BKToolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 课程表：先取当前周和节次，再取这一周的课程，按星期（列）和节次（行）排成一张表。
 * 标题栏右侧"切换周"可以选别的周；点一节课打开课程详情（KE_ID 为课表 id）。
 */
public class ScheduleActivity extends BaseActivity implements SchedulePresenter.IScheduleView {

    /**
     * Index 0 is Monday; dayIndex maps day "1" to index 0, so these labels, the header cells and
     * the seven columns stay in the same order.
     */
    private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};
    /**
     * 课程块的底色，按课程名取一种，同一门课颜色不变
     */
    private static final int[] COURSE_COLORS = {0xFF3F8FD2, 0xFF2BA58C, 0xFFE0803A, 0xFF8E6CC8, 0xFFD9586A, 0xFF4A9E4E};
    /**
     * Every row, in both the period column and the day columns, is this tall, and block tops and
     * heights are whole multiples of it.
     */
    private static final int CELL_HEIGHT_DP = 60;
    /**
     * Also used for the month cell in the header, so the weekday cells sit exactly above the
     * course columns.
     */
    private static final int PERIOD_WIDTH_DP = 40;

    BKToolbar tbBKToolbar;
    LinearLayout linWeekHead;
    LinearLayout linPeriod;
    LinearLayout linCourse;

    private LoadDataView loadDataView;
    private SchedulePresenter schedulePresenter;

    /**
     * Null until getWeekSuccess or the week dialog sets it; loadData uses it to choose between
     * reloading by id and asking for the current week.
     */
    private CurrentWeekProtocol selectedWeek;
    /**
     * Filled only by getWeekListSuccess; while empty, showWeekSelect re-requests it instead of
     * opening the dialog.
     */
    private List<CurrentWeekProtocol> weekList = new ArrayList<>();
    /**
     * Kept sorted by startNum and then begin time, so row i of the table is always periodList[i].
     */
    private List<PeriodProtocol> periodList = new ArrayList<>();
    /**
     * Per-day groups from the last successful course request; allCourses flattens them for
     * drawing.
     */
    private List<CourseListProtocol> courseLists = new ArrayList<>();

    @Override
    protected int layoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    protected ViewGroup loadDataViewLayout() {
        return (ViewGroup) findViewById(R.id.linLoading);
    }

    @Override
    protected void initPresenter() {
        schedulePresenter = new SchedulePresenter(this);
    }

    @Override
    protected void getLoadView(LoadDataView loadDataView) {
        this.loadDataView = loadDataView;
        // Retry repeats the period request and reloads the selected week, or the current week if
        // none was ever set.
        this.loadDataView.setErrorListner(view -> {
            loadDataView.changeStatusView(ViewStatus.START);
            loadData();
        });
    }

    @Override
    protected void initView() {
        tbBKToolbar = (BKToolbar) findViewById(R.id.tbBKToolbar);
        linWeekHead = (LinearLayout) findViewById(R.id.linWeekHead);
        linPeriod = (LinearLayout) findViewById(R.id.linPeriod);
        linCourse = (LinearLayout) findViewById(R.id.linCourse);
        tbBKToolbar.getBtnLeft().setOnClickListener(view -> finish());
        tbBKToolbar.getTvRight().setOnClickListener(view -> showWeekSelect());
        tbBKToolbar.getTvTitle().setOnClickListener(view -> showWeekSelect());
    }

    @Override
    protected void initData() {
        // The week list only feeds the week picker, so it is requested alongside and the table
        // never waits for it.
        loadDataView.changeStatusView(ViewStatus.START);
        loadData();
        schedulePresenter.getWeekList();
    }

    /**
     * 已选过周就重取那一周，否则从当前周开始
     */
    private void loadData() {
        // Periods are requested again on every retry, so an earlier period failure can recover.
        schedulePresenter.getPeriod();
        if (selectedWeek != null) {
            schedulePresenter.getCourseweek(selectedWeek.id);
        } else {
            schedulePresenter.getWeek();
        }
    }

    /**
     * Only courses are fetched for the new week; the period list already loaded is kept and reused
     * by drawTable.
     */
    private void selectWeek(CurrentWeekProtocol week) {
        selectedWeek = week;
        tbBKToolbar.getTvTitle().setText(weekTitle(week));
        loadDataView.setFirstLoad();
        loadDataView.changeStatusView(ViewStatus.START);
        schedulePresenter.getCourseweek(week.id);
    }

    private String weekTitle(CurrentWeekProtocol week) {
        if (week == null || TextUtils.isEmpty(week.name)) {
            return "课程表";
        }
        // 周名可能只是数字，如 "3"，也可能已经是 "第3周"
        if (week.name.matches("\\d+")) {
            return "第" + week.name + "周";
        }
        return week.name;
    }

    private void showWeekSelect() {
        // Without a loaded list the tap only asks for it again; the user must tap again after
        // getWeekListSuccess fills weekList.
        if (weekList.isEmpty()) {
            ToastUtils.showShort(this, "正在获取周次，请稍后");
            schedulePresenter.getWeekList();
            return;
        }
        // Dialog entries follow weekList order, so the clicked index "which" selects the matching
        // week object.
        String[] names = new String[weekList.size()];
        for (int i = 0; i < weekList.size(); i++) {
            names[i] = weekTitle(weekList.get(i));
        }
        new AlertDialog.Builder(this)
                .setTitle("选择周次")
                .setItems(names, (dialog, which) -> {
                    dialog.dismiss();
                    selectWeek(weekList.get(which));
                })
                .show();
    }

    @Override
    public void getWeekSuccess(CurrentWeekProtocol currentWeekProtocol) {
        // selectedWeek is left unchanged here, so a retry again asks for the current week if none
        // had been set.
        if (currentWeekProtocol == null) {
            loadDataView.changeStatusView(ViewStatus.FAILURE);
            ToastUtils.showShort(this, "没有获取到当前周");
            return;
        }
        // Storing the week makes later retries reload this id directly and gives drawHead the
        // start date for its dates.
        selectedWeek = currentWeekProtocol;
        tbBKToolbar.getTvTitle().setText(weekTitle(currentWeekProtocol));
        schedulePresenter.getCourseweek(currentWeekProtocol.id);
    }

    @Override
    public void getWeekFailure(String error) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(this, error);
    }

    @Override
    public void getWeekListSuccess(WeekListProtocol weekListProtocol) {
        // The list is replaced, not appended to, so repeated requests never duplicate entries in
        // the picker.
        weekList.clear();
        if (weekListProtocol != null && weekListProtocol.weekList != null) {
            weekList.addAll(weekListProtocol.weekList);
        }
    }

    @Override
    public void getWeekListFailure(String error) {

    }

    @Override
    public void getPeriodSuccess(List<PeriodProtocol> periodProtocols) {
        periodList.clear();
        if (periodProtocols != null) {
            periodList.addAll(periodProtocols);
        }
        // Ties on startNum fall back to begin minute; e.g. two periods with startNum 0 at "14:00"
        // and "08:00" sort 08:00 first, and an unreadable time counts as -1 and goes first.
        Collections.sort(periodList, (a, b) -> a.startNum != b.startNum
                ? a.startNum - b.startNum : minuteOfDay(a.beginTime) - minuteOfDay(b.beginTime));
        // Drawing here as well as after courses lets the grid show whatever has arrived; with no
        // courses yet it shows empty rows.
        drawTable();
    }

    @Override
    public void getPeriodFailure(String error) {
        // 没有节次时按课程的上课时间排行
        drawTable();
    }

    @Override
    public void getCourseWeekSuccess(List<CourseListProtocol> courseListProtocols) {
        // The loading state is cleared only by the course result; period results never change it.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        courseLists.clear();
        if (courseListProtocols != null) {
            courseLists.addAll(courseListProtocols);
        }
        drawTable();
        // An empty week still leaves the empty grid drawn before the toast.
        if (allCourses().isEmpty()) {
            ToastUtils.showShort(this, "本周没有课程");
        }
    }

    @Override
    public void getCourseWeekFailure(String error) {
        loadDataView.changeStatusView(ViewStatus.FAILURE);
        ToastUtils.showShort(this, error);
    }

    @Override
    public void onLoginInvalid(String message) {
        // The load view is set to SUCCESS before showLoginOther is called with the message.
        loadDataView.changeStatusView(ViewStatus.SUCCESS);
        showLoginOther(message);
    }

    @Override
    public void onNetworkFailure(String message) {
        loadDataView.changeStatusView(ViewStatus.NOTNETWORK);
        ToastUtils.showShort(this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        schedulePresenter.destroy();
    }

    private List<CourseProtocol> allCourses() {
        List<CourseProtocol> list = new ArrayList<>();
        for (CourseListProtocol day : courseLists) {
            if (day == null || day.courseList == null) {
                continue;
            }
            for (CourseProtocol course : day.courseList) {
                if (course == null) {
                    continue;
                }
                // 课程自己没有星期时用这一组的星期
                if (TextUtils.isEmpty(course.dayOfWeek)) {
                    // This writes into the course object itself, so the filled-in day stays on it
                    // for later redraws of the same data.
                    course.dayOfWeek = day.dayOfWeek;
                }
                list.add(course);
            }
        }
        return list;
    }

    /**
     * 画出表头（星期和日期）、左侧节次和每一列的课程块
     */
    private void drawTable() {
        // When linCourse has not been found yet, a callback draws nothing.
        if (linCourse == null) {
            return;
        }
        List<CourseProtocol> courses = allCourses();
        int cellHeight = DisplayUtil.dip2px(this, CELL_HEIGHT_DP);

        // 行：有节次就按节次，没有就按课程出现过的上课时间
        List<String[]> rows = new ArrayList<>();
        // Stays empty when periods exist; in the fallback it lists distinct start times and later
        // maps each course to its row.
        List<String> rowBegins = new ArrayList<>();
        if (!periodList.isEmpty()) {
            for (PeriodProtocol period : periodList) {
                // Label is the period number when positive, otherwise its name; e.g. startNum 3
                // beginning "10:00" shows "3" above "10:00".
                String label = period.startNum > 0 ? "" + period.startNum : (period.name == null ? "" : period.name);
                rows.add(new String[]{label, period.beginTime == null ? "" : period.beginTime});
            }
        } else {
            for (CourseProtocol course : courses) {
                // Each distinct start time becomes one row after sorting; e.g. courses at "14:00",
                // "08:00", "08:00" give row 1 "08:00" and row 2 "14:00".
                if (!TextUtils.isEmpty(course.classBeginTime) && !rowBegins.contains(course.classBeginTime)) {
                    rowBegins.add(course.classBeginTime);
                }
            }
            Collections.sort(rowBegins, (a, b) -> minuteOfDay(a) - minuteOfDay(b));
            for (int i = 0; i < rowBegins.size(); i++) {
                rows.add(new String[]{"" + (i + 1), rowBegins.get(i)});
            }
        }

        // The header is redrawn every time so its dates follow selectedWeek.
        drawHead();

        linPeriod.removeAllViews();
        for (String[] row : rows) {
            TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setText(TextUtils.isEmpty(row[1]) ? row[0] : row[0] + "\n" + row[1]);
            linPeriod.addView(tv, new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, PERIOD_WIDTH_DP), cellHeight));
        }

        linCourse.removeAllViews();
        // At least one row tall, so an empty table still shows its seven columns.
        int tableHeight = Math.max(rows.size(), 1) * cellHeight;
        List<FrameLayout> columns = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            FrameLayout column = new FrameLayout(this);
            column.setBackgroundColor(i % 2 == 0 ? Color.parseColor("#FFFFFF") : Color.parseColor("#F7F7F7"));
            // Zero width with weight 1 splits the width evenly, and column i sits under header day
            // i.
            linCourse.addView(column, new LinearLayout.LayoutParams(0, tableHeight, 1));
            columns.add(column);
        }

        int margin = DisplayUtil.dip2px(this, 1);
        for (final CourseProtocol course : courses) {
            // Courses whose day is not a number from 1 to 7 are left out of the grid.
            int day = dayIndex(course.dayOfWeek);
            if (day < 0) {
                continue;
            }
            // Without periods a course spans one row at its start time's index; a course with no
            // start time gets index -1, which is clamped to row 0.
            int[] place = periodList.isEmpty() ? new int[]{Math.max(rowBegins.indexOf(course.classBeginTime), 0), 1} : placeInPeriods(course);
            TextView block = new TextView(this);
            block.setTextColor(Color.parseColor("#FFFFFF"));
            block.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            block.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = DisplayUtil.dip2px(this, 2);
            block.setPadding(padding, padding, padding, padding);
            String name = course.courseName == null ? "" : course.courseName;
            // Masking the sign bit keeps the hash non-negative so the modulo gives a valid index;
            // a null name is treated as empty.
            block.setBackgroundColor(COURSE_COLORS[(name.hashCode() & 0x7fffffff) % COURSE_COLORS.length]);
            block.setText(TextUtils.isEmpty(course.classRoom) ? name : name + "\n@" + course.classRoom);
            // The block spans place[1] rows minus a margin at top and bottom; e.g. place {2, 2}
            // puts its top at 2 cells plus 1dp with a height of 2 cells minus 2dp.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, place[1] * cellHeight - 2 * margin);
            lp.topMargin = place[0] * cellHeight + margin;
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            block.setOnClickListener(view -> {
                Intent intent = new Intent(ScheduleActivity.this, CourseDeatilActivity.class);
                intent.putExtra("KE_ID", course.id);
                startActivity(intent);
            });
            // Courses sharing rows in one column overlap in the FrameLayout, and later courses
            // draw on top.
            columns.get(day).addView(block, lp);
        }
    }

    /**
     * 表头：左上角是月份，其后是周一到周日和这一周的日期，今天用绿色标出
     */
    private void drawHead() {
        linWeekHead.removeAllViews();
        Calendar start = null;
        if (selectedWeek != null && !TextUtils.isEmpty(selectedWeek.startDate)) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                start = Calendar.getInstance();
                // Only the first ten characters are parsed, so a value with a time part reads as
                // its date; a parse failure leaves start null and the header shows weekdays
                // without dates.
                start.setTime(format.parse(selectedWeek.startDate.length() > 10 ? selectedWeek.startDate.substring(0, 10) : selectedWeek.startDate));
            } catch (Exception e) {
                start = null;
            }
        }
        TextView month = headCell();
        month.setText(start == null ? "" : (start.get(Calendar.MONTH) + 1) + "月");
        linWeekHead.addView(month, new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, PERIOD_WIDTH_DP), ViewGroup.LayoutParams.WRAP_CONTENT));
        SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Today is compared as a yyyy-MM-dd string, so the time of day plays no part.
        String today = dateFormat.format(Calendar.getInstance().getTime());
        for (int i = 0; i < 7; i++) {
            TextView tv = headCell();
            String text = "周" + WEEK_DAYS[i];
            if (start != null) {
                // Cloning makes every offset count from the week start rather than piling up; day
                // i is labelled WEEK_DAYS[i] and dated start plus i days.
                Calendar date = (Calendar) start.clone();
                date.add(Calendar.DAY_OF_MONTH, i);
                text = text + "\n" + dayFormat.format(date.getTime());
                if (dateFormat.format(date.getTime()).equals(today)) {
                    tv.setTextColor(Color.parseColor("#1AAD6A"));
                }
            }
            tv.setText(text);
            linWeekHead.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private TextView headCell() {
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = DisplayUtil.dip2px(this, 4);
        tv.setPadding(0, padding, 0, padding);
        return tv;
    }

    /**
     * 课程占的行：从第一个不早于上课时间开始的节次，到最后一个不晚于下课时间结束的节次，
     * 例如 08:00-09:40 覆盖 08:00-08:45 和 08:55-09:40 两节。返回 {起始行, 行数}
     */
    private int[] placeInPeriods(CourseProtocol course) {
        int begin = minuteOfDay(course.classBeginTime);
        int end = minuteOfDay(course.classEndTime);
        int first = -1;
        int last = -1;
        for (int i = 0; i < periodList.size(); i++) {
            int periodBegin = minuteOfDay(periodList.get(i).beginTime);
            int periodEnd = minuteOfDay(periodList.get(i).endTime);
            // first is the earliest period starting at or after the course start; when the course
            // start is unreadable (-1), the first period with a readable begin matches.
            if (first < 0 && periodBegin >= 0 && periodBegin >= begin) {
                first = i;
            }
            // last is the latest period ending at or before the course end; an unreadable course
            // end leaves it at -1.
            if (periodEnd >= 0 && end >= 0 && periodEnd <= end) {
                last = i;
            }
        }
        if (first < 0) {
            // A course starting after every period goes into the last row.
            first = periodList.size() - 1;
        }
        if (last < first) {
            // Keeps a span of at least one row; e.g. 08:00-08:30 against a period 08:00-08:45
            // gives first 0 and last -1, so {0, 1}.
            last = first;
        }
        return new int[]{first, last - first + 1};
    }

    /**
     * "1" to "7", with spaces allowed, map to columns 0 to 6; null, non-numeric and out-of-range
     * values give -1 through the catch or the range check.
     */
    private static int dayIndex(String dayOfWeek) {
        try {
            int day = Integer.parseInt(dayOfWeek.trim());
            return day >= 1 && day <= 7 ? day - 1 : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * "8:00"、"08:00" 或 "08:00:00" 换成一天中的分钟数，读不出时为 -1
     */
    private static int minuteOfDay(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        try {
            String[] parts = time.trim().split(":");
            // Only hours and minutes are read, so "08:55:00" gives 8*60+55 = 535; a string without
            // ":" fails on parts[1] and yields -1.
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
