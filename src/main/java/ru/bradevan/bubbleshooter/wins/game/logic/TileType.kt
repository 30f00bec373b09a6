/*
 * Lists the tile kinds; every constant from VIOLET onward, including ICE and TRANSPARENT, counts
 * as a color by ordinal.
 */
package ru.bradevan.bubbleshooter.wins.game.logic

import java.util.Random

import ru.bradevan.bubbleshooter.ObjectProvider

enum class TileType {
    NONE,// ничего не показываем
    BOMB, // бомба
    VIOLET, // цвета
    RED,
    YELLOW,
    GREEN,
    ICE, // лед
    BLUE,
    TRANSPARENT;

    fun isColor() :Boolean {
        return (this.ordinal >= colorStart)
    }

    companion object {
        val size = TileType.values().size
        val random: Random = ObjectProvider.provideRandom()
        val colorStart = VIOLET.ordinal // начало "цветных" значений
        /**
         * This must come after colorStart, because getColorsOnly calls isColor, which reads
         * colorStart.
         */
        val colorList = getColorsOnly()


        fun getRandomColor() : TileType {
            // With nine constants and colorStart 2, this is nextInt(7)+2, which gives an ordinal
            // from 2 to 8.
            var rand = random.nextInt(size - colorStart) + colorStart
            return values()[rand]
        }

        fun map(number: Int): TileType {
            // Both 1 and 0 give NONE; any other number indexes values() directly and throws if it
            // is out of range.
            if(number==1) return TileType.NONE
            return TileType.values()[number]
        }

        private fun getColorsOnly() :List<TileType> {
            val colorsList = mutableListOf<TileType>()
            for(type in TileType.values()) {
                if(type.isColor()) colorsList.add(type)
            }
            return colorsList
        }
    }
}
