/*
 * Stores and reads single values in one private SharedPreferences file, choosing the typed put or
 * get from the runtime class name of the value or default passed in. setParam writes synchronously
 * with commit. getParam falls back to the given default when the key is absent, and clearAll wipes
 * the whole file. Only String, Integer, Boolean, Float and Long values are handled.
 */
package com.telvetro.seal.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 将Key、Value保存到SharedPreferences的工具类
 */
public class SharedPreferencesUtils {
    /**
     * Every method opens this one file, so clearAll removes every key setParam wrote.
     */
    private static final String FILE_NAME = "share_date";

    /**
     * 保存数据的方法，需要拿到保存数据的具体类型 根据type来调用不同的方法
     */
    public static void setParam(Context context, String key, Object object) {
        // 拿到对象的类型

        String type = object.getClass().getSimpleName();
        // A null object has already thrown on getClass above, before anything is opened or
        // written.
        SharedPreferences sp =
                context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // 调用String方法
        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        }
        // 调用Integer方法
        else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
            // 调用Boolean方法
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
            // 调用Float方法
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
            // 调用Long方法
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        // For a type outside the five, such as Double, no put runs and commit writes nothing new;
        // commit blocks until the file is written.
        editor.commit();
    }

    /**
     * 取出数据的方法，需要拿到准备取出的类型，通过调用正确的方法
     */
    public static Object getParam(Context context, String key, Object defaultType) {
        // The default picks both the getter and the result type: 0 reads an int and 0L a long. A
        // key stored under another type makes the typed getter throw ClassCastException.
        String type = defaultType.getClass().getSimpleName();
        SharedPreferences sp =
                context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultType);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultType);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultType);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultType);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultType);
        } else {
            // An unsupported default type returns null rather than the default.
            return null;
        }
    }

    /**
     * 清除所有数据
     */
    public static void clearAll(Context context) {
        SharedPreferences sp =
                context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit()
                .clear()
                .commit();
    }
}
