package com.belveria.school.record.view;

/**
 * Called by AnimationView when its loading animation runs out of time.
 */
public interface AnimListener {
    void result();
}
