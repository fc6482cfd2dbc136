/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which is not served here: the thread a
 * subscriber method is called on.
 */
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main (UI) thread: posted to the main Looper, or run at once when already on it. */
    MAIN,
    /** On the thread that calls post. */
    POST,
    /** On a background thread of the bus. */
    ASYNC
}
