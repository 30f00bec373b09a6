/*
 * Calls the editor window makes into its presenter: the level it renders, a start hook, and one
 * handler for each swatch, area or button click.
 */
package ru.bradevan.bubbleshooter.wins.editor

import ru.bradevan.bubbleshooter.wins.game.logic.Level
import ru.bradevan.bubbleshooter.wins.game.logic.TileType

interface IEditorPresenter {
    var level: Level
    fun onStart()
    fun onLevelAreaClick(x: Float, y: Float)
    fun onTestGameButtonClick()
    fun onBubbleTypeClick(type: TileType)
    fun onClearButtonClick()
    fun onDrawSingleButtonClick()
    fun onDrawPairButtonClick()
    fun onSaveButtonClick()
    fun onMoveLevelLeftButtonClick()
    fun onMoveLevelRightButtonClick()
}
