/*
 * Part of the stand-in of the school's servers (see StubServer): the timetable (weeks, periods, today's and a week's courses), course details with ratings and comments, attendance appeals, reschedule records.
 */
package server;

public class ScheduleApi extends Api {

    public ScheduleApi() {
    }
}
