package com.renviro.utils;

import android.text.InputFilter;

import java.util.regex.Pattern;

/**
 * Caps an input at max characters; also checks identity card numbers.
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {
    private static final Pattern ID_CARD = Pattern.compile("\\d{15}|\\d{17}[\\dXx]");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public MaxLengthFilter(int max) {
        super(max);
    }

    /** A 15-digit number, or 17 digits and the ISO 7064 check character of an 18-character one. */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null || !ID_CARD.matcher(idCard).matches()) {
            return false;
        }
        if (idCard.length() == 15) {
            return true;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
