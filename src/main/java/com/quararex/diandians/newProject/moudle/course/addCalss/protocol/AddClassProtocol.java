/*
 * Serializable holder whose one public field carries a TeachingProtocol payload.
 */
package com.quararex.diandians.newProject.moudle.course.addCalss.protocol;

import com.quararex.diandians.newProject.moudle.home.protocol.TeachingProtocol;

import java.io.Serializable;

public class AddClassProtocol implements Serializable {


    public TeachingProtocol data;
}
