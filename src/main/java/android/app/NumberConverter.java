package android.app;

import kotlin.text.StringsKt;

public final class NumberConverter {
    public static final double toDouble(Object value) {
        if (value instanceof Double)
            return ((Number) value).doubleValue();

        return toDoubleOrZero(StringsKt.toDoubleOrNull((value instanceof String) ? ((String) value) : String.valueOf(value)));
    }

    public static final double toDoubleOrZero(Double value) {
        return value != null ? value : 0.0d;
    }
}
