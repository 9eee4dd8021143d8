/*
 * Singleton over one private SharedPreferences file holding primitives, strings and serializable
 * objects. The constructor opens the file and keeps one shared editor, which the primitive put
 * methods write through and commit synchronously. putObject instead serializes the value with Java
 * serialization, Base64-encodes it and stores the result as a string, and getObject reverses that.
 * Callers go through getInstance, since the prefs and editor are set only in the constructor.
 */
package com.sohu.quicknews.commonLib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.sohu.quicknews.commonLib.MApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SpUtil {
	/**
	 * Static, so every instance shares the same file and editor once opened.
	 */
	private static SharedPreferences prefs = null;
	private static SharedPreferences.Editor editor = null;

	private static SpUtil util;

	private SpUtil() {
		if (prefs == null) {
			prefs = MApplication.appContext.getSharedPreferences("com.util.sputil", Context.MODE_PRIVATE);
			editor = prefs.edit();
		}
	}

	public static SpUtil getInstance() {
		if (util == null) {
			util = new SpUtil();
		}
		return util;
	}

	/**
	 * commit writes synchronously and returns whether the write reached storage, which becomes the
	 * returned boolean.
	 */
	public boolean putString(String type, String value) {
		editor.putString(type, value);
		return editor.commit();
	}

    /**
     * Null is stored as an empty string. A non-null value that cannot be serialized abandons the
     * write and returns false. For example, a String is written by ObjectOutputStream,
     * Base64-encoded with line breaks (DEFAULT) and saved under type.
     */
    public boolean putObject(String type, Object value) {
	    boolean success = false;
        if (value == null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(type, "");
            success = editor.commit();
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = null;
            try {
                oos = new ObjectOutputStream(baos);
                oos.writeObject(value);
            } catch (IOException e) {
                e.printStackTrace();
                return success;
            }

            byte[] bytes = baos.toByteArray();
            String valueBase64 = new String(Base64.encode(bytes, Base64.DEFAULT));

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(type, valueBase64);
            success = editor.commit();
        }

        return success;
    }

	public boolean putBoolean(String type, boolean value) {
		editor.putBoolean(type, value);
		return editor.commit();
	}

	public boolean putFloat(String type,float value){
		editor.putFloat(type, value);
		return editor.commit();
	}
	
	public boolean putInt(String type, int value) {
		editor.putInt(type, value);
		return editor.commit();
	}

	public boolean putLong(String type, long value) {
		editor.putLong(type, value);
		return editor.commit();
	}
	
	/**
	 * A missing key reads as 0.
	 */
	public int getInt(String type) {
		return prefs.getInt(type, 0);
	}

	public int getInt(String type, int defaultValue) {
		return prefs.getInt(type, defaultValue);
	}

	public long getLong(String type, long defaultValue) {
		return prefs.getLong(type, defaultValue);
	}

    public Object getObject(String type, Object defaultValue) {
	    Object result = defaultValue;

	    // A missing key and a stored null both read as an empty string, which decodes to no bytes.
	    // ObjectInputStream then fails on the empty stream and defaultValue is returned. Corrupt
	    // data or a class that can no longer be found also returns defaultValue.
	    String valueBase64 = prefs.getString(type, "");
	    byte[] bytes = Base64.decode(valueBase64.getBytes(), Base64.DEFAULT);

	    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bais);
            result = ois.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

	public String getString(String type) {
		// A missing key reads as an empty string rather than null.
		return prefs.getString(type, "");
	}

	public String getString(String type, String defaultValue) {
		return prefs.getString(type, defaultValue);
	}
	
	public boolean getBoolean(String type, boolean defaultValue) {
		return prefs.getBoolean(type, defaultValue);
	}
	
	
	// Reads the stored float
	public float getFloat(String type,float defaultValue){
		return prefs.getFloat(type, defaultValue);
	}
	public long getLong(String type) {
		return prefs.getLong(type, 0);
	}

}
