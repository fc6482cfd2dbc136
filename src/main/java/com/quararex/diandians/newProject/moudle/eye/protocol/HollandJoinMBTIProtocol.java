/*
 * Serializable result holding a list of jobs, each with a name and a numeric jobsId.
 */
package com.quararex.diandians.newProject.moudle.eye.protocol;

import java.io.Serializable;
import java.util.List;

public class HollandJoinMBTIProtocol implements Serializable {

    public List<Job> jobSet;

    public class Job implements Serializable {
        public String name;
        public int jobsId;
    }
}
