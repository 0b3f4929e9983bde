/*
 * Validates a string as a floating-point literal in one left-to-right pass, moving a single index
 * through sign, mantissa, optional exponent and optional one-letter suffix. Each stage either
 * returns early or leaves the index on the first unconsumed character. Hex mantissas pass only
 * when followed by a p exponent.
 */
package app.util2;

public abstract class NumberValidator extends BaseValidator {
    /**
     * Checks whether the string, ignoring surrounding whitespace, is a decimal or hexadecimal
     * floating-point literal, optionally with an exponent and an f/d suffix, or NaN/Infinity.
     */
    public static final boolean isValidNumber(String str) {
        // length is the inclusive index of the last character, so an empty string gives -1 and
        // fails the check below.
        int length = str.length() - 1;
        int index;
        for (index = 0; index <= length && str.charAt(index) <= ' '; index++) {
        }
        if (index > length) {
            return false;
        }
        while (length > index && str.charAt(length) <= ' ') {
            length--;
        }
        if (str.charAt(index) == '+' || str.charAt(index) == '-') {
            index++;
        }
        if (index > length) {
            return false;
        }
        boolean isHex;
        if (str.charAt(index) == '0') {
            int next = index + 1;
            // A bare "0" or "-0" is accepted at once.
            if (next > length) {
                return true;
            }
            isHex = (str.charAt(next) | ' ') == 120;
            if (isHex) {
                index += 2;
                int end = index;
                while (end <= length) {
                    char charAt = str.charAt(end);
                    // Subtracting and masking to 16 bits makes characters below '0' or 'a' wrap to
                    // large values, so one unsigned compare tests each range; OR with a space
                    // lowercases letters.
                    if ((charAt - '0' & 0xffff) >= 10 && ((charAt | ' ') - 'a' & 0xffff) >= 6) {
                        break;
                    }
                    end++;
                }
                boolean hasIntegerDigits = index != end;
                if (end <= length) {
                    boolean hasFractionDigits;
                    if (str.charAt(end) == '.') {
                        end++;
                        int fractionEnd = end;
                        while (fractionEnd <= length) {
                            char charAt2 = str.charAt(fractionEnd);
                            if ((charAt2 - '0' & 0xffff) >= 10 && ((charAt2 | ' ') - 'a' & 0xffff) >= 6) {
                                break;
                            }
                            fractionEnd++;
                        }
                        hasFractionDigits = end != fractionEnd;
                        end = fractionEnd;
                    } else {
                        hasFractionDigits = false;
                    }
                    // The mantissa needs a digit on at least one side of the point, so "0x." sets
                    // index to -1 and fails.
                    if (hasIntegerDigits || hasFractionDigits) {
                        index = end;
                    } else {
                        index = -1;
                    }
                } else {
                    index = -1;
                }
                // Running off the end fails too, so "0x1" is rejected while "0x1p3" goes on to the
                // exponent code.
                if (index == -1 || index > length) {
                    return false;
                }
            }
        } else {
            isHex = false;
        }
        if (!isHex) {
            int end = index;
            while (end <= length && (str.charAt(end) - '0' & 0xffff) < 10) {
                end++;
            }
            boolean hasIntegerDigits = index != end;
            // All remaining characters were digits, e.g. "42", so index passes length and the
            // check below returns true.
            if (end > length) {
                index = end;
            } else {
                boolean hasFractionDigits;
                if (str.charAt(end) == '.') {
                    end++;
                    for (index = end; index <= length && (str.charAt(index) - '0' & 0xffff) < 10; index++) {
                    }
                    hasFractionDigits = end != index;
                    // A lone "." has no digits on either side and fails.
                    if (!hasIntegerDigits && !hasFractionDigits) {
                        return false;
                    }
                } else {
                    index = end;
                    hasFractionDigits = false;
                }
                if (!hasIntegerDigits && !hasFractionDigits) {
                    // No digits at all: only NaN or Infinity filling the rest of the string are accepted
                    String special;
                    // For "-Infinity", index is 1 after the sign and length is 8, so length ==
                    // index + 7 picks "Infinity", which must be found starting exactly at index.
                    if (length == index + 2) {
                        special = "NaN";
                    } else if (length == index + 7) {
                        special = "Infinity";
                    } else {
                        special = null;
                    }
                    if (special == null || StringMatcher.indexOf(str, special, index, false) != index) {
                        index = -1;
                    } else {
                        index = length + 1;
                    }
                }
            }
            if (index == -1) {
                return false;
            }
            // Otherwise index sits on the first character after the mantissa.
            if (index > length) {
                return true;
            }
        }
        int exponentIndex = index + 1;
        int charAt3 = str.charAt(index) | ' ';
        // The marker is 'p' (112) for hex and 'e' (101) for decimal. Without it, only one trailing
        // f or d on a decimal passes: for "1.5f", index 3 is on 'f' and exponentIndex 4 is past
        // length 3.
        if (charAt3 != (isHex ? 112 : 101)) {
            return !isHex && (charAt3 == 102 || charAt3 == 100) && exponentIndex > length;
        }
        if (exponentIndex > length) {
            return false;
        }
        if (str.charAt(exponentIndex) == '+' || str.charAt(exponentIndex) == '-') {
            exponentIndex = index + 2;
            if (exponentIndex > length) {
                return false;
            }
        }
        int exponentDigitsStart = exponentIndex;
        while (exponentIndex <= length && (str.charAt(exponentIndex) - '0' & 0xffff) < 10) {
            exponentIndex++;
        }
        if (exponentIndex == exponentDigitsStart) {
            return false;
        }
        if (exponentIndex > length) {
            return true;
        }
        // Exactly one f or d may follow the exponent digits, e.g. "1e5d"; anything longer fails.
        if (exponentIndex == length) {
            int charAt4 = str.charAt(exponentIndex) | ' ';
            return charAt4 == 102 || charAt4 == 100;
        }
        return false;
    }
}
