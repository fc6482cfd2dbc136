/*
 * Plain holder for one roll call entry and its reports, with public fields and no logic; every
 * time value is kept as an unparsed string.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.protocol;

import java.io.Serializable;
import java.util.List;

public class RollCallProtocol implements Serializable {
	public String studentName;
	public String endTime;
	public String className;
	public String psersonId;
	public String firstTime;
	public String secondTime;
	public String lateTime;
	public String openTime;
	public int groupId;
	public String avatar;
	public String cid;
	public int rollcallType;
	public int rollcallNum;
	public String alarmTime;
	public String groupName;
	public String teacherName;
	public String alarmModel;
	public List<Report> reportList;
	public boolean isOpen;
	public boolean haveRead;

	/**
	 * Holds two parallel sets of sign time, location, status and report fields, the second set
	 * marked by a 2 suffix; as a non-static inner class, each instance keeps a reference to its
	 * enclosing object.
	 */
	public class Report implements Serializable {
		public int id ;
		public String counsellorId;
		public String firstTime;
		public String secondTime;
		public String lateTime;
		public String signTime2;
		public String signTime;
		public String gpsDetail;
		public String gpsLocation2;
		public String gpsLocation;
		public String openTime;
		public String endTime;
		public int status;
		public int status2;
		public boolean isOpen;
		public boolean haveRead;
		public int haveReport;
		public String gpsDetail2;
		public int haveReport2;
	}
}
