/*
 * Validates an ID number in a fixed order: format first, then birth date, then check character. It
 * returns the first failing check's message, or the input itself, so a result equal to the input
 * means every check passed.
 */
package com.nj.baijiayun.module_public.common.validation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks an 18-character ID number: 17 digits and a check character, a real birth date at
 * positions 7-14, and the ISO 7064 MOD 11-2 check character.
 */
public class IdCardValidator {
    /**
     * Weight for each of the first 17 digits; the digit at position i is multiplied by WEIGHTS[i].
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11. For example, a sum of 189 gives 189 % 11 = 2, which
     * selects 'X'.
     */
    private static final String CHECK_CHARS = "10X98765432";

    /**
     * Returns idCard itself when it is valid, otherwise a short message saying what is wrong.
     */
    public static String validate(String idCard) {
        if (idCard == null || idCard.isEmpty()) {
            return "请输入身份证号";
        }
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            return "身份证号应为17位数字加1位数字或X";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects dates such as 20230231 instead of rolling them over into
        // March.
        format.setLenient(false);
        try {
            // The date parses to midnight in the default time zone, so a birth date of today is
            // not after now and passes.
            if (format.parse(idCard.substring(6, 14)).after(new Date())) {
                return "身份证号中的出生日期晚于今天";
            }
        } catch (ParseException e) {
            return "身份证号中的出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex has already ensured these 17 characters are digits, so each subtraction
            // gives 0 to 9.
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // Uppercasing the last character lets a lowercase x match 'X'.
        if (CHECK_CHARS.charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
            return "身份证号校验位不正确";
        }
        return idCard;
    }
}
