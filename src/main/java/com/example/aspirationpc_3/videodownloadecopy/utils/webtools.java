package com.example.aspirationpc_3.videodownloadecopy.utils;

public class webtools {

    /**
     * Builds the address to look up from typed, pasted or shared text: the first http or https
     * link in it, or the trimmed text itself when it holds none.
     */
    public static String builderURL(String text) {
        String link = allinone.getRegexBack(text, "(http(s)?:\\/\\/[^\\s\"']+)");
        return link.isEmpty() ? text.trim() : link;
    }
}
