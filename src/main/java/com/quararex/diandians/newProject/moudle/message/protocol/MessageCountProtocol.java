/*
 * Per-category message summary kept as strings, except the unread count, which is an int.
 */
package com.quararex.diandians.newProject.moudle.message.protocol;

import java.io.Serializable;

public class MessageCountProtocol implements Serializable {
	public String time;//最后一条消息的时间
	public String content;//最后一条信息的内容
	public String module;//最后一条信息的标题
	public int notRead;//该类别消息共有多少条未读
}
