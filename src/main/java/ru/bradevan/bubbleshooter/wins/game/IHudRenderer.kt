/*
 * Marks a HUD that reads its displayed values from a replaceable IHudDataSource.
 */
package ru.bradevan.bubbleshooter.wins.game

interface IHudRenderer {
    var dataSource: IHudDataSource
}
