/*
 * Installs a new multiplexer as the global libGDX input processor on construction; processors
 * added later join that multiplexer.
 */
package ru.bradevan.bubbleshooter.common

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.InputMultiplexer
import com.badlogic.gdx.InputProcessor

abstract class InputMaster {
    var inputMultiplexer: InputMultiplexer = InputMultiplexer()

    init {
        Gdx.input.setInputProcessor(inputMultiplexer)
    }

    fun addInputProcessor(processor: InputProcessor) {
        inputMultiplexer.addProcessor(processor)
    }

}
