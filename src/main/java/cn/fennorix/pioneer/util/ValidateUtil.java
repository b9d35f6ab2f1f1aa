/*
 * Format checks for user input: phone numbers, names, national ID numbers and Luhn check digits.
 * Most checks compile a regular expression through matchesPattern. ID numbers go through the
 * nested IdCardValidator. isValidCheckDigit relies on computeCheckDigit returning N for bad input.
 */
package cn.fennorix.pioneer.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class ValidateUtil {

    public static boolean isPhoneNumber(String phoneNumber) {
        // Accepts an optional two-digit prefix, with optional + and -, followed by 11 digits that
        // start with 1, for example +86-13800000000 or 13800000000.
        String phoneNumberPattern = "^(\\+?\\d{2}-?)?" +
                "(1[0-9])" +
                "\\d{9}$";

        return matchesPattern(phoneNumberPattern, phoneNumber);
    }

    public static boolean matchesPattern(String patternRegex, String compareString) {
        // The pattern is compiled on each call; a null compareString makes matcher throw.
        Pattern pattern = Pattern.compile(patternRegex);
        return pattern.matcher(compareString).matches();
    }

    public static boolean isChineseName(String name) {
        // Matches either only CJK characters from U+4E00 to U+9FA5, or Latin words each followed
        // by at most one whitespace; mixed scripts fail.
        String chineseNamePattern = "^([\\u4e00-\\u9fa5]+|([a-zA-Z]+\\s?)+)$";
        return matchesPattern(chineseNamePattern, name);
    }

    public static boolean isIdCard(String value) {
        IdCardValidator idCardValidator = new IdCardValidator();
        return idCardValidator.isValid(value);
    }

    // Checks 15- and 18-character ID card numbers
    private static class IdCardValidator {

        /**
         * Weights for the first 17 characters; the weighted sum mod 11 indexes checkChars.
         */
        final int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        final char[] checkChars = "10X98765432".toCharArray();

        public boolean isValid(String idCardNo) {

            if (!TextUtils.isEmpty(idCardNo)) {
                int length = idCardNo.length();
                if (15 == length) {
                    try {
                        return isValid15(idCardNo);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else if (18 == length) {
                    return isValid18(idCardNo);
                }
            }

            return false;
        }

        public boolean isValid18(String idCardNO) {

            String val = idCardNO.toUpperCase();
            int sum = 0;

            for (int i = 0; i < weights.length; i++) {
                sum += Character.getNumericValue(val.charAt(i))
                        * weights[i];
            }

            int rem = sum % 11;

            // For example, a sum of 189 gives 189 % 11 = 2 and the expected last character X; the
            // uppercasing above lets a lower-case x match.
            if (checkChars[rem] == val.charAt(17)) {
                return true;
            }
            return false;
        }

        public boolean isValid15(String idCardNo) {

            String date = idCardNo.substring(6, 11);
            // Round-tripping through Long rejects non-digits, whose exception is caught in
            // isValid, and any leading zero, since 012 prints back as 12.
            boolean pass = idCardNo.equals(String.valueOf(Long
                    .parseLong(idCardNo)));

            boolean dateCheck = false;
            try {
                new SimpleDateFormat("yyMMdd").parse(date);
                dateCheck = true;
            } catch (Exception e) {
                e.printStackTrace();
                dateCheck = false;
            }

            return (pass && dateCheck);
        }

    }

    // Whether the last character is the Luhn check digit of the preceding digits
    public static boolean isValidCheckDigit(String s) {
        // s needs at least one character; the first test rejects a prefix that is blank or not all
        // digits, even when the last character is N.
        return (computeCheckDigit(s.substring(0, s.length() - 1)) != 'N') && (s.charAt(s.length() - 1) == computeCheckDigit(s.substring(0, s.length() - 1)));
    }

    // Luhn check digit of a digit string, or 'N' if the input is not all digits
    public static char computeCheckDigit(String s) {
        int nRes = 'N';
        int nTemp = 0;
        int nSum = 0;
        int nPosition = 0;

        char pc[];
        if ((s == null) || (s.trim().length() == 0) || (!s.matches("\\d+"))) {
            return (char)(nRes);
        }

        pc = s.trim().toCharArray();
        for (int i = pc.length-1; i >= 0; i--) {
            nTemp = pc[i] - 48;
            if ((nPosition % 2) == 0) {
                nTemp *= 2;
                // Doubling starts with the rightmost digit because the check digit will sit to its
                // right; a doubled 8 gives 16, which counts as 1 + 6 = 7.
                nTemp = nTemp / 10 + nTemp % 10;
            }
            nSum += nTemp;
            nPosition++;
        }

        if ((nSum % 10) == 0) {
            nRes = '0';
        } else {
            // For the prefix 7992739871 the sum is 67, so the check digit is 10 - 7 = 3; a sum
            // ending in 0 gives 0.
            nRes = 10 - (nSum % 10) + 48;
        }
        return (char)nRes;
    }

}
