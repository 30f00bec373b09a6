/*
 * Throttles clicks: a call is allowed only when more than the configured number of seconds has
 * passed since the last allowed one, measured with System.nanoTime.
 */
package ru.bradevan.bubbleshooter.common;

import java.util.concurrent.TimeUnit;

public class DoubleClickFilter {
    private long ALLOWED_CLICK_INTERVAL_SECONDS;
    private long ALLOWED_CLICK_INTERVAL_IN_NANOSECS;

    private long lastClickTime;

    public DoubleClickFilter(long allowed_click_interval_in_seconds) {
        this.ALLOWED_CLICK_INTERVAL_SECONDS = allowed_click_interval_in_seconds;
        this.ALLOWED_CLICK_INTERVAL_IN_NANOSECS = TimeUnit.SECONDS.toNanos(ALLOWED_CLICK_INTERVAL_SECONDS);
        // Backdating the last click by one full interval lets the first call pass once any time
        // has elapsed.
        this.lastClickTime = System.nanoTime() - ALLOWED_CLICK_INTERVAL_IN_NANOSECS;
    }

    public boolean clickIsAllowed() {
        boolean allowed = false;
        long currentTime = System.nanoTime();

        // Rejected calls leave lastClickTime alone, so with a 1 s interval, clicks at 0, 0.5 and
        // 1.2 s are allowed, rejected and allowed.
        if (currentTime - lastClickTime > ALLOWED_CLICK_INTERVAL_IN_NANOSECS) {
            allowed = true;
            lastClickTime = currentTime;
        }

        return allowed;
    }
}
