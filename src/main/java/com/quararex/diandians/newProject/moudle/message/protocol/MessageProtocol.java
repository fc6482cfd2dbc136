/*
 * Holds one message entry's display and jump fields as strings plus an unread count; data stays a
 * raw Gson JsonElement whose shape the reader must handle.
 */
package com.quararex.diandians.newProject.moudle.message.protocol;

import com.google.gson.JsonElement;

import java.io.Serializable;

public class MessageProtocol implements Serializable {
    public String function;
    public String jumpType;
    public String jumpUrl;
    public String icon;
    public String type;
    public String url;
    public String lastPushTime;
    public String newInfo;
    public int notRead;
    public String userId;
    public String moduleName;
    public String module;
    public JsonElement data;
}
