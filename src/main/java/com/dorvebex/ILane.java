package com.dorvebex;

import org.json.JSONObject;

/**
 * A lane answers the game's bridge calls. Getters return null for a key the lane does not handle,
 * so that Bridge asks the next lane; the actions do nothing by default.
 */
public interface ILane {
    default Boolean Is(String key, int intValue, String strValue) {
        return null;
    }

    default Integer get_int(String key, int intValue, String strValue) {
        return null;
    }

    default Long get_long(String key, int intValue, String strValue) {
        return null;
    }

    default Float get_float(String key, int intValue, String strValue) {
        return null;
    }

    default Double get_double(String key, int intValue, String strValue) {
        return null;
    }

    default String get_string(String key, int intValue, String strValue) {
        return null;
    }

    default Object get_object(String key, int intValue, String strValue) {
        return null;
    }

    default Boolean open(String key, String strValue, int intValue) {
        return null;
    }

    default void set(String key, int intValue, boolean boolValue, String strValue, Object objValue) {
    }

    default void Do(String key, int intValue, boolean boolValue, String strValue) {
    }

    default void on(String key, int intValue, String strValue) {
    }

    default void makeJson(JSONObject json) {
    }
}
