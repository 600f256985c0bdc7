package com.belveria.school.record.repository;

import java.util.List;

/**
 * Receives a list. Raw uses get an untyped list, so those callers must cast elements themselves.
 */
public interface DataListener<T extends List> {
    void onResult(T datas);
}
