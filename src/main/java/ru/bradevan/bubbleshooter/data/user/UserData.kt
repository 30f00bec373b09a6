/*
 * Holds a player's bomb count, a just-created flag and the last play and bonus times, serialized
 * by libGDX Json through write and read. The dates are stored as millisecond longs under fixed
 * keys, and read expects every key to be present.
 */
package ru.bradevan.bubbleshooter.data.user

import com.badlogic.gdx.utils.Json
import com.badlogic.gdx.utils.JsonValue
import java.util.Date
import java.util.concurrent.TimeUnit

class UserData : Json.Serializable {
    private val BOMBS_NUMBER_PARAM_NAME = "bombsNumber"
    private val JUST_CREATED_PARAM_NAME = "justCreated"
    private val LAST_PLAY_TIME_PARAM_NAME = "lastPlayTime"
    private val LAST_BONUS_TIME_PARAM_NAME = "lastBonusTime"

    var justCreated = true
    var bombsNumber = 0
    var lastPlayDate: Date
    var lastBombBonusGotDate: Date

    init {
        // new users start 15 minutes in the past
        val timeOffsetMillis =
            System.currentTimeMillis() - TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES)
        lastPlayDate = Date(timeOffsetMillis)
        // Both dates start at the same instant, so a new user's bonus time equals their play time.
        lastBombBonusGotDate = lastPlayDate
    }

    override fun write(json: Json?) {
        val lastPlayDateTime = lastPlayDate.time
        val lastBonusTime = lastBombBonusGotDate.time
        json?.writeValue(JUST_CREATED_PARAM_NAME, justCreated)
        json?.writeValue(BOMBS_NUMBER_PARAM_NAME, bombsNumber)
        json?.writeValue(LAST_PLAY_TIME_PARAM_NAME, lastPlayDateTime)
        json?.writeValue(LAST_BONUS_TIME_PARAM_NAME, lastBonusTime)
    }

    override fun read(json: Json?, jsonData: JsonValue?) {
        // Each key must be present, because JsonValue.get gives null for an absent key and the
        // as-call that follows then throws.
        justCreated = jsonData!!.get(JUST_CREATED_PARAM_NAME).asBoolean()
        bombsNumber = jsonData.get(BOMBS_NUMBER_PARAM_NAME).asInt()
        val lastPlayDateTime = jsonData.get(LAST_PLAY_TIME_PARAM_NAME).asLong()
        lastPlayDate = Date(lastPlayDateTime)
        val lastBonusTime = jsonData.get(LAST_BONUS_TIME_PARAM_NAME).asLong()
        lastBombBonusGotDate = Date(lastBonusTime)
    }
}
