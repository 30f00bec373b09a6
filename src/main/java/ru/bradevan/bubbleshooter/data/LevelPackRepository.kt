/*
 * Loads the level pack from a local JSON file, copying it from the bundled assets when needed, and
 * keeps it in memory after the first load. saveLevel edits the cached pack's level list and writes
 * it back through saveLevelPack, which also refreshes the cache.
 */
package ru.bradevan.bubbleshooter.data

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.files.FileHandle
import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.common.utils.CrossPlatformUtils
import ru.bradevan.bubbleshooter.common.utils.FileUtils
import ru.bradevan.bubbleshooter.wins.game.logic.LevelPack

class LevelPackRepository  {

    private val LEVEL_PACK_FILE_NAME = "levels.default.v1.txt"
    private val json = ObjectProvider.provideJson()
    private lateinit var cachedLevelPack : LevelPack
    /**
     * Guards the lateinit cachedLevelPack, which is read only after a load or a save has set this
     * flag.
     */
    private var isCachedLevelValid = false

    fun loadLevelPack(): LevelPack {
        if (isCachedLevelValid) return cachedLevelPack

        var levelPack = LevelPack()
        var levelPackFile: FileHandle = FileUtils.getLocalFileHandle(LEVEL_PACK_FILE_NAME)
        // mobile builds always refresh the local copy from the bundled assets
        if (CrossPlatformUtils.isMobile()) {
            levelPackFile = FileUtils.copyFromAssets(LEVEL_PACK_FILE_NAME)
        }
        if (!levelPackFile.exists()) {
            levelPackFile = FileUtils.copyFromAssets(LEVEL_PACK_FILE_NAME)
        }
        // If no file exists even after copying, an empty LevelPack is cached, so later calls do
        // not retry the file.
        if(levelPackFile.exists()) {
            levelPack = json.fromJson(LevelPack::class.java, levelPackFile)
        }
        cachedLevelPack = levelPack
        isCachedLevelValid = true
        return levelPack
    }

    fun saveLevelPack(levelPack: LevelPack) {
        val jsoned = json.toJson(levelPack)
        Gdx.files.local(LEVEL_PACK_FILE_NAME).writeString(jsoned,false)
        cachedLevelPack = levelPack
        isCachedLevelValid = true
    }

    /**
     * @return number of new or replaced level (start from 0)
     */
    fun saveLevel(levelNumber: Int, packedLevel: ByteArray): Int {
        val levelPack = loadLevelPack()
        // Any out-of-range index appends. Example: with 3 levels, levelNumber 5 or -1 appends and
        // returns 3, while 1 replaces that entry and returns 1.
        val levelNotFound = levelNumber < 0 || levelPack.levels.size <= levelNumber
        val newLevelNumber: Int
        if(levelNotFound) {
            levelPack.levels.add(packedLevel)
            newLevelNumber = levelPack.levels.size - 1
        } else {
            levelPack.levels[levelNumber] = packedLevel
            newLevelNumber = levelNumber
        }
        saveLevelPack(levelPack)
        return newLevelNumber
    }

}
