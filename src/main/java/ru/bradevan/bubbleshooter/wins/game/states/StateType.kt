/*
 * States the state machine switches between through setState.
 */
package ru.bradevan.bubbleshooter.wins.game.states

enum class StateType { READY , SHOOT, SNAP, LOST_BUBBLE,BLAST, FINDFALLING, FALLING, CHARGE_CATAPULT, CHARGE_BOMB , GAMEOVER }
