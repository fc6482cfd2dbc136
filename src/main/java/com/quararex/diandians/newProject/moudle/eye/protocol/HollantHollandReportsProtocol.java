/*
 * Serializable holder for a single count of times.
 */
package com.quararex.diandians.newProject.moudle.eye.protocol;

import java.io.Serializable;

public class HollantHollandReportsProtocol implements Serializable {
    public int times;//次数
}
