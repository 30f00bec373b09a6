/*
 * Tests the bubble grid logic of Level: cluster search, floating-cluster detection, bomb radius,
 * snapping, row shifting, byte export and import, and TileType.map. Each test paints tile types
 * onto a fresh Level with put, calls one Level method, and compares the tiles it returns as sets
 * of column-row pairs.
 */
package ru.bradevan.bubbleshooter.wins.game.logic

import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import ru.bradevan.bubbleshooter.GameHarness
import ru.bradevan.bubbleshooter.wins.game.logic.TileType.BLUE
import ru.bradevan.bubbleshooter.wins.game.logic.TileType.BOMB
import ru.bradevan.bubbleshooter.wins.game.logic.TileType.GREEN
import ru.bradevan.bubbleshooter.wins.game.logic.TileType.NONE
import ru.bradevan.bubbleshooter.wins.game.logic.TileType.RED

class LevelTest {
    /**
     * Runs before the level property below is constructed, because Kotlin runs initializers in
     * declaration order.
     */
    init {
        GameHarness.clean()
    }

    private val level = Level()

    /**
     * tiles2d is indexed as [column][row], so each pair reads column to row.
     */
    private fun put(type: TileType, vararg cells: Pair<Int, Int>) = cells.forEach { (column, row) -> level.tiles2d[column][row].type = type }

    /**
     * Converting to a set makes the assertions ignore the order and duplicates in the returned
     * list.
     */
    private fun cells(tiles: List<Tile>) = tiles.map { it.column to it.row }.toSet()

    @Test
    fun clusterJoinsOneColourAndNonColoursBreakIt() {
        put(RED, 3 to 13, 4 to 13, 5 to 13, 7 to 13)
        put(BLUE, 6 to 13)
        assertEquals(setOf(3 to 13, 4 to 13, 5 to 13), cells(level.findCluster(4, 13)))
        // Without the colour match, the chain 3..7 joins through the blue tile at column 6, giving
        // 5 tiles.
        assertEquals(5, level.findCluster(4, 13, sameType = false).size)
        put(BOMB, 6 to 13)
        // A bomb at column 6 cuts the chain, leaving only columns 3 to 5.
        assertEquals(3, level.findCluster(4, 13, sameType = false).size)
    }

    @Test
    fun floatingClustersAreTheOnesCutOffFromTheTopRow() {
        // The red tiles in column 0 stay linked to row 13; the green pair in row 5 has no link to
        // it and is the only floating cluster.
        put(RED, 0 to 13, 0 to 12)
        put(GREEN, 10 to 5, 11 to 5)
        assertEquals(setOf(10 to 5, 11 to 5), cells(level.findFloatingClusters()))
    }

    @Test
    fun bombClusterTakesTheBubblesWithinItsRadius() {
        for (column in 0..level.colMax) put(RED, column to 13)
        put(BOMB, 9 to 12)
        val cluster = level.findBombCluster(9, 12)
        val topColumns = cluster.filter { it.row == 13 }.map { it.column }
        assertTrue(topColumns.containsAll(listOf(8, 9, 10)))
        // Columns 0 and 17 are the ends of row 13 and lie outside the bomb's radius from column 9.
        assertFalse(0 in topColumns || 17 in topColumns)
        assertTrue(cluster.any { it.column == 9 && it.row == 12 })
    }

    @Test
    fun snapWalksDownToAFreeCellAndOverwritesRowZero() {
        put(BLUE, 5 to 3, 5 to 2)
        val bubble = Bubble().apply {
            x = level.tiles2d[5][3].x
            y = level.tiles2d[5][3].y
            type = RED
        }
        // Tile 5,3 and tile 5,2 are occupied, so the bubble lands at 5,1 and its own type becomes
        // NONE.
        level.snapBubble(bubble)
        assertEquals(RED, level.tiles2d[5][1].type)
        assertEquals(NONE, bubble.type)
        put(BLUE, 5 to 1, 5 to 0)
        bubble.type = GREEN
        level.snapBubble(bubble)
        assertEquals(GREEN, level.tiles2d[5][0].type)
    }

    @Test
    fun rowShiftsMoveTheTypesAndFlipTheOffset() {
        put(RED, 0 to 13)
        put(GREEN, 0 to 12)
        assertEquals(level.x + level.rowOffset, level.tiles2d[0][13].x)
        // Adding a row moves each type one row index down, fills row 13 with colours and flips the
        // row offset.
        level.addBubblesRow()
        assertFalse(level.isEvenRowOffset)
        assertEquals(RED, level.tiles2d[0][12].type)
        assertEquals(GREEN, level.tiles2d[0][11].type)
        assertTrue((0..level.colMax).all { level.tiles2d[it][13].type.isColor() })
        assertEquals(level.x, level.tiles2d[0][13].x)
        assertEquals(level.x + level.rowOffset, level.tiles2d[0][12].x)
        level.removeBubblesRow()
        assertTrue(level.isEvenRowOffset)
        assertEquals(RED, level.tiles2d[0][13].type)
        assertEquals(GREEN, level.tiles2d[0][12].type)
        assertEquals(NONE, level.tiles2d[0][0].type)
        level.shiftLevelByY()
        assertEquals(level.defaultY - level.rowheight + 13 * level.rowStep, level.tiles2d[0][13].y)
    }

    @Test
    fun bytesGoColumnByColumnAndLoadBack() {
        put(RED, 0 to 1)
        put(BLUE, 1 to 0)
        val bytes = level.toByteArray()
        // The grid has 18 columns of 14 rows, stored column by column: (0,1) is byte 1 and (1,0)
        // is byte 14.
        assertEquals(18 * 14, bytes.size)
        assertEquals(RED.ordinal.toByte(), bytes[1])
        assertEquals(BLUE.ordinal.toByte(), bytes[14])
        val copy = Level()
        copy.loadTileTypes(bytes)
        assertArrayEquals(bytes, copy.toByteArray())
    }

    @Test
    fun tileTypeMapReadsOrdinalsButNotBombs() {
        assertEquals(RED, TileType.map(RED.ordinal))
        // The ordinal of BOMB maps to NONE, and TileType.size is out of range.
        assertEquals(NONE, TileType.map(BOMB.ordinal))
        assertThrows<ArrayIndexOutOfBoundsException> { TileType.map(TileType.size) }
    }
}
