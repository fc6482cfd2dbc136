/*
 * Plain holder for one sign appeal: applicant, content, status, inspector, attached files and the
 * appealed roll call record, all as public fields.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.protocol;

import java.io.Serializable;
import java.util.List;

public class SignAppealProtocol implements Serializable {
	public String content;
	public String applicantName;
	public String className;
	public String applicantId;
	public String appealDate;
	public String avatar;
	public List<AppealFile> appealFiles;
	public String type;
	public Report data;
	public int id;
	public String cid;
	public String inspectorId;
	public int appealStatus;
	public String inspectorName;
	public String createdDate;
	public class AppealFile implements Serializable {
		public String id;
		public String fileSrc;
		public String createdDate;
		public String type;
		public int appealId;
		public int fileSize;
		public int deleteFlag;
		public String fileName;
	}
	/**
	 * Summary of the appealed roll call record; like AppealFile it is a non-static inner class, so
	 * each instance keeps a reference to its enclosing appeal.
	 */
	public class Report implements Serializable {
		public int groupId;
		public String openTime;
		public String startEndTime;
		public int rollcallType;
		public String groupName;
		public int times;
		public int status;
		public int signInId;
	}
}
