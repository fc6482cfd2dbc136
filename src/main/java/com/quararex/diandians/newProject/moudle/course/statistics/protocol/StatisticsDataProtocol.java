/*
 * Wrapper whose data field holds the StatisticsProtocol from the statistics response.
 */
package com.quararex.diandians.newProject.moudle.course.statistics.protocol;

public class StatisticsDataProtocol {

    public StatisticsProtocol data;
}
