package com.belveria.school.record.repository;

import java.util.List;

/**
 * Receives a raw, untyped list, so callers must cast elements themselves.
 */
public interface DataListener {
    void onResult(List datas);
}
