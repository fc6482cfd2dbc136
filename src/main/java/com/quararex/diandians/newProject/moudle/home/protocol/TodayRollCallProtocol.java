/*
 * Serializable wrapper whose data field carries five int roll-call counters: latecount,
 * leavecount, truancycount, normacount and askforleavecount.
 */
package com.quararex.diandians.newProject.moudle.home.protocol;

import java.io.Serializable;

public class TodayRollCallProtocol implements Serializable {

    public TodayRollCall data;

    public class TodayRollCall {
        public int latecount;
        public int leavecount;

        public int truancycount;

        public int normacount;
        public int askforleavecount;
    }
}
