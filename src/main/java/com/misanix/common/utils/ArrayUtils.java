/*
 * Static helpers that join two arrays into a new one holding the first array's elements followed
 * by the second's, with overloads for object, byte and int arrays, plus a wrapper that views a
 * byte array as a List.
 */
package com.misanix.common.utils;

import com.google.common.primitives.Bytes;

import java.lang.reflect.Array;
import java.util.List;

/**
 * 数组工具类
 * Array utils
 */

public abstract class ArrayUtils {
    /**
     * 合并两个数组
     *
     * @param clazz Class
     * @param array1 数组一
     * @param array2 数组二
     * @param <T> 泛型
     * @return 组合数组
     */
    public static <T> T[] mergeArray(Class<T> clazz, T[] array1, T[] array2) {
        // Array.newInstance creates an array whose runtime component type is clazz, because a
        // generic T[] cannot be built with new; clazz must match or be a supertype of the elements
        // being copied.
        @SuppressWarnings("unchecked")
        T[] array3 = (T[]) Array.newInstance(clazz, array1.length + array2.length);
        System.arraycopy(array1, 0, array3, 0, array1.length);
        System.arraycopy(array2, 0, array3, array1.length, array2.length);
        return array3;
    }

    /**
     * 转成list
     */
    public static List<Byte> toList(byte[] array){
        // Guava's Bytes.asList gives a fixed-size list backed by the array, so writes through
        // either side show in the other.
        return Bytes.asList(array);
    }

    public static byte[] mergeArray(byte[] array1, byte[] array2){
        // A null argument throws NullPointerException when its length is read.
        byte[] array3 = new byte[array1.length + array2.length];
        System.arraycopy(array1, 0, array3, 0, array1.length);
        System.arraycopy(array2, 0, array3, array1.length, array2.length);
        return array3;
    }

    public static int[] mergeArray(int[] array1, int[] array2){
        int[] array3 = new int[array1.length + array2.length];
        System.arraycopy(array1, 0, array3, 0, array1.length);
        System.arraycopy(array2, 0, array3, array1.length, array2.length);
        return array3;
    }
}
