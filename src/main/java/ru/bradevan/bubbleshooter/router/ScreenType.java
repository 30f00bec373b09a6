/*
 * Lists the screens the router distinguishes, plus NONE.
 */
package ru.bradevan.bubbleshooter.router;

public enum ScreenType {
    NONE,
    LOADER,
    CLASSIC_GAME,
    START_MENU,
    LEVEL_GAME,
    LEVEL_SELECT_MENU,
    LEVEL_SELECT_MENU_EDITING,
    LEVEL_EDITOR
}
