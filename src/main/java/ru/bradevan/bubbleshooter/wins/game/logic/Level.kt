/*
 * Holds a fixed columns-by-rows staggered grid of Tile objects and keeps their screen positions,
 * types and search marks in step. Each position comes from x, y, columnStep, rowStep and the
 * isEvenRowOffset flag, which picks the row parity that gets a half-column shift. addBubblesRow
 * and removeBubblesRow move types by one row index and flip that flag. Flying bubbles are mapped
 * to a cell by setGridPosition and written into the grid by snapBubble. findCluster,
 * findFloatingClusters and findBombCluster share the isProcessed marks, the GridStack buffers and
 * the result lists, so each search overwrites the previous result. toByteArray and loadTileTypes
 * store and restore types in tilesAll order.
 */
package ru.bradevan.bubbleshooter.wins.game.logic

import com.badlogic.gdx.math.MathUtils
import ru.bradevan.bubbleshooter.wins.game.GameSettings

class Level(val x: Float = GameSettings.LEVEL_marginLeft,
            val defaultY: Float = GameSettings.LEVEL_marginBottom,
            val columns: Int = GameSettings.LEVEL_COLUMNS_COUNT,
            val rows: Int = GameSettings.LEVEL_ROWS_COUNT) {
    var y: Float = defaultY

    val tilewidth = GameSettings.BUBBLE_WIDTH
    val tileheight = GameSettings.BUBBLE_HEIGHT
    /**
     * Rows are 7/8 of a tile width apart, so rows sit closer together than tiles in a row.
     */
    val rowheight = tilewidth * 7f / 8f
    /**
     * hasBubbleInRadiusOptimized sums two of these radii, so neighbouring centres must be closer
     * than tilewidth - 2 to count as a hit.
     */
    val collisionRadius = tilewidth / 2f - 1f;

    val columnStep = tilewidth + GameSettings.LEVEL_COLUMN_GAP;
    val rowStep = rowheight + GameSettings.LEVEL_ROW_GAP;
    val halfColumnWidth = columnStep / 2;
    val halfRowHeight = rowStep / 2;
    /**
     * Shifted rows move right by half a column step, which staggers neighbouring rows into a hex
     * layout.
     */
    val rowOffset = halfColumnWidth
    var isEvenRowOffset = true // пока флаг true, сдвиг получают ряды с нечетным индексом

    val rowMax = rows - 1
    val colMax = columns - 1

    /**
     * Shared result list of findCluster and findBombCluster: both clear it on entry, so a caller
     * that keeps a result across another search must copy it first.
     */
    var foundedCluster: MutableList<Tile> = mutableListOf()
    var floatingTiles: MutableList<Tile> = mutableListOf()

    /**
     * Set by snapBubble to the cell that finally received the bubble's type; -1 until the first
     * snap.
     */
    var columnFree = -1
    var rowFree = -1

    // заполняется в initRow при построении tiles2d
    var tilesAll: MutableList<Tile> = mutableListOf()

    /**
     * Arrays are built column by column and row by row inside each column, so tilesAll ends up in
     * the order index = column * rows + row.
     */
    var tiles2d: Array<Array<Tile>> = Array(columns) {
        column -> Array(rows) {row -> initRow(column, row)}
    }

    /**
     * Read only after tiles2d is built, so it equals columns * rows.
     */
    var tilesCount = tilesAll.size
    val tileIndexMax = tilesCount - 1;

    var width = calculateWidth();
    var bubbleXMax = x + width - 32;

    var height = calculateHeight();
    var bubbleYMax = y + height - 32;

    /**
     * Each stack is sized to hold every tile once, which is enough because findCluster marks a
     * tile as processed before queuing it.
     */
    private val toProcess = GridStack(tilesCount)
    private val toCluster = GridStack(tilesCount)
    private var toNeigbors = GridStack(tilesCount)
    private val radiusHexSearch = RadiusHexSearch(tiles2d, columnStep, rowStep, collisionRadius)

    /**
     * Clears all types and marks and returns the grid to its starting height and stagger,
     * recomputing every tile position from row, column and the restored flag.
     */
    fun reset() {
        y = defaultY
        isEvenRowOffset = true
        for (tile in tilesAll) {
            tile.type = TileType.NONE
            tile.isProcessed = false

            tile.x = x + tile.column * columnStep
            // если четность ряда совпадает с флагом, то добавляем сдвиг
            val isEven = tile.row % 2 > 0
            if (isEven && isEvenRowOffset || !isEven && !isEvenRowOffset) tile.x += rowOffset
            tile.y = y + tile.row * rowStep
        }
    }

    /**
     * True when this row's tiles get rowOffset added to x under the current flag; for example,
     * with the flag true, row 3 is shifted and row 2 is not.
     */
    fun isRowOffset(row: Int): Boolean {
        val isEven = row % 2 > 0
        if (isEven && isEvenRowOffset || !isEven && !isEvenRowOffset) return true
        return false
    }

    private fun isTopRow(row: Int): Boolean {
        return row == rowMax
    }

    /**
     * Converts the bubble's x and y into a centre relative to the grid origin, then picks the row
     * first, because the column depends on whether that row is shifted. Example: a centre 2.6
     * rowSteps above y gives row 2; out-of-range results are clamped into 0..rowMax and 0..colMax.
     */
    fun setGridPosition(bubble: Bubble) {
        val centerX = bubble.x + halfColumnWidth - x
        val centerY = bubble.y + halfRowHeight - y
        bubble.row = MathUtils.floor(centerY / rowStep)
        if (bubble.row < 0) bubble.row = 0
        else if (bubble.row > rowMax) bubble.row = rowMax
        val xoffset = if (bubble.row % 2 > 0 && isEvenRowOffset || bubble.row % 2 == 0 && !isEvenRowOffset) rowOffset else 0f
        bubble.column = MathUtils.floor((centerX  - xoffset) / columnStep)
        if (bubble.column < 0) bubble.column = 0
        else if (bubble.column > colMax) bubble.column = colMax
    }

    /**
     * Same row rule as setGridPosition, but the caller passes a centre already relative to the
     * grid origin.
     */
    fun getRow(centerY: Float): Int {
        var row = MathUtils.floor(centerY / rowStep)
        if (row < 0) row = 0
        else if (row > rowMax) row = rowMax
        return row
    }

    /**
     * Removes the row's stagger before dividing by columnStep, then clamps the column into
     * 0..colMax.
     */
    fun getColumn(centerX: Float, row: Int): Int {
        val xoffset = if (row % 2 > 0 && isEvenRowOffset || row % 2 <= 0 && !isEvenRowOffset) rowOffset else 0f
        var column = MathUtils.floor((centerX  - xoffset) / columnStep)
        if (column < 0) column = 0
        else if (column > colMax) column = colMax
        return column
    }

    fun setTileXY(tile: Tile) {
        tile.x = x + tile.column * columnStep
        // если четность ряда совпадает с флагом, то добавляем сдвиг
        val isEven = tile.row % 2 > 0
        if (isEven && isEvenRowOffset || !isEven && !isEvenRowOffset) tile.x += rowOffset
        tile.y = y + tile.row * rowStep
    }

    fun setTileY(tile: Tile) {
        tile.y = y + tile.row * rowStep
    }


    fun setTileX(tile: Tile) {
        tile.x = x + tile.column * columnStep
        // если четность ряда совпадает с флагом, то добавляем сдвиг
        val isEven = tile.row % 2 > 0
        if (isEven && isEvenRowOffset || !isEven && !isEvenRowOffset) tile.x += rowOffset
    }

    fun isEmptyCell(column: Int, row: Int): Boolean {
        return tiles2d[column][row].type == TileType.NONE
    }

    /**
     * Moves down through lower row indices from the computed cell until it finds an empty one,
     * then writes the bubble's type there and empties the bubble. Row 0 stops the walk even when
     * it is occupied, and then the type is written into row 0.
     */
    fun snapBubble(bubble: Bubble) {
        setGridPosition(bubble)
        var nextColumn = bubble.column
        var nextRow = bubble.row
        while (tiles2d[nextColumn][nextRow].type != TileType.NONE && nextRow > 0) nextRow--
        columnFree = nextColumn
        rowFree = nextRow
        tiles2d[columnFree][rowFree].type = bubble.type
        bubble.type = TileType.NONE
    }

    fun makeRandomLevel() {
        LevelCreator.makeRandomLevel(this)
    }

    /**
     * Reads bubble.column and bubble.row, so they must already match the bubble's position, as
     * setGridPosition leaves them. Only the clamped 3x3 block of cells around that cell is
     * checked, and only non-empty tiles count.
     */
    fun hasBubbleInRadiusOptimized(bubble: Bubble, radius: Float = collisionRadius): Boolean {
        val column = bubble.column
        val row = bubble.row

        val minCol = if (column > 0) column - 1 else column
        val maxCol = if (column < colMax) column + 1 else column
        val minRow = if (row > 0) row - 1 else row
        val maxRow = if (row < rowMax) row + 1 else row

        for (neighBourCol in minCol..maxCol) {
            for (i in minRow..maxRow) {
                val neighBor = tiles2d[neighBourCol][i]
                if (neighBor.type == TileType.NONE) continue
                var dx = bubble.x - neighBor.x
                var dy = bubble.y - neighBor.y
                val len = Math.sqrt((dx * dx + dy * dy).toDouble())

                if (len < radius + radius) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Each type moves to the next lower row index and the highest row gets random colours. The
     * flag is flipped so that content keeps its horizontal place: with the flag true, a tile in
     * row 5 is shifted, and after the move its type sits in row 4, which is also shifted under the
     * flipped flag.
     */
    fun addBubblesRow() {
        isEvenRowOffset = !isEvenRowOffset
        val beforeLastRow = rowMax - 1
        val lastRow = rowMax
        for (column in 0..colMax) {
            for (row in 0..beforeLastRow) {
                val tile = tiles2d[column][row]
                tile.type = tiles2d[column][row + 1].type

                tile.x = x + tile.column * columnStep
                // если четность ряда совпадает с флагом, то добавляем сдвиг
                val isEven = tile.row % 2 > 0
                if (isEven && isEvenRowOffset || !isEven && !isEvenRowOffset) tile.x += rowOffset
            }
        }
        for (column in 0..colMax) {
            var tile = tiles2d[column][lastRow]
            tile.x = x + tile.column * columnStep
            // если четность ряда совпадает с флагом, то добавляем сдвиг
            val isEven = tile.row % 2 > 0
            if (isEven && isEvenRowOffset || !isEven && !isEvenRowOffset) tile.x += rowOffset
            tile.type = TileType.getRandomColor()
        }
    }

    /**
     * Flips the stagger flag and recomputes x for rows removedRow..rowMax. It then moves the types
     * of rows 0..removedRow-1 up by one index, which overwrites removedRow, and leaves row 0
     * empty.
     */
    fun removeBubblesRow(removedRow: Int = rowMax) {
        isEvenRowOffset = !isEvenRowOffset
        val topRow = removedRow - 1
        val firstRow = 0
        // сдвинем видимые координаты от минимальной обработаной строки до верха
        for (row in removedRow..rowMax) {
            for (column in 0..colMax) {
                var tile = tiles2d[column][row]
                tile.x = x + tile.column * columnStep
                // если четность ряда совпадает с флагом, то добавляем сдвиг
                val isEven = tile.row % 2 > 0
                if (isEven && isEvenRowOffset || !isEven && !isEvenRowOffset) tile.x += rowOffset
            }
        }
        // сдвинем соответствия видимых ячеек от верха вниз от минимальной обработаной строки до самого низа
        for (column in 0..colMax) {
            // по вертикали
            for (row in 0..topRow) {
                // Goes from removedRow downwards, so each source row is read before it is
                // overwritten; for removedRow = 3 the copies are 3<-2, 2<-1, 1<-0.
                var nextRow = removedRow - row // с самой нижней строки
                var currentTile = tiles2d[column][nextRow]
                currentTile.type = tiles2d[column][nextRow - 1].type

                currentTile.x = x + currentTile.column * columnStep
                // если четность ряда совпадает с флагом, то добавляем сдвиг
                val isEven = currentTile.row % 2 > 0
                if (isEven && isEvenRowOffset || !isEven && !isEvenRowOffset) currentTile.x += rowOffset
            }
        }

        // установим самый нижний ряд пустым
        for (column in 0..colMax) {
            var tile = tiles2d[column][firstRow]
            tile.x = x + tile.column * columnStep
            // если четность ряда совпадает с флагом, то добавляем сдвиг
            val isEven = tile.row % 2 > 0
            if (isEven && isEvenRowOffset || !isEven && !isEvenRowOffset) tile.x += rowOffset
            tile.type = TileType.NONE
        }
    }

    /**
     * Uses a strict comparison, so circles that only touch are not counted: centres 10 apart with
     * radii 5 and 5 give false.
     */
    fun circleIntersection(x1: Float,
                           y1: Float,
                           r1: Float,
                           x2: Float,
                           y2: Float,
                           r2: Float): Boolean {
        var dx = x1 - x2;
        var dy = y1 - y2;
        var len = Math.sqrt((dx * dx + dy * dy).toDouble());
        return len < r1 + r2;
    }

    /**
     * Clears all marks once, then keeps them between calls by passing reset = false. Each
     * connected group of colour tiles, of any colours, is therefore walked only once. Groups that
     * reach no tile in row rowMax are added to the result. The returned list is the shared
     * floatingTiles field and is cleared on the next call.
     */
    fun findFloatingClusters(): MutableList<Tile> {
        floatingTiles.clear()
        resetProcessed()
        for (tile in tilesAll) {
            if (!tile.isProcessed && tile.type != TileType.NONE) {
                val foundCluster = findCluster(tile.column, tile.row, false, false, true)
                // если кластер нашелся и в нем не оказалось верхнего ряда
                if (foundCluster.size > 0 && foundCluster.none { it.row == rowMax }
                ) floatingTiles.addAll(foundCluster)
            }
        }
        return floatingTiles
    }

    /**
     * The tile at the given cell always comes first in the result, followed by whatever the radius
     * search returns for the bomb blast radius.
     */
    fun findBombCluster(column: Int, row: Int): MutableList<Tile> {
        foundedCluster.clear()

        foundedCluster.add(tiles2d[column][row])
        foundedCluster.addAll(radiusHexSearch.findTilesInRadius(column, row, GameSettings.GAMEPLAY_BOMB_BLAST_RADIUS))
        return foundedCluster
    }

    /**
     * Flood fill from the given cell using toProcess as a work stack. A tile is marked when
     * queued, so no tile is queued twice in one pass. A tile whose type differs from the start
     * tile's (when sameType is set) or that is not a colour is marked but neither added nor
     * expanded, so it stops the fill. If the start tile itself fails these checks, the result is
     * empty.
     */
    fun findCluster(column: Int, row: Int, sameType: Boolean = true, reset: Boolean = true, skipremoved: Boolean = false): MutableList<Tile> {
        foundedCluster.clear()
        val targetTile = tiles2d[column][row]
        val targetType = targetTile.type
        toProcess.clear()
        if (reset) resetProcessed()

        toProcess.add(column, row)
        tiles2d[column][row].isProcessed = true

        var nextColumn = column
        var nextRow = row

        while (toProcess.hasElements()) {
            var nextCell = toProcess.pop()
            nextColumn = nextCell[0]
            nextRow = nextCell[1]

            val currentTile = tiles2d[nextColumn][nextRow]
            if (sameType && currentTile.type != targetType) continue
            if (!currentTile.type.isColor()) continue // исключает и бонусы и бомбы

            foundedCluster.add(tiles2d[nextColumn][nextRow])
            setNeighbors(nextColumn, nextRow)
            while (toNeigbors.hasElements()) {
                nextCell = toNeigbors.pop()
                nextColumn = nextCell[0]
                nextRow = nextCell[1]
                val tile = tiles2d[nextColumn][nextRow]

                if (!tile.isProcessed) {
                    tile.isProcessed = true
                    toProcess.add(nextColumn, nextRow)
                }
            }
        }
        return foundedCluster
    }

    /**
     * Uses the same parity rule as the x shift to pick the offset table, because the columns of
     * diagonal neighbours depend on whether the row is shifted. Neighbours outside the grid are
     * dropped, so edge cells get fewer entries.
     */
    private fun setNeighbors(column: Int, row: Int) {
        toNeigbors.clear()
        val isEven = row % 2 > 0
        val offsets = if (isEven && isEvenRowOffset || !isEven && !isEvenRowOffset) {
            NeighborOffsets.evenRow
        } else {
            NeighborOffsets.oddRow
        }
        val max = NeighborOffsets.maxN
        // maxN is used as an inclusive last index of the offset tables.
        for (i in 0..max) {
            val nextColumn = column + offsets[i][0]
            val nextRow = row + offsets[i][1]
            if (nextColumn < 0 || nextColumn > colMax || nextRow < 0 || nextRow > rowMax) continue
            toNeigbors.add(nextColumn, nextRow)
        }
    }

    /**
     * Same neighbour rule as setNeighbors, but returns the non-empty neighbouring tiles instead of
     * coordinates.
     */
    private fun getNeighborsList(column: Int, row: Int): List<Tile> {
        val finded = mutableListOf<Tile>()
        val isEven = row % 2 > 0
        val offsets = if (isEven && isEvenRowOffset || !isEven && !isEvenRowOffset) {
            NeighborOffsets.evenRow
        } else {
            NeighborOffsets.oddRow
        }
        val max = NeighborOffsets.maxN
        for (i in 0..max) {
            val nextColumn = column + offsets[i][0]
            val nextRow = row + offsets[i][1]
            if (nextColumn < 0 || nextColumn > colMax || nextRow < 0 || nextRow > rowMax) continue
            val tile = tiles2d[nextColumn][nextRow]
            if (tile.type != TileType.NONE) finded.add(tile)
        }
        return finded
    }

    private fun resetProcessed() {
        for (column in 0..colMax) {
            for (row in 0..rowMax) {
                tiles2d[column][row].isProcessed = false
            }
        }
    }

    private fun findNextFreeCell(column: Int, row: Int) {
        var nextColumn = column
        var nextRow = row
        while (tiles2d[nextColumn][nextRow].type != TileType.NONE && nextRow > 0) nextRow--
        columnFree = nextColumn
        rowFree = nextRow
    }

    //========================================================================
    private fun getAllTiles(tiles2d: Array<Array<Tile>>): Array<Tile> {
        val tilesList: MutableList<Tile> = mutableListOf()
        for (tiles in tiles2d) {
            for (tile in tiles) {
                tilesList.add(tile)
            }
        }
        return tilesList.toTypedArray()
    }

    /**
     * Called while tiles2d is being built; setTileXY here relies on x, y, columnStep, rowOffset
     * and the flag already being initialized above tiles2d.
     */
    private fun initRow(column: Int, row: Int): Tile {
        val tile = Tile(column, row, TileType.NONE)
        setTileXY(tile)
        tilesAll.add(tile)
        return tile
    }

    /**
     * Ширина поля = такли суммарная ширина включая крайне левую
     */
    private fun calculateWidth(): Float {
        return (columns * columnStep - 2 + 32 / 2).toFloat()
    }

    /**
     * Высота поля = высоте от позиции 1 ряда до позиция+32 для сравнения
     */
    private fun calculateHeight(): Float {
        return (rowMax * rowStep + 32).toFloat()
    }

    /**
     * Get non-empty tile with minimum Y position
     */
    fun getLowestBubble() : Tile? {
        var lowestTile : Tile? = null
        var lowestY = GameSettings.SCREEN_HEIGHT_FLOAT
        for (tile in tilesAll) {
            if(tile.type == TileType.NONE) continue
            if(tile.y < lowestY) {
                lowestY = tile.y
                lowestTile = tile
            }
        }
        return lowestTile
    }

    /**
     * Writes one byte per tile, the type's ordinal, at index column * rows + row.
     */
    fun toByteArray() : ByteArray {
        val arraySize = columns * rows
        val result = ByteArray(arraySize) { 0 }
        tilesAll.forEachIndexed { index, tile ->
            result[index] = tile.type.ordinal.toByte()
        }
        return result
    }

    /**
     * Reads bytes in the same tilesAll order as toByteArray; an array shorter than columns * rows
     * throws on the first missing index.
     */
    fun loadTileTypes(byteArray: ByteArray){
        tilesAll.forEachIndexed { i, tile ->
            tile.type = TileType.map(byteArray[i].toInt())
        }
    }

    /**
     * Moves only y and the tile y values; x, the types and the stagger flag stay as they are. The
     * default step is one rowheight, not one rowStep.
     */
    fun shiftLevelByY(shiftY: Float = -rowheight){
        y += shiftY
        for (tile in tilesAll) {
            tile.y = y + tile.row * rowStep
        }
    }
}
