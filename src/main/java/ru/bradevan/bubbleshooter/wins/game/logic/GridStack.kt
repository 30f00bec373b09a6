/*
 * Fixed-capacity stack of column/row pairs kept in preallocated two-int arrays; add overwrites a
 * slot in place, and pop returns a fresh copy that stays valid after the slot is reused.
 */
package ru.bradevan.bubbleshooter.wins.game.logic

/* From scratch don't use Arrays.add(), ArrayLists */
class GridStack(val maxSize: Int = 64) {

    private var nextIndex = 0

    private val elements: Array<IntArray> = Array(maxSize, {intArrayOf(-1, -1)})
    private val END_MARK = -1

    private var index = -1
    private var maxIndex = maxSize - 1
    var size = 0
    get() = nextIndex

    fun add(column: Int, row: Int) {
        elements[nextIndex][0] = column
        elements[nextIndex][1] = row
        index++
        nextIndex++
    }

    /**
     * Call only when hasElements() is true; add, pop and clear keep index equal to nextIndex - 1.
     */
    fun pop(): IntArray {
        val retval = intArrayOf(elements[index][0], elements[index][1])
        index--
        nextIndex--
        return retval
    }

    fun hasElements() = nextIndex > 0

    fun clear() {
        index = -1
        nextIndex = 0
    }

}
