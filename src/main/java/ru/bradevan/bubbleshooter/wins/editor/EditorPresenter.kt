/*
 * Applies level-editor input to a Level. The chosen tile type is painted into the cell under a
 * click, either alone or as a horizontal pair, and the grid can also be cleared or shifted by one
 * column. onStart must run first, because it sizes the view's level area and loads packedLevel
 * when one is given. Saving stores the level bytes through the repository, and test play passes
 * the same bytes to the view.
 */
package ru.bradevan.bubbleshooter.wins.editor

import com.badlogic.gdx.math.MathUtils

import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.data.LevelPackRepository
import ru.bradevan.bubbleshooter.wins.game.logic.Level
import ru.bradevan.bubbleshooter.wins.game.logic.TileType

class EditorPresenter(var view: IEditorView, var levelNumber: Int = 0, var packedLevel: ByteArray? = null) : IEditorPresenter {
    override var level: Level = Level()
    private val levelPackRepository: LevelPackRepository = ObjectProvider.provideLevelRepository()
    private var selectedBubbleType: TileType = TileType.NONE
    private var drawMode: EditorDrawMode = EditorDrawMode.SINGLE

    override fun onStart() {
        view.setupLevelArea(level.x, level.y, level.width, level.height)
        packedLevel?.let {
            level.loadTileTypes(it)
        }
    }

    override fun onBubbleTypeClick(type: TileType) {
        selectedBubbleType = type
    }

    override fun onLevelAreaClick(x: Float, y: Float) {

        level.apply {
            // The row is floor(y / rowStep), clamped to 0..rowMax. For example, y = 95 with a
            // rowStep of 30 gives row 3.
            var row: Int = MathUtils.floor(y / rowStep)
            row = when {
                row < 0 -> 0
                row > rowMax -> rowMax
                else -> row
            }

            // isEven is true for odd row indices. Together with isEvenRowOffset it decides which
            // rows are shifted by rowOffset, and that offset is subtracted from x before the
            // column is computed and clamped.
            val isEven = row % 2 > 0
            val offset: Float = if (isEven && isEvenRowOffset || !isEven && !isEvenRowOffset) rowOffset else 0f

            var column: Int = MathUtils.floor((x - offset) / columnStep)
            column = when {
                column < 0 -> 0
                column > colMax -> colMax
                else -> column
            }

            drawCell(column, row, selectedBubbleType)
            // In PAIR mode the right-hand neighbour is painted too, except in the last column.
            if (drawMode == EditorDrawMode.PAIR && column < colMax) {
                drawCell(column + 1, row, selectedBubbleType)
            }

        }

    }

    private fun drawCell(column: Int, row: Int, type: TileType) {
        // tiles2d is indexed by column first, then by row.
        level.tiles2d[column][row].apply {
            this.type = type
        }
    }

    override fun onSaveButtonClick() {
        val levelData = level.toByteArray()
        // Keeps the number the repository returns, so the next save passes that number back.
        levelNumber = levelPackRepository.saveLevel(levelNumber, levelData)
    }

    override fun onTestGameButtonClick() {
        view.routeToTestGame(level.toByteArray())
    }

    override fun onClearButtonClick() {
        level.tilesAll.forEach {
            it.type = TileType.NONE
        }
    }

    override fun onDrawSingleButtonClick() {
        drawMode = EditorDrawMode.SINGLE
    }

    override fun onDrawPairButtonClick() {
        drawMode = EditorDrawMode.PAIR
    }

    override fun onMoveLevelLeftButtonClick() {
        // Copies columns 1..colMax into 0..colMax-1, working left to right, so each source is read
        // before it is overwritten. Column 0's old content is lost, and the last column is then
        // cleared.
        repeat(level.colMax) {column ->
            repeat(level.rowMax + 1) { row ->
                level.tiles2d[column][row].type = level.tiles2d[column + 1][row].type
            }
        }
        repeat(level.rowMax + 1) {
            level.tiles2d[level.colMax][it].type = TileType.NONE
        }
    }

    override fun onMoveLevelRightButtonClick() {
        // realColumn runs from colMax down to 1, so each column copies from its left neighbour
        // before that neighbour changes. Column 0 is cleared afterwards.
        repeat(level.colMax) {column ->
            repeat(level.rowMax + 1) { row ->
                val realColumn = level.colMax - column
                level.tiles2d[realColumn][row].type = level.tiles2d[realColumn - 1][row].type
            }
        }
        repeat(level.rowMax + 1) {
            level.tiles2d[0][it].type = TileType.NONE
        }
    }

}
