package android.app;

import kotlin.text.StringsKt;

public final class NumberConverter {
    public static final double toDouble(Object $this$toDouble) {
        if ($this$toDouble instanceof Double)
            return ((Number) $this$toDouble).doubleValue();

        return toDoubleOrZero(StringsKt.toDoubleOrNull(($this$toDouble instanceof String) ? ((String) $this$toDouble) : String.valueOf($this$toDouble)));
    }

    public static final double toDoubleOrZero(Double $this$toDoubleOrZero) {
        return $this$toDoubleOrZero != null ? $this$toDoubleOrZero : 0.0d;
    }
}
