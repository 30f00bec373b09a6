/*
 * Finds the non-empty tiles whose circles overlap a search circle around a given cell, for the
 * bomb zone. It first limits the scan to a rectangle of cells clamped to the grid. It then tests
 * each tile in that rectangle against the centre tile's x, y with a circle-overlap check.
 */
package ru.bradevan.bubbleshooter.wins.game.logic

import com.badlogic.gdx.math.MathUtils

/**
 * Поиск зоны для бомбы - круга вокруг заданных coords
 */
class RadiusHexSearch(
        val bigGrid2d: Array<Array<Tile>>,
        val xStep: Float,
        val yStep: Float,
        val cellRadius: Float) {
    /**
     * The grid is indexed [column][row], and this read assumes at least one column.
     */
    val maxColumn = bigGrid2d.size - 1
    val maxRow = bigGrid2d[0].size - 1

    fun findTilesInRadius(column :Int, row: Int, searchRadius: Float) : List<Tile> {
        val finded = mutableListOf<Tile>()
        // округуленное кол-во шагов в ячейках
        val halfWidthInCells = MathUtils.floor(searchRadius / xStep) + 1
        // This uses the same rounding as the width: for example, radius 50 and step 20 give
        // floor(2.5)+1 = 3 cells each way.
        val halfHeightInCells = MathUtils.floor(searchRadius / yStep) + 1

        var startColumn = column - halfWidthInCells
        if(startColumn < 0) startColumn = 0
        var startRow = row - halfHeightInCells
        if(startRow < 0) startRow = 0

        var lastColumn = column + halfWidthInCells
        if(lastColumn > maxColumn) lastColumn = maxColumn
        var lastRow = row + halfHeightInCells
        if(lastRow > maxRow) lastRow = maxRow

        // первый шар задаёт искомый радиус
        val bubble = bigGrid2d[column][row]
        // The loop variables shadow the parameters, which is why the centre tile is read before
        // the loop.
        for (column in startColumn..lastColumn) {
            for (row in startRow..lastRow) {
                // пробежались, надо проверить мяч на пересечение
                val nextTile = bigGrid2d[column][row]
                if(nextTile.type== TileType.NONE) continue

                if(circleIntersection(bubble.x, bubble.y, searchRadius,
                                nextTile.x, nextTile.y, cellRadius)) {
                    finded.add(nextTile)
                }
            }
        }
        return finded
    }


    // Пересечения двух кругов
    fun circleIntersection(x1: Float, y1: Float, r1: Float, x2: Float, y2: Float, r2: Float): Boolean {
            /* Calculate the distance between the centers */
            val dx = x1 - x2

            val dy = y1 - y2
            val len = Math.sqrt((dx * dx + dy * dy).toDouble())

            // The comparison is strict, so circles that only touch do not count.
            if (len < r1 + r2) {
                return true
            } else
                return false
        }
}
