/*
 * Converts non-negative numbers to compact strings over a 64-character alphabet and back. It also
 * builds ids from the current millisecond time, adding a sequence suffix when several ids fall in
 * the same millisecond.
 */
package app.idgen;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class IdGenerator {
    private static char[] digits = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_".toCharArray();
    private static int base = digits.length;
    private static String lastTimestamp = null;
    private static int sequence = 0;
    private static Map<Character, Integer> digitIndex = new HashMap<>(base);

    static {
        //index the digits
        for (int i = 0; i < base; i++) digitIndex.put(digits[i], i);
    }

    private IdGenerator() { }

    /**
     * Builds the most significant digit first: 0 gives "0", 64 gives "10" and 65 gives "11";
     * decode reverses this, so "10" becomes 1*64+0 = 64.
     */
    public static String encode(long num) {
        StringBuilder sb = new StringBuilder();
        do {
            sb.insert(0, digits[(int)(num % base)]);
            num /= base;
        } while (num > 0);
        return sb.toString();
    }

    public static long decode(String s) {
        long result = 0;
        for (char c : s.toCharArray()) {
            result = (result * base) + digitIndex.get(c);
        }
        return result;
    }

    /**
     * The first id in a new millisecond is the bare timestamp and resets sequence to 0. Later ids
     * in that millisecond get ".0", ".1" and so on.
     */
    public static String nextId() {
        String timestamp = encode(new Date().getTime());
        if (!timestamp.equals(lastTimestamp)) {
            lastTimestamp = timestamp;
            sequence = 0;
            return timestamp;
        }
        return timestamp + "." +encode(sequence++);
    }
}
