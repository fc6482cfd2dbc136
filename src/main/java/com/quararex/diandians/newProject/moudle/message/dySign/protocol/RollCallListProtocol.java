/*
 * Holds one page of roll call records together with the paging counters returned alongside them.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.protocol;

import java.io.Serializable;
import java.util.List;

public class RollCallListProtocol implements Serializable {
	public List<RollCallProtocol> data;
	public Page page;
	public class Page {
		public int pageNumber;
		public int totalPages;
		public int pageSize;
		public int totalElements;
	}
}
