/*
 * Keeps one process-wide instance of each shared service, and each provide method builds its
 * object on the first call and returns that same object afterwards. The ad service is the
 * exception, as it is never built here and must be passed to initialize before provideAdService is
 * called, or that call fails its non-null assertion.
 */
package ru.bradevan.bubbleshooter

import com.badlogic.gdx.utils.Json
import com.badlogic.gdx.utils.async.AsyncExecutor
import java.util.Random
import ru.bradevan.bubbleshooter.ads.IAdService
import ru.bradevan.bubbleshooter.assets.Assets
import ru.bradevan.bubbleshooter.data.LevelPackRepository
import ru.bradevan.bubbleshooter.data.bonus.BombBonusService
import ru.bradevan.bubbleshooter.data.score.ScoreRepository
import ru.bradevan.bubbleshooter.data.user.UserDataRepository

object ObjectProvider {
    private var assets: Assets? = null
    private var random: Random? = null
    private var soundMaker: SoundMaker? = null
    private var scoreRepository: ScoreRepository? = null
    private var json: Json? = null
    private var levelPackRepository: LevelPackRepository? = null
    private var userDataRepository: UserDataRepository? = null
    private var bombBonusService: BombBonusService? = null

    private var asyncExecutor: AsyncExecutor? = null

    private var adService: IAdService? = null

    /**
     * Replaces any ad service set before, so callers get whatever was passed last.
     */
    fun initialize(adService: IAdService) {
        this.adService = adService
    }

    fun provideAssets(): Assets {
        if (assets == null) assets = Assets()
        return assets!!
    }

    fun provideRandom(): Random {
        // Built with no fixed seed, so the sequence differs between runs.
        if (random == null) random = java.util.Random()
        return random!!
    }

    fun provideSoundMaker(): SoundMaker {
        if (soundMaker == null) soundMaker = SoundMaker()
        return soundMaker!!
    }

    fun provideScoreRepository(): ScoreRepository {
        if (scoreRepository == null) scoreRepository = ScoreRepository()
        return scoreRepository!!
    }

    fun provideJson(): Json {
        if (json == null) json = Json()
        return json!!
    }

    fun provideLevelRepository(): LevelPackRepository {
        if (levelPackRepository == null) levelPackRepository = LevelPackRepository()
        return levelPackRepository!!
    }

    fun provideUserDataRepository(): UserDataRepository {
        if (userDataRepository == null) userDataRepository = UserDataRepository()
        return userDataRepository!!
    }

    /**
     * With a single thread, tasks submitted through this executor run one after another in the
     * order they were submitted.
     */
    fun provideAsyncExecutor(): AsyncExecutor {
        val MAX_THREADS = 1
        if (asyncExecutor == null) asyncExecutor = AsyncExecutor(MAX_THREADS)
        return asyncExecutor!!
    }

    fun provideBombBonusService(): BombBonusService {
        if (bombBonusService == null) bombBonusService = BombBonusService()
        return bombBonusService!!
    }

    fun provideAdService(): IAdService {
        return adService!!
    }
}
