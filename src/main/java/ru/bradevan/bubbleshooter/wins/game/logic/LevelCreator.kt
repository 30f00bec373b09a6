/*
 * Fills a level with random bubbles in eight passes. Each pass copies every row's type into the
 * row one index lower, refills the last row with random colors and recomputes x positions.
 * Afterwards it randomly clears up to ten tiles in row 6.
 */
package ru.bradevan.bubbleshooter.wins.game.logic

import java.util.Random
import ru.bradevan.bubbleshooter.ObjectProvider

object LevelCreator {

    private val random: Random = ObjectProvider.provideRandom()

    fun makeRandomLevel(level: Level) {
        val maximalFilledRow = 7
        for (row in 0..maximalFilledRow) {
            // Each pass moves the contents by one row index, so flipping the offset flag keeps
            // each bubble's staggered x shift with it.
            level.isEvenRowOffset = !level.isEvenRowOffset
            val beforeLastRow = level.rowMax - 1
            val lastRow = level.rowMax
            val colMax = level.colMax
            for (col in 0..colMax) {
                for (row in 0..beforeLastRow) {
                    val tile = level.tiles2d[col][row]
                    tile.type = level.tiles2d[col][row + 1].type
                    tile.x = level.x + tile.column * level.columnStep
                    val isEven = tile.row % 2 > 0
                    // isEven is true for odd rows: with isEvenRowOffset true, row 3 gets rowOffset
                    // and row 4 does not.
                    if ( (isEven && level.isEvenRowOffset)
                            || (!isEven && !level.isEvenRowOffset)) {
                        tile.x += level.rowOffset
                    }
                }
            }
            for (col in 0..colMax) {
                val tile = level.tiles2d[col][lastRow]
                tile.x = level.x + tile.column * level.columnStep
                val isEven = tile.row % 2 > 0
                if ( (isEven && level.isEvenRowOffset)
                        || (!isEven && !level.isEvenRowOffset)) {
                    tile.x += level.rowOffset
                }

                tile.type = TileType.getRandomColor()
            }
        }
        val MAX_TILE_DELETED = 9
        val realMaximalRow = maximalFilledRow - 1
        var deleted = 0
        // Each of the columns 0..17 has a 50% chance. The check runs before the increment, so at
        // most ten tiles are cleared, and tiles2d needs at least 18 columns.
        for (col in 0..17) {
            if (deleted <= MAX_TILE_DELETED && random.nextInt(2) > 0) {
                level.tiles2d[col][realMaximalRow].type = TileType.NONE
                deleted++
            }
        }
    }
}
