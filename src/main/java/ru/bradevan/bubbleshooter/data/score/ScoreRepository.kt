/*
 * Keeps a bounded, descending high-score table plus the most recent score, loaded lazily from
 * ScoreTableOnFileProvider on the first call to any public method. saveNewScore sets the last
 * record, inserts it into the table and writes the whole ScoreData back to file, while the read
 * methods return the in-memory objects directly.
 */
package ru.bradevan.bubbleshooter.data.score

import java.util.Date
import ru.bradevan.bubbleshooter.wins.game.GameSettings

class ScoreRepository : IScoreRepository {
    private var scoreData: ScoreData? = null

    private var dataProvider = ScoreTableOnFileProvider()

    override fun saveNewScore(newscore: Int) {
        checkScoreDataNotNull()
        scoreData!!.lastScoreRecord = ScoreRecord(newscore, Date())
        scoreData?.let {
            insertNewScore(it)
        }
        dataProvider.saveScoreData(scoreData!!)
    }

    // inserts the last record into the descending table and keeps only the top 10
    private fun insertNewScore(scoreData: ScoreData) {
        val lastScoreRecord = scoreData.lastScoreRecord ?: return
        val lastScore = lastScoreRecord.score

        val scoreRecordList = scoreData.scoreRecordList
        // ScoreRecord does not override equals, so this matches only the same instance.
        if (scoreRecordList.contains(lastScoreRecord)) return

        // Counts the leading records whose score is at least lastScore, so the new record goes
        // after equal scores. Example: with [90, 70, 70, 50], a new 70 is inserted at index 3.
        val recordsBiggerThanLast = scoreRecordList.takeWhile {
            !(lastScore > it.score)
        }
        scoreData.scoreRecordList.add(recordsBiggerThanLast.size, lastScoreRecord)
        // Trimming copies the first SCORE_TOP_SCORE_AMOUNT entries into a new list, which drops
        // the lowest scores.
        val scoreOverSize = scoreData.scoreRecordList.size - GameSettings.SCORE_TOP_SCORE_AMOUNT
        if (scoreOverSize > 0) {
            scoreData.scoreRecordList = ArrayList(scoreData.scoreRecordList.take(GameSettings.SCORE_TOP_SCORE_AMOUNT))
        }
    }

    override fun readScoreRecords(): List<ScoreRecord> {
        checkScoreDataNotNull()
        return scoreData!!.scoreRecordList
    }

    override fun readLast(): ScoreRecord? {
        checkScoreDataNotNull()
        return scoreData!!.lastScoreRecord
    }

    private fun checkScoreDataNotNull() {
        if (scoreData == null) {
            scoreData = dataProvider.readScoreData()
        }
    }

    class ScoreData {
        var lastScoreRecord: ScoreRecord? = null
        lateinit var scoreRecordList: ArrayList<ScoreRecord>
    }
}
