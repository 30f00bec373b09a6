/*
 * One score entry with its timestamp, serialized by libGDX Json through write and read under fixed
 * field names.
 */
package ru.bradevan.bubbleshooter.data.score

import com.badlogic.gdx.utils.Json
import com.badlogic.gdx.utils.JsonValue
import java.util.Date

class ScoreRecord : Json.Serializable {
    private val SCORE_FIELD_NAME = "score"
    private val DATE_FIELD_NAME = "date"
    var score = 0
    var date = Date()

    constructor()

    constructor(score: Int, date: Date) {
        this.score = score
        this.date = date
    }

    override fun write(json: Json) {
        json.writeValue(SCORE_FIELD_NAME, score)
        // The date is stored as a millisecond string, which read parses back with toLong.
        json.writeValue(DATE_FIELD_NAME, date.time.toString())
    }

    override fun read(json: Json, jsonData: JsonValue) {
        score = json.readValue(SCORE_FIELD_NAME, Int::class.java, jsonData)
        val dateString = json.readValue(DATE_FIELD_NAME, String::class.java, jsonData)
        // A record without a date field reads as the epoch, Date(0).
        date = if (dateString != null) Date(dateString.toLong()) else Date(0)
    }
}
