package com.android.promotion;

import android.os.Bundle;

/** Builds the bundle a task reports for an amount, or null while there is nothing to report. */
public interface BundleBuilder<A, B> {
    Bundle build(PromotionTask task, A amount, B event);
}
