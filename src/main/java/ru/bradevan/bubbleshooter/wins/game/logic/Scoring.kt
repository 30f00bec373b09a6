package ru.bradevan.bubbleshooter.wins.game.logic

/**
 * Простейший оценщик освобождения бабблов
 */
object Scoring {
    /**
     * Example: numbers 0 to 2 score 10 each, number 3 scores 20, number 4 scores 30.
     */
    private var BASIC_COST = 10// баллы за бабл в кластере до некоторого размера
    private var BASIC_COST_GROUP_MAX_SIZE = 3 // пороговое значение
    private var ADDITIONAL_COST = 10 // баллы, которые добавляются за каждый бабл за бесплатно плюс

    /**
     * Узнаём стоимость бабла по его номеру в группе
     */
    fun scoreByNumber(number :Int) :Int {
        // Callers pass a zero-based index; converting here makes the threshold count the first
        // three bubbles.
        val realNumber = number + 1 // нумеруем с единицы, но это никому не будет известно

        val plus = if(realNumber > BASIC_COST_GROUP_MAX_SIZE) (realNumber - BASIC_COST_GROUP_MAX_SIZE) * ADDITIONAL_COST else 0
        return BASIC_COST + plus
    }
}
