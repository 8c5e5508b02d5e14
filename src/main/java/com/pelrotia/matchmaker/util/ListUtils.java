/*
 * Null-safe list helpers: checks for emptiness and size that treat null as empty, a deep copy made
 * by serialising a list and reading it back, and splitting a list into fixed-size groups.
 */
package com.pelrotia.matchmaker.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    /*深拷贝*/
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        // Round-trips the list through Java serialisation, so the list and every element must be
        // Serializable or writeObject throws; the copy holds newly read objects rather than the
        // originals.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);

        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        return (List<T>) in.readObject();
    }

    public static boolean isEmpty(List list){
        return list == null || list.size() == 0;
    }
    public static boolean isNotEmpty(List list){
        return !isEmpty(list);
    }
    public static int getSize(List list){
        return list == null ? 0 : list.size();
    }
    public static <T> List<List<T>> partition(List<T> list, int size) {
        if (isEmpty(list)) return new ArrayList<>();
        int listSize = list.size();
        // 向上取整得到分组数
        int partitionCount = (listSize + size - 1) / size;
        List<List<T>> partitions = new ArrayList<>(partitionCount);
        int index = 0;
        while(index < partitionCount) {
            int startIndex = index * size;
            index++;
            // Each group is a subList view of the input, so the groups stay backed by the original
            // list.
            partitions.add(list.subList(startIndex, Math.min(index * size, listSize)));
        }
        return partitions;
    }
}
