package com.renviro.utils;

/**
 * The characters ChineseNumberUtils builds numbers from.
 */
class ChineseNumeralTable {
    static final String[] digits = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /** Units inside a four-digit section. */
    static final String[] digitUnits = {"", "十", "百", "千"};
    /** Units of the four-digit sections. */
    static final String[] sectionUnits = {"", "万", "亿", "万亿"};
}
