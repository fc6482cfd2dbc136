/*
 * Lists the display states a loading view can switch between.
 */
package com.quararex.diandians.newProject.constants;

/**
 * States a LoadDataView shows over its content.
 */
public enum ViewStatus {
    START, SUCCESS, EMPTY, FAILURE, NOTNETWORK
}
