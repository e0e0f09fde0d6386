package lib.util;

import java.text.DecimalFormat;

public class StringUtil {

    /** Formats a number with a DecimalFormat pattern, e.g. "0.00". */
    public static String formatDecimal(double value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }
}
