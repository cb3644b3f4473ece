package com.sollevia.easyjiakao.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {

    /**
     * 读取assets本地文件
     * @return 文件内容
     */
    public  String readAsset(Context context,String fileName) {
        StringBuilder buf = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                buf.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buf.toString();
    }
}
