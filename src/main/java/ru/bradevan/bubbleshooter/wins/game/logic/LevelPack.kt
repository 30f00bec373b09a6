package ru.bradevan.bubbleshooter.wins.game.logic

class LevelPack {
    var name:String = "default"
    /**
     * Each level is kept as raw bytes.
     */
    var levels:MutableList<ByteArray> = mutableListOf()
}
