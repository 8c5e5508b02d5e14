/*
 * Deep-copies a Map or a Session by writing it with Java serialization to an in-memory byte array
 * and reading it straight back, so nested values in the copy are independent of the original.
 * Every reachable key, value and field must be Serializable; otherwise the exception is printed
 * and null is returned. A null input also comes back as null, so callers cannot tell failure from
 * null. The emptiness checks treat null as empty.
 */
package com.pelrotia.matchmaker.util;

import com.pelrotia.matchmaker.hongniang.im.beans.Session;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * Map 深拷贝
 */
public class MapUtils {
    /**
     * 深拷贝Map
     * 
     * @param map 要拷贝的Map
     * @return 拷贝结果，失败时返回null
     */
    public static <T> Map deepCopyMap(Map map) {
        Object dest = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(map);
            out.close();
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut
                    .toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            // The stream is in memory, so failures here are serialization problems such as
            // NotSerializableException or a missing class.
            dest = in.readObject();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("MapUtil::::" + e.getMessage());
        }
        return (Map) dest;
    }

    public static Session deepCopySession(Session map) {
        Session dest = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(map);
            out.close();
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut
                    .toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            dest = (Session) in.readObject();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("MapUtil::::" + e.getMessage());
        }
        return dest;
    }
    public static boolean isMapEmpty(Map<?, ?> map) {
        // Null and size zero both count as empty; isMapNotEmpty negates this and isNotEmpty
        // delegates to it.
        return (map == null || map.size() == 0);
    }

    public static boolean isMapNotEmpty(Map<?, ?> map) {
        return !isMapEmpty(map);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return isMapNotEmpty(map);
    }
}
