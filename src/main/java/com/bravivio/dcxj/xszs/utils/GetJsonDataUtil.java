/*
 * Reads an asset file line by line into one string; readLine drops line breaks. On IOException the
 * error is logged and the text read so far, possibly empty, is returned.
 */
package com.bravivio.dcxj.xszs.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {
    public String getJson(Context context, String name) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = context.getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(am.open(name)));
            String st = "";
            while ((st = br.readLine()) != null) {
                sb.append(st);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
