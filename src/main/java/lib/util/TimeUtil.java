package lib.util;

public class TimeUtil {

    /** Now, in ms since the epoch. */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
