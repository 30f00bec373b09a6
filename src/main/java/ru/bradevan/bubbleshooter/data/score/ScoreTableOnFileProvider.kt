/*
 * Reads and writes the score table as JSON in a local file through libGDX Json.
 */
package ru.bradevan.bubbleshooter.data.score

import com.badlogic.gdx.Gdx
import ru.bradevan.bubbleshooter.ObjectProvider

class ScoreTableOnFileProvider() {
    private val json = ObjectProvider.provideJson()
    private val SCORES_FILE_NAME = "scores.v2.txt"
    private val SCORES_AMOUNT_IN_TABLE = 10


    fun saveScoreData(scoreData: ScoreRepository.ScoreData) {
        val jsoned = json.toJson(scoreData)
        Gdx.files.local(SCORES_FILE_NAME).writeString(jsoned, false)
    }

    fun readScoreData(): ScoreRepository.ScoreData {
        var scoreData = ScoreRepository.ScoreData()
        val file = Gdx.files.local(SCORES_FILE_NAME)
        if (file.exists()) {
            scoreData = json.fromJson(ScoreRepository.ScoreData::class.java, file)
        } else scoreData.scoreRecordList = ArrayList()
        return scoreData
    }
}
