package android.app;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class MainScope implements CoroutineScope {
    public static final MainScope INSTANCE = new MainScope();

    @Override
    public CoroutineContext getCoroutineContext() {
        return Dispatchers.getMain().getImmediate();
    }
}
