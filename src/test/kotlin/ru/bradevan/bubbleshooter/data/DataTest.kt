/*
 * Tests the persistence layer on its own: the capped score table, JSON round trips of records and
 * user data, the timing rules of the bomb bonus, and the level pack that is copied into local
 * files and edited there. Each test builds fresh repositories or services over the files the
 * constructor has just cleared. Several checks build a second repository to show that what was
 * written reads back the same.
 */
package ru.bradevan.bubbleshooter.data

import com.badlogic.gdx.Gdx
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.Date
import ru.bradevan.bubbleshooter.GameHarness
import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.data.bonus.BombBonusService
import ru.bradevan.bubbleshooter.data.score.ScoreRecord
import ru.bradevan.bubbleshooter.data.score.ScoreRepository
import ru.bradevan.bubbleshooter.data.user.UserData

class DataTest {
    init {
        GameHarness.clean()
    }

    /**
     * One minute in milliseconds, used to back-date the stored times.
     */
    private val minute = 60_000L

    @Test
    fun scoresPutTiesAfterEqualOnesKeepTenAndReadBack() {
        val scores = ScoreRepository()
        scores.saveNewScore(50)
        val firstFifty = scores.readLast()
        scores.saveNewScore(90)
        scores.saveNewScore(50)
        assertEquals(listOf(90, 50, 50), scores.readScoreRecords().map { it.score })
        // The new 50 goes after the earlier one, which keeps its place as the same object.
        assertSame(firstFifty, scores.readScoreRecords()[1])
        (1..8).forEach { scores.saveNewScore(100 + it) }
        scores.saveNewScore(10)
        // Eight more scores make 11 records, which are cut to the best 10.
        assertEquals(10, scores.readScoreRecords().size)
        assertEquals(10, scores.readLast()!!.score)
        // A score too low for the table is still what readLast returns, even though it is not
        // listed.
        assertFalse(scores.readScoreRecords().any { it.score == 10 })
        val again = ScoreRepository()
        // A new repository reads the same table and the same last score from the file.
        assertEquals(scores.readScoreRecords().map { it.score }, again.readScoreRecords().map { it.score })
        assertEquals(10, again.readLast()!!.score)
    }

    @Test
    fun recordsAndUserDataRoundTripThroughJson() {
        val json = ObjectProvider.provideJson()
        // A record read without a date gets Date(0).
        assertEquals(Date(0), json.fromJson(ScoreRecord::class.java, "{score:5}").date)
        val record = json.fromJson(ScoreRecord::class.java, json.toJson(ScoreRecord(7, Date(1234))))
        assertEquals(7, record.score)
        assertEquals(Date(1234), record.date)
        val user = UserData().apply {
            justCreated = false
            bombsNumber = 4
            lastPlayDate = Date(1000)
            lastBombBonusGotDate = Date(2000)
        }
        val read = json.fromJson(UserData::class.java, json.toJson(user))
        assertEquals(listOf(false, 4, Date(1000), Date(2000)), listOf(read.justCreated, read.bombsNumber, read.lastPlayDate, read.lastBombBonusGotDate))
    }

    @Test
    fun dailyBonusPaysOnceADayAndOnlyAfterItsCheck() {
        GameHarness.loadUserData()
        val bonus = BombBonusService()
        bonus.takeDailyBonuses()
        // The first call on fresh user data pays nothing but leaves the daily reward available.
        assertEquals(0, bonus.bonusNumber)
        assertTrue(bonus.hasDailyReward())
        bonus.takeDailyBonuses()
        bonus.takeDailyBonuses()
        // After the later calls the count is 3 and the daily reward is gone.
        assertEquals(3, bonus.bonusNumber)
        assertFalse(bonus.hasDailyReward())
        ObjectProvider.provideUserDataRepository().userData.lastPlayDate = Date(System.currentTimeMillis() - 24 * 60 * minute)
        // Moving the last play time a day back makes the daily reward available again.
        assertTrue(bonus.hasDailyReward())
        bonus.useBonus()
        // Using a bonus takes one away, so 3 becomes 2.
        assertEquals(2, bonus.bonusNumber)
    }

    @Test
    fun adsBonusWaitsMoreThanFifteenMinutes() {
        GameHarness.loadUserData()
        val userData = ObjectProvider.provideUserDataRepository().userData
        val bonus = BombBonusService()
        userData.lastBombBonusGotDate = Date(System.currentTimeMillis() - 15 * minute)
        // A bonus exactly 15 minutes old does not qualify, and taking the video bonus then pays
        // nothing.
        assertFalse(bonus.hasAdsReward())
        bonus.takeRewardedVideoBonuses()
        assertEquals(0, bonus.bonusNumber)
        userData.lastBombBonusGotDate = Date(System.currentTimeMillis() - 16 * minute)
        assertTrue(bonus.hasAdsReward())
        bonus.takeRewardedVideoBonuses()
        // At 16 minutes the video bonus pays 2 and is not available again right after.
        assertEquals(2, bonus.bonusNumber)
        assertFalse(bonus.hasAdsReward())
    }

    @Test
    fun levelPackIsCopiedFromTheShippedOneAndCached() {
        val repository = LevelPackRepository()
        val pack = repository.loadLevelPack()
        assertEquals(3, pack.levels.size)
        // Each level is 18 × 14 = 252 bytes, one per cell.
        assertEquals(18 * 14, pack.levels[0].size)
        assertTrue(Gdx.files.local("levels.default.v1.txt").exists())
        Gdx.files.local("levels.default.v1.txt").delete()
        // Deleting the local copy does not change the result, because the first pack is cached and
        // returned again.
        assertSame(pack, repository.loadLevelPack())
    }

    @Test
    fun savingALevelReplacesItOrAppends() {
        val repository = LevelPackRepository()
        val level = ByteArray(18 * 14) { 3 }
        val first = repository.loadLevelPack().levels[0].copyOf()
        // Index 1 replaces that level and returns 1.
        assertEquals(1, repository.saveLevel(1, level))
        // −1 appends and returns the new index, 3.
        assertEquals(3, repository.saveLevel(-1, level))
        // An index past the end also appends, returning 4, so the pack grows to 5.
        assertEquals(4, repository.saveLevel(9, level))
        val read = LevelPackRepository().loadLevelPack()
        assertEquals(5, read.levels.size)
        assertArrayEquals(level, read.levels[1])
        // Level 0 is left untouched by the replacement and the appends.
        assertArrayEquals(first, read.levels[0])
    }
}
