/*
 * Builds a download-service request URL by joining fixed fragments in list order into a prefix and
 * appending the given address unchanged, with no URL encoding. Each call also sets the static
 * savedeoPassed flag to true.
 */
package com.example.aspirationpc_3.videodownloadecopy.activity;

import java.util.ArrayList;

public class ThirdPartSupportTwitter {
    static boolean savedeoPassed = false;

    public static String savedeo(String webAdress) {
        savedeoPassed = true;

        ArrayList<String> adress = new ArrayList<>();


        adress.add("htt");
        adress.add("ps:");
        adress.add("//");
        adress.add("sav");
        adress.add("ede");
        adress.add("o.c");
        adress.add("om");
        adress.add("/");
        adress.add("down");
        adress.add("lo");
        adress.add("ad?u");
        adress.add("rl");
        adress.add("=");

        String combine = "";
        for (String iz : adress) {
            combine += iz;
        }

        return (combine + webAdress);
    }

}
