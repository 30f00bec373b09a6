/*
 * Contract for storing a new score and reading the score table.
 */
package ru.bradevan.bubbleshooter.data.score

interface IScoreRepository {
    fun saveNewScore(newscore: Int)
    fun readScoreRecords(): List<ScoreRecord>
    fun readLast(): ScoreRecord?
}
