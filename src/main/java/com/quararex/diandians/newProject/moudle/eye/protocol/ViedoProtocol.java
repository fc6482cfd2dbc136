/*
 * Serializable pair of strings held in HrdProtocol.video.
 */
package com.quararex.diandians.newProject.moudle.eye.protocol;

import java.io.Serializable;

/**
 * The video of a live or a replay: its player id (vid) and its length.
 */
public class ViedoProtocol implements Serializable {
    public String vid;//视频id
    public String duration;//时长
}
