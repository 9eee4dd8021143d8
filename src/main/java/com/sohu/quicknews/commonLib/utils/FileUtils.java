/*
 * Holds file and stream helpers: reading assets as text, MD5 hex digests, recursive deletion, and
 * saving bitmaps or raw bytes into the Download folder on external storage. Both directory
 * constants are computed once when the class loads. Failures are logged and come back as empty
 * text, null or false rather than as exceptions.
 */
package com.sohu.quicknews.commonLib.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;

import com.sohu.quicknews.commonLib.MApplication;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * Evaluated when the class loads, so MApplication.appContext must already be set before
     * FileUtils is first used.
     */
    public static final String cacheDir = MApplication.appContext.getCacheDir().toString() + "/";

    public static final String downloadDir =
            Environment.getExternalStorageDirectory().toString() + "/Download/";

    public static InputStream bitmapToStream(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; the encoded image is held in
        // memory both in the output buffer and in its byte-array copy.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        ByteArrayInputStream in = new ByteArrayInputStream(baos.toByteArray());
        return in;
    }

    /**
     * 获取assets下的文件内容
     */
    public static String readAssetAsString(Context context, String filename) {

        AssetManager assetManager = context.getAssets();

        String bookStr = "";
        try {
            // If open throws, the result stays ""; otherwise readStreamToString reads the stream
            // and closes it.
            InputStream bookAssets = assetManager.open(filename);
            bookStr = readStreamToString(bookAssets);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bookStr;
    }

    /**
     * 读取文件内容
     */
    private static String readStreamToString(InputStream is) {
        BufferedReader bufferedReader = null;
        StringBuilder sb = new StringBuilder();
        try {

            // Uses the platform default charset and appends lines with no separator, so line
            // breaks are dropped: "a\nb" becomes "ab".
            bufferedReader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            LogUtil.logStackTrace(e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    LogUtil.logStackTrace(e);
                }
            }
        }

        return sb.toString();
    }


    public static String md5(String string) {
        byte[] hash;
        try {
            // Hashes the UTF-8 bytes of the string; either checked failure returns null, so
            // callers must handle null.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            LogUtil.logStackTrace(e);
            return null;
        } catch (UnsupportedEncodingException e) {
            LogUtil.logStackTrace(e);
            return null;
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Adds a leading zero below 0x10 so each byte gives exactly two hex digits, for
            // example 0x0a gives "0a"; the 16-byte digest therefore always gives 32 characters.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * 删除文件
     */

    public static void deleteRecursively(File path) {
        LogUtil.logInfo("cjf---", "delete file path=" + path.getAbsolutePath());
        if (path.exists()) {
            // Children are removed before the directory itself, because a directory can only be
            // deleted once it is empty. The delete after this block runs for both files and
            // directories.
            if (path.isFile()) {
                path.delete();
            } else if (path.isDirectory()) {
                File[] files = path.listFiles();
                for (int i = 0; i < files.length; ++i) {
                    deleteRecursively(files[i]);
                }
            }

            path.delete();
        } else {
            LogUtil.logError("cjf---", "delete file no exists " + path.getAbsolutePath());
        }

    }


    /**
     * 保存图片
     */
    public static boolean saveBitmap(String filename, Bitmap bm) {

        boolean ret = false;
        try {

            File file = new File(downloadDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            file = new File(downloadDir + "/" + filename);
            // An existing file with the same name is left untouched and still counts as success.
            if (!file.exists()) {
                InputStream is = bitmapToStream(bm);

                FileOutputStream fos = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[512];
                    int readLen = -1;
                    // Copies in 512-byte chunks and stops once read returns a non-positive count,
                    // which signals the end of the in-memory stream.
                    while ((readLen = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, readLen);
                    }
                    fos.flush();
                } finally {
                    fos.close();
                    is.close();
                }
            }

            // Reached both after writing and when the file already existed; only an IOException
            // leads to false.
            ret = true;
        } catch (IOException e) {
            LogUtil.logStackTrace(e);
            ret = false;
        }

        return ret;
    }

    public static boolean saveBytes(String filename, byte[] bytes) {

        boolean ret = false;
        try {

            File file = new File(downloadDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            file = new File(downloadDir + "/" + filename);
            // Follows the same rules as saveBitmap: an existing file is kept and true is returned;
            // only an IOException gives false.
            if (!file.exists()) {

                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(bytes);

                    fos.flush();
                } finally {
                    fos.close();
                }
            }

            ret = true;
        } catch (IOException e) {
            LogUtil.logStackTrace(e);
            ret = false;
        }

        return ret;
    }

}
