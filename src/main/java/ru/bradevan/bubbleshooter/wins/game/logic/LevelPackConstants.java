/*
 * Defines the text markers for the head, data and metadata sections of a level pack and of each
 * level, plus the byte layout of a level's two-byte size header.
 */
package ru.bradevan.bubbleshooter.wins.game.logic;

public class LevelPackConstants {
    // LEVEL PACK
    public static final String LEVEL_PACK_HEAD_MARK = "#LEVELPACK#";
    public static final String LEVEL_PACK_DATA_MARK = "#PACKDATA#";
    public static final String LEVEL_PACK_METADATA_MARK = "#PACKMDATA#";
    public static final String LEVEL_HEAD_MARK = "#LEVEL#";
    public static final String LEVEL_DATA_MARK = "#LDATA#";
    public static final String LEVEL_METADATA_MARK = "#LMDATA#";


    // should be 2 bytes length: first  - columns, second - rows
    public static final int COLUMNS_BYTE_NUMBER = 0;
    public static final int ROWS_BYTE_NUMBER = 1;
    public static final int LEVEL_DATA_BYTES_AMOUNT = 2;

}
