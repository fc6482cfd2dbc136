/*
 * Holds one page of sign appeals as SignAppealProtocol entries, together with the paging counters
 * returned with them.
 */
package com.quararex.diandians.newProject.moudle.message.dySign.protocol;

import java.io.Serializable;
import java.util.List;

public class SignAppealListProtocol implements Serializable {
	public List<SignAppealProtocol> data;
	public PageData page;
	public class PageData {
		public int pageNumber;
		public int totalPages;
		public int pageSize;
		public int totalElements;
	}
}
