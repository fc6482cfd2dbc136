/*
 * A serializable class entry of the roll call: the class name and its students.
 */
package com.quararex.diandians.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A class of the roll call with its students; the rollcall user-info answer also fills
 * phoneNumber.
 */
public class ResultInfoCall implements Serializable {

    public String className;
    public ArrayList<ResultInfoCallOne> classList;
    public String phoneNumber;
}
