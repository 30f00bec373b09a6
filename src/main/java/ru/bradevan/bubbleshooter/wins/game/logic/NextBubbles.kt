/*
 * Queue of preallocated upcoming bubbles colored from a shuffled copy of TileType.colorList.
 * shiftNext empties the current bubble and advances, and checkRecharge reshuffles and recolors the
 * whole batch once every bubble has been used.
 */
package ru.bradevan.bubbleshooter.wins.game.logic

import java.util.Collections

class NextBubbles(val size: Int) {

    private var current = 0
    private var last: Int = size - 1

    var bubbles: MutableList<Bubble> = mutableListOf()
    private var colorsTypeList: List<TileType>

    init {
        for (i in 0..size-1) bubbles.add(Bubble())
        colorsTypeList = getShuffledColors()
    }

    fun initAsRandomSequence() {
        loadRandomColorsInNextBubbles()
        current = 0
    }

    private fun placeBubblesInListAsLine(list: List<Bubble>, x: Float, y: Float, dx: Float, dy: Float) {
        list.forEachIndexed {i, bubble ->
            bubble.x = i * dx + x
            bubble.y = i * dy + y
        }
    }

    fun placeInLine(x: Float, y: Float, dx: Float, dy: Float) {
        placeBubblesInListAsLine(bubbles, x, y, dx, dy)
    }

    fun placeHorizontal(x: Float, y: Float, dx: Float) {
        placeInLine(x, y, dx, 0f)
    }

    /**
     * next and previous both return the bubble at current. With size 3, three shiftNext calls
     * leave current at 3, past last at 2, so checkRecharge must run before the next read.
     */
    val next: Tile
        get() = bubbles[current]

    val previous: Tile
        get() = bubbles[current]



    fun shiftNext() {
        bubbles[current].type = TileType.NONE
        current++
    }

    fun checkRecharge() {
        if (current > last) {
            recharge()
        }
    }

    private fun recharge() {
        loadRandomColorsInNextBubbles()
        current = 0
    }

    /**
     * Bubble i gets entry i of the reshuffled list, so size must not exceed the number of colors.
     */
    private fun loadRandomColorsInNextBubbles() {
        var typeIndex = 0
        Collections.shuffle(colorsTypeList)
        for (bubble in bubbles) {
            bubble.type = colorsTypeList[typeIndex]
            typeIndex++
        }
    }

    private fun getShuffledColors(): List<TileType> {
        val sampleList = ArrayList(TileType.colorList)
        Collections.shuffle(sampleList)
        return sampleList
    }




}
