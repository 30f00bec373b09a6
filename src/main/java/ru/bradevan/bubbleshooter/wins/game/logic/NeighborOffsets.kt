/*
 * Offset pairs for the six neighbors of a cell in a staggered grid, one table for each row parity;
 * maxN is the last valid index.
 */
package ru.bradevan.bubbleshooter.wins.game.logic

object NeighborOffsets {
    val size = 6
    val maxN = size - 1

    /**
     * Only the first-axis shift paired with a second-axis step differs between the tables: 0/-1
     * here against +1/0 in evenRow.
     */
    val oddRow = arrayOf(
            intArrayOf(1, 0),
            intArrayOf(-1, 0),
            intArrayOf(0, 1),
            intArrayOf(-1, 1),
            intArrayOf(-1, -1),
            intArrayOf(0, -1)
    )

    val evenRow = arrayOf(
            intArrayOf(1, 0),
            intArrayOf(-1, 0),
            intArrayOf(1, 1),
            intArrayOf(0, 1),
            intArrayOf(1, -1),
            intArrayOf(0, -1)
    )
}
