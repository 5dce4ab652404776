/*
 * Spells a non-negative int as Chinese numerals using ChineseNumeralTable. toChinese splits the
 * number into four-digit groups from the low end. convertSection spells each group with its digit
 * units, and toChinese then appends the group unit. Where a group leaves a gap, toChinese inserts
 * digits[0] between groups. Negative input returns an empty string.
 */
package com.renviro.utils;

//把传的数字转化成汉字
public class ChineseNumberUtils {

    //转化为汉字表现形式
    public static String toChinese(int number) {//转化成中文数字
        String result = "";
        int originalNumber = number;
        if (number == 0) {
            return "零";
        }

        int unit = 0;
        int needZero = 0;
        while (number > 0) {
            int section = number % 10000;
            //针对于这种102 0000  其中的有需要的
            if (needZero != 0) {
                result = ChineseNumeralTable.digits[0] + (result);
            }

            String sectionToChinese = "";
            //得到每个section中的0-10 000中
            sectionToChinese = convertSection(section, sectionToChinese);
            if (section != 0) {
                result = sectionToChinese + ChineseNumeralTable.sectionUnits[unit] + (result);
            } else {
                result = ChineseNumeralTable.sectionUnits[0] + sectionToChinese + (result);
            }

            unit += 1;
            // A group from 1 to 999 leaves a gap before the next higher group, so that gap gets
            // digits[0]; e.g. 20003 yields digits[2], sectionUnits[1], digits[0], then digits[3].
            if ((section < 1000) && (section > 0)) {
                needZero = 1;
            } else {
                needZero = 0;
            }
            number = number / 10000;
        }

        // For 10 to 19 the first character is dropped; for 12 that removes the leading digits[1],
        // leaving the tens unit and the 2.
        if (10 <= originalNumber &&
                originalNumber < 20 ) {
            result = result.substring(1, result.length());
        }

        return result;
    }

    static String convertSection(int num, String sectionToChinese) {//转化数字节数中的中文数字
        int unit = 0;

        String all_chinese_num = sectionToChinese;
        boolean needZero = true;
        while (num > 0) {
            int section = num % 10;
            // Scanning from the low digit, trailing zeros add nothing and a run of inner zeros
            // adds one digits[0]; e.g. 1005 gives digits[1] with the thousands unit, then
            // digits[0], then digits[5].
            if (section == 0) { //if里面才是回归为0的情况
                if (!needZero) {
                    //needZero处理转化错误的中间过程的0
                    all_chinese_num = ChineseNumeralTable.digits[0] + (all_chinese_num);
                }
                needZero = true;
            } else {
                all_chinese_num = ChineseNumeralTable.digits[section]+ ChineseNumeralTable.digitUnits[unit] + (all_chinese_num);
                needZero = false;
            }
            unit += 1;
            num = num / 10;
        }
        sectionToChinese = all_chinese_num;
        return sectionToChinese;
    }

}
