/*
 * Converts between JSON text and Java objects with Gson or org.json, reads JSON and whole streams
 * from app assets and input streams, writes and reads Java-serialized objects on disk, and reads,
 * writes or invokes members by reflection. Every method is static and builds its own Gson or
 * org.json object per call, so calls share no state. Each method handles failure in its own way.
 * Some print the stack trace and return an empty collection, null or a partly filled result,
 * others wrap the error in a RuntimeException, and some let the parser's exception reach the
 * caller.
 */
package com.company.library.toolkit.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.company.library.toolkit.log.DLOG;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: json 相关工具类
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * 将obj对象序列化成json字符串
     *
     * @param obj
     * @return
     */
    public static String toJson(final Object obj) {
        Gson gson = new Gson();
        // Gson writes a null obj as the text null and takes the fields from the object's runtime
        // class.
        return gson.toJson(obj);
    }

    /**
     * 将json字符串还原成给定类型的对象
     *
     * @param jsonString
     * @param cls
     * @return
     */
    public static <T> List<T> getObjectList(String jsonString, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            // Malformed text makes parse throw, and text that is not a JSON array makes
            // getAsJsonArray throw; either way the catch leaves the list empty.
            JsonArray array = new JsonParser().parse(jsonString).getAsJsonArray();
            for (JsonElement jsonElement : array) {
                // Elements are converted one at a time, so if the third of four fails, the list
                // returned holds only the first two.
                list.add(gson.fromJson(jsonElement, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<String> getList(String jsonString) {
        List<String> ret = new ArrayList<String>();
        try {
            Gson gson = new Gson();
            // On success the list Gson built replaces the empty default. On a parse failure, or
            // for empty input (where Gson gives null), the empty list is returned.
            ret = gson.fromJson(jsonString, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret != null ? ret : new ArrayList<String>();
    }

    public static List<Map<String, Object>> listKeyMaps(String jsonString) {
        List<Map<String, Object>> ret = new ArrayList<Map<String, Object>>();
        try {
            Gson gson = new Gson();
            // Inside each map Gson gives JSON numbers as Double and nested objects as maps, so a
            // value 1 comes back as 1.0.
            ret = gson.fromJson(jsonString, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null from Gson for empty input is replaced by an empty list, so callers get either
        // Gson's list or an empty one.
        return ret != null ? ret : new ArrayList<Map<String, Object>>();
    }

    public static <T> T fromJson(String json, java.lang.reflect.Type typeOfT) {
        Gson gson = new Gson();
        // A full Type, such as one from a TypeToken, keeps the type argument of a generic target;
        // malformed text throws JsonSyntaxException to the caller.
        return gson.fromJson(json, typeOfT);
    }

    /**
     * @param jsonString
     * @param cls
     * @Title: deserializeList
     * @Description: 将json字符串还原成给定类型的对象数组
     */
    public static <T> List<T> deserializeList(String jsonString,
                                              Class<T[]> cls) throws JsonSyntaxException {
        Gson gson = new Gson();
        // Arrays.asList wraps the array Gson returns, so the list is fixed size and add or remove
        // throws UnsupportedOperationException; empty input gives a null array, which
        // Arrays.asList rejects with a NullPointerException.
        return Arrays.asList(gson.fromJson(jsonString, cls));
    }

    /**
     * @param jsonString
     * @param cls
     * @Title: fromJson
     * @Description: 将json字符串还原成给定类型的对象
     */
    public static <T> T fromJson(String jsonString, Class<T> cls) {
        Gson gson = new Gson();
        // A plain class cannot carry type arguments, so use the Type overload for generic targets;
        // empty input returns null and malformed text throws JsonSyntaxException.
        return gson.fromJson(jsonString, cls);
    }

    /**
     * @param str
     * @return JSONObject
     * @throws Exception
     * @Title: stringToJSONObject
     * @Description: 将字符串转化为jsonobject
     */
    public static JSONObject stringToJSONObject(String str) throws Exception {
        JSONObject jsonObject = null;
        try {
            // Malformed text prints the trace and returns null, so callers must check for null
            // before use.
            jsonObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * @param str
     * @return JSONArray
     * @throws Exception
     * @Title: stringToJSONArray
     * @Description: 将字符串转换为jsonarray
     */
    public static JSONArray stringToJSONArray(String str) throws Exception {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(str);
        } catch (JSONException jsonException) {
            // Bad input is not swallowed here: it is rethrown unchecked with the offending text
            // appended to the message.
            throw new RuntimeException(jsonException.getMessage() + ":" + str,
                    jsonException);
        }
        return jsonArray;
    }

    /**
     * @param path
     * @return Object
     * @Title: deserialization
     * @Description: 反序列化对象
     */
    public static Object deserialization(String path) {
        // Reads back one object written by serialization at the same path; the caller casts the
        // result to the class that was written.
        Object obj = null;
        ObjectInputStream in = null;
        try {
            // 从文件中读
            in = new ObjectInputStream(new FileInputStream(path));
            // 读取对象
            obj = in.readObject();
            in.close();
        } catch (FileNotFoundException fe) {
            // FileNotFoundException must be caught before IOException because it is a subclass;
            // every failure reaches the caller as a RuntimeException, so a missing file surfaces
            // as an exception rather than a null result.
            throw new RuntimeException("FileNotFoundException occurred. ", fe);
        } catch (ClassNotFoundException ce) {
            throw new RuntimeException("ClassNotFoundException occurred. ", ce);
        } catch (IOException ie) {
            throw new RuntimeException("IOException occurred. ", ie);
        }
        return obj;
    }

    /**
     * @param path
     * @param obj
     * @Title: serialization
     * @Description: 序列化对象
     */
    public static void serialization(String path, Object obj) {
        ObjectOutputStream out = null;
        try {
            // FileOutputStream creates or overwrites the file at path; obj and everything it
            // refers to must be Serializable, or writeObject throws NotSerializableException, an
            // IOException wrapped below.
            out = new ObjectOutputStream(new FileOutputStream(path));
            out.writeObject(obj);
            out.close();
        } catch (FileNotFoundException fe) {
            throw new RuntimeException("FileNotFoundException occurred. ", fe);
        } catch (IOException ie) {
            throw new RuntimeException("IOException occurred. ", ie);
        }
    }

    /**
     * 反射调用某个对象的方法
     *
     * @param object     对象
     * @param methodName 方法名
     * @param params     参数数组
     * @return
     */
    public static Object invokeMethod(Object object, String methodName, Object[] params) {
        // Null is returned for missing input, a failed call, or a method that returns nothing, so
        // a null result does not tell these apart.
        if (object == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        Class clazz = object.getClass();
        try {
            // With params null, getMethod receives null types and looks up a no-argument method.
            Class[] paramsTypes = null;
            if (params != null) {
                paramsTypes = new Class[params.length];
                for (int i = 0; i < params.length; i++) {
                    // Parameter types are the arguments' runtime classes, and getMethod needs an
                    // exact match among public methods, so a method declared with int or Object is
                    // not found for an Integer or String argument; a null argument throws here and
                    // is caught below.
                    paramsTypes[i] = params[i].getClass();
                }
            }
            Method method = clazz.getMethod(methodName, paramsTypes);
            method.setAccessible(true);
            // An exception thrown by the invoked method arrives wrapped in
            // InvocationTargetException and reaches the general catch, which leads to null.
            return method.invoke(object, params);

        } catch (NoSuchMethodException e) {
            DLOG.i("reflect", "method " + methodName + " not found in " + object.getClass().
                    getName());
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 反射获取某个对象的成员变量值
     *
     * @param object    对象
     * @param fieldName 成员变量名
     * @return
     */
    public static Object getFieldValue(Object object, String fieldName) {
        if (object == null || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        Class clazz = object.getClass();
        // Walks from the runtime class up through its superclasses, stopping before Object, so a
        // private field declared in a parent is found; the first class that declares the name
        // wins, so a subclass field hides a parent field of the same name.
        while (clazz != Object.class) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                // A field whose value is null returns null just as a missing field does.
                return field.get(object);
            } catch (Exception e) {
                // 这里不用做处理，子类没有该字段可能对应的父类有，都没有就返回null。
            }
            clazz = clazz.getSuperclass();
        }

        DLOG.e("reflect", "get field " + fieldName + " not found in " + object.getClass()
                .getName());
        return null;

    }

    /**
     * 反射给某个对象成员变量赋值
     *
     * @param object    对象
     * @param fieldName 成员变量名
     * @param value     需要赋的值
     */
    public static void setFieldValue(Object object, String fieldName, Object value) {
        if (object == null || TextUtils.isEmpty(fieldName)) {
            return;
        }
        Class clazz = object.getClass();
        // Same upward search as getFieldValue, ending once a declaring class is written; a value
        // of the wrong type makes set throw, which is swallowed, and the search goes on into the
        // parents before logging.
        while (clazz != Object.class) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(object, value);
                return;

            } catch (Exception e) {
                // 这里不用做处理，子类没有该字段可能对应的父类有，都没有就打印日志。
            }
            clazz = clazz.getSuperclass();
        }

        DLOG.e("reflect", "set field " + fieldName + " not found in " + object.getClass()
                .getName());

    }

    public static String[] jsonStringToArray(String jsonStr, String key) {
        String results[] = null;
        try {
            // A null key means jsonStr is itself an array; otherwise it must be an object holding
            // an array under key, e.g. {"ids":[1,2]} with key ids gives ["1","2"].
            JSONArray arr = (key == null ? (new JSONArray(jsonStr))
                    : (new JSONObject(jsonStr)).getJSONArray(key));
            results = new String[arr.length()];
            for (int index = 0; index < arr.length(); index++) {
                results[index] = arr.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned when jsonStr or the keyed array cannot be parsed, so callers check for
        // null.
        return results;
    }

    public static Map<String, Object> jsonStringToMap(String jsonStr, String fields[],
                                                      String key) {
        Map<String, Object> results = (new HashMap<String, Object>());
        try {
            // Each name in fields is copied with its raw org.json value, and the first missing
            // name ends the loop, so fields {a, b} over {"a":1} give only a=1; a null fields array
            // leaves the map empty.
            JSONObject node = (key == null ? (new JSONObject(jsonStr))
                    : (new JSONObject(jsonStr)).getJSONObject(key));
            for (int index = 0; index < fields.length; index++) {
                results.put(fields[index], node.get(fields[index]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    public static List<Map<String, Object>> jsonStringToList(String jsonStr,
                                                             String fields[], String key) {
        List<Map<String, Object>> results = (new ArrayList<Map<String, Object>>());
        try {
            JSONArray arr = (key == null ? (new JSONArray(jsonStr))
                    : (new JSONObject(jsonStr)).getJSONArray(key));
            JSONObject node = null;
            for (int i = 0; i < arr.length(); i++) {
                node = arr.getJSONObject(i);
                Map<String, Object> result = new HashMap<String, Object>();
                for (int index = 0; index < fields.length; index++) {
                    // Every array element must be an object holding all the fields; the first
                    // element that fails ends the loop, and its map is dropped while the maps
                    // already added are kept.
                    result.put(fields[index], node.get(fields[index]));
                }
                results.add(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * @param obj
     * @return
     * @Description: 对象转json
     */
    public static <T> String beanToJson(T obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * @param json
     * @param cls
     * @return
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @Description: json字符串转对象
     */
    public static <T> T jsonToBean(String json, Class<T> cls)
            throws InstantiationException, IllegalAccessException {
        Gson gson = new Gson();
        // newInstance needs an accessible no-argument constructor, or the declared exceptions are
        // thrown before any parsing; the value returned is the one Gson builds.
        T t = cls.newInstance();
        t = gson.fromJson(json, cls);
        return t;
    }

    /**
     * @param json
     * @return
     * @Description: json字符串转jsonobject
     */
    public static JSONObject stringToJson(String json) {
        // Same result as stringToJSONObject without the throws clause: malformed text gives null.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static String getString(InputStream inStream) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        String result = "";
        byte[] buffer = new byte[1024];
        try {
            int len = -1;
            // Reads to end of stream, holding the whole content in memory; the stream is left open
            // for the caller to close.
            while ((len = inStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            byte[] data = bos.toByteArray();
            // Decoding the collected bytes once keeps multi-byte UTF-8 characters intact across
            // buffer reads; on an IOException the empty string is returned.
            result = new String(data, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject getJsonDataFromAssets(Context context, String path) throws Exception {
        // 先读完全部字节再解码，避免多字节字符在缓冲区边界被截断
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        InputStream myInput;
        AssetManager assetManager = context.getAssets();
        // A missing asset throws IOException and content that is not a JSON object throws
        // JSONException, both passed to the caller.
        myInput = assetManager.open(path);
        byte[] buffer = new byte[1024];
        int length = myInput.read(buffer);
        while (length != -1) {
            bos.write(buffer, 0, length);
            length = myInput.read(buffer);
        }
        myInput.close();
        return new JSONObject(new String(bos.toByteArray(), "UTF-8"));
    }

}
