/*
 * Two window kinds used in routing: main or popup.
 */
package ru.bradevan.bubbleshooter.router;

public enum WindowType {

    MAIN
    ,POPUP
}
