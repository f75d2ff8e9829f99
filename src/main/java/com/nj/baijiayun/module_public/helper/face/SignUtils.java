/*
 * Produces request signatures: currentUtcTime supplies the timestamp, buildSignContent orders the
 * parameters by key and concatenates them, and hmacSha256Hex turns a secret and that content into
 * an uppercase hex HMAC-SHA256. One lazily created Mac is shared as a prototype and never
 * initialised with a key; each signing call clones it, so concurrent callers never init or finish
 * the same instance.
 */
package com.nj.baijiayun.module_public.helper.face;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 获取签名
 */
public class SignUtils {
    /**
     * Guards only the first creation of macInstance; signing itself runs outside the lock on a
     * per-call copy.
     */
    private static final Object lock = new Object();
    private static Mac macInstance = null;

    /**
     * 获取UTC时间
     */
    public static String currentUtcTime() {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        // A new formatter is built on every call because SimpleDateFormat is not safe to share
        // between threads; HH gives 24-hour time.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(tz);
        return df.format(new Date());
    }

    /**
     * Map排序
     */
    public static Map<String, String> sortedMap(Map<String, String> map) {
        if (null == map || map.isEmpty()) {
            return null;
        } else {
            // Plain String.compareTo ordering is case-sensitive, so uppercase letters sort before
            // lowercase ones.
            Map<String, String> sortedMap = new TreeMap<String, String>(new Comparator<String>() {
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });
            sortedMap.putAll(map);
            return sortedMap;
        }
    }

    /**
     * 构造签名参数
     *
     * @param map 待签名的参数
     * @return 签名内容
     */
    public static String buildSignContent(Map<String, String> map) {
        // sortedMap returns null for a null or empty map, so such input makes keySet throw
        // NullPointerException.
        Map<String, String> sortedMap = sortedMap(map);

        StringBuffer sb = new StringBuffer();
        List<String> keys = new ArrayList<String>(sortedMap.keySet());
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = sortedMap.get(key);
            // Entries whose key or value is null or whitespace-only are left out of the signed
            // content entirely.
            if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
                // Pairs are joined with no separators, so {"b":"2","a":"1"} becomes "a1b2".
                sb.append(key).append(value);
            }
        }
        return sb.toString();
    }

    public static String hmacSha256Hex(String key, String content) {
        try {
            return SignUtils.toHex(hmacSha256(key.getBytes("UTF-8"), content.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Unsupported algorithm: " + "UTF-8", e);
        }
    }

    /**
     * Each byte becomes two uppercase hex digits, so the 32-byte HMAC-SHA256 output yields 64
     * characters.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xFF maps a signed byte to 0..255, so -1 becomes "ff" rather than a
            // negative value.
            final String hex = Integer.toHexString(bytes[i] & 0xFF);
            // Single-digit values get a leading zero, so 0x0A is written "0A" and every byte keeps
            // a width of two.
            if (hex.length() == 1) {
                result.append("0");
            }
            result.append(hex.toUpperCase());
        }
        return result.toString();
    }

    private static byte[] hmacSha256(byte[] key, byte[] content) {
        try {
            if (null == macInstance) {
                synchronized (lock) {
                    // The second null check inside the lock stops two threads that both passed the
                    // first check from each creating a Mac.
                    if (null == macInstance)
                        macInstance = Mac.getInstance("HmacSHA256");
                }
            }
            Mac macCopy = null;
            try {
                // Cloning gives this call its own Mac; a provider that cannot clone falls back to
                // a fresh instance.
                macCopy = (Mac) macInstance.clone();
            } catch (CloneNotSupportedException e) {
                macCopy = Mac.getInstance("HmacSHA256");
            }
            macCopy.init(new SecretKeySpec(key, "HmacSHA256"));
            return macCopy.doFinal(content);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Unsupported algorithm: " + "HmacSHA256", e);
        } catch (InvalidKeyException e) {
            throw new RuntimeException("Invalid key: " + key, e);
        }
    }
}
