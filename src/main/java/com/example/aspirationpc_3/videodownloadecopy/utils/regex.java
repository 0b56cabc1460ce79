package com.example.aspirationpc_3.videodownloadecopy.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class regex {

    /**
     * Returns the first group of the first match of pattern in text, or "" when nothing matches.
     */
    public static String getBack(String text, String pattern) {
        Matcher matcher = Pattern.compile(pattern).matcher(text);
        if (matcher.find() && matcher.group(1) != null) {
            return matcher.group(1);
        }
        return "";
    }
}
