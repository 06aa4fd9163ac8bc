/*
 * A stateless singleton that forwards tagged log messages to LogUtil, with one method per level:
 * error, info, warn, debug and verbose. Each method wraps the caller's supplier in a lambda that
 * appends the supplied text to the builder LogUtil passes in, so the supplier runs only if and
 * when LogUtil invokes that lambda.
 */
package android.app;

import com.android.content.log.LogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdLogger {

    public static final AdLogger INSTANCE = new AdLogger();

    public final void error(String tag, Function0<String> message) {
        // Returning Unit.INSTANCE fits the Unit-returning function type; the text logged is
        // whatever the supplier returns at the moment the lambda runs.
        LogUtil.INSTANCE.e(tag, (s) -> {
            s.append(message.invoke());
            return Unit.INSTANCE;
        });
    }

    public final void info(String tag, Function0<String> message) {
        LogUtil.INSTANCE.i(tag, (s) -> {
            s.append(message.invoke());
            return Unit.INSTANCE;
        });
    }

    public final void warn(String tag, Function0<String> message) {
        LogUtil.INSTANCE.w(tag, (s) -> {
            s.append(message.invoke());
            return Unit.INSTANCE;
        });
    }

    public final void debug(String tag, Function0<String> message) {
        LogUtil.INSTANCE.d(tag, (s) -> {
            s.append(message.invoke());
            return Unit.INSTANCE;
        });
    }

    public final void verbose(String tag, Function0<String> message) {
        LogUtil.INSTANCE.v(tag, (s) -> {
            s.append(message.invoke());
            return Unit.INSTANCE;
        });
    }
}
