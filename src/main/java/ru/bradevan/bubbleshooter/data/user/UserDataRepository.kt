/*
 * Loads, saves and deletes a player's UserData in a local JSON file, and runs load and save off
 * the caller's thread. Each async method sets asyncMode and submits this same object to the shared
 * executor, and call then dispatches on that mode. userData is lateinit, so it must be assigned,
 * either by a finished load or by the caller, before a save runs.
 */
package ru.bradevan.bubbleshooter.data.user

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.utils.async.AsyncTask
import ru.bradevan.bubbleshooter.ObjectProvider
import ru.bradevan.bubbleshooter.common.utils.FileUtils

class UserDataRepository: AsyncTask<Boolean>  {
    private val json = ObjectProvider.provideJson()
    private val asyncExector = ObjectProvider.provideAsyncExecutor()

    lateinit var userData: UserData
    private val USER_DATA_FILENAME = "user.data"
    private val ASYNC_SAVE_MODE = 1
    private val ASYNC_LOAD_MODE = 2
    private var asyncMode = ASYNC_SAVE_MODE

    fun readUserDataAsync() {
        asyncMode = ASYNC_LOAD_MODE
        asyncExector.submit(this)
    }

    fun saveUserDataAsync() {
        asyncMode = ASYNC_SAVE_MODE
        asyncExector.submit(this)
    }

    override fun call(): Boolean {
        when (asyncMode) {
            ASYNC_SAVE_MODE -> saveUserData()
            // The loaded object replaces userData only after the task runs, and a missing file
            // yields a fresh UserData.
            ASYNC_LOAD_MODE -> userData = readUserData()
        }
        return true
    }

    private fun readUserData(): UserData {
        var storedUserData = UserData()
        val fileHandle = FileUtils.getLocalFileHandle(USER_DATA_FILENAME)
        if (fileHandle.exists()) {
            storedUserData = json.fromJson(UserData::class.java, fileHandle)
        }
        return storedUserData
    }

    private fun saveUserData() {
        val jsoned = json.toJson(userData)
        Gdx.files.local(USER_DATA_FILENAME).writeString(jsoned,false)
    }

    fun deleteUserData() {
        val fileHandle = FileUtils.getLocalFileHandle(USER_DATA_FILENAME)
        if (fileHandle.exists()) {
            fileHandle.delete()
        }
    }
}
