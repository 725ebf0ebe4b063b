/*
 * The private constructor means getInstance returns the only instance; the class holds no state of
 * its own.
 */
package com.demo.respiratoryhealthstudy.account.model;

/**
 * 静态内部类持有单例，首次调用 getInstance() 时才创建实例。
 */

public class SingletonHolder {
    private SingletonHolder() {}

    public static SingletonHolder getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        /**
         * The JVM initializes InstanceHolder once, so concurrent first calls still get one
         * instance.
         */
        private static final SingletonHolder instance = new SingletonHolder();
    }
}
