/*
 * The two painting modes for the level editor: one cell per click, or a horizontal pair.
 */
package ru.bradevan.bubbleshooter.wins.editor

enum class EditorDrawMode {
    SINGLE,
    PAIR
}
