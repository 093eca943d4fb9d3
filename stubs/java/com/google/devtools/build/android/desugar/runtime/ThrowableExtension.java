// Stand-in for the desugar runtime's ThrowableExtension (added by Android's desugar tool, not a published artifact).
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
