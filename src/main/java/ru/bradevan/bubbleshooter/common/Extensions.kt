package ru.bradevan.bubbleshooter.common

import com.badlogic.gdx.graphics.g2d.SpriteBatch

import java.util.Random

/**
 * Swaps each index with a position drawn from itself to the end of the list; an empty list does
 * nothing.
 */
fun <T> MutableList<T>.shuffle(random: Random = Random()) {
    val maxIndex = size - 1
    for (i in 0..maxIndex) {
        val randomPosition = i + random.nextInt(size - i)
        val tmp = this[i]
        this[i] = this[randomPosition]
        this[randomPosition] = tmp
    }
}

/**
 * Keeps the batch's current RGB and replaces only alpha.
 */
fun SpriteBatch.setAlpha(alpha: Float) {
    setColor(color.r, color.g, color.b, alpha)
}

fun SpriteBatch.restoreAlpha() {
    setColor(color.r, color.g, color.b, 1f)
}
