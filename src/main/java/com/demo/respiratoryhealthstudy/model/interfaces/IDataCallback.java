package com.demo.respiratoryhealthstudy.model.interfaces;

/**
 * Result of a data operation (database or server): one of the two methods is called once.
 */
public interface IDataCallback<T> {
    void onSuccess(T data);

    void onFailure(Throwable t);
}
