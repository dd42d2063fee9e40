/*
 * Sink wrapper that passes writes, flushes and closes to the wrapped sink, catching any
 * IOException from them, marking the sink as failed and handing the exception to the callback
 * instead of throwing it.
 */
package io.diskcache;

import java.io.EOFException;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import qb2.Sink;
import qb2.g;
import qb2.n_2;

/**
 * A sink that hands I/O failures to a callback instead of throwing them;
 * once a failure has occurred, further writes are skipped.
 */
public final class FaultTolerantSink extends n_2 {
    @NotNull
    public final Function1<IOException, Unit> onException;
    public boolean hasErrors = false;

    public FaultTolerantSink(@NotNull Sink delegate, @NotNull Function1<IOException, Unit> onException) {
        super(delegate);
        this.onException = onException;
    }

    @Override
    public void write(@NotNull g source, long byteCount)
            throws EOFException {
        // After a failure the bytes are still consumed from the source, so callers see byteCount
        // bytes taken even though nothing reaches the delegate.
        if (hasErrors) {
            source.skip(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (IOException e) {
            // The flag is set before the callback so later writes are dropped even if the callback
            // returns normally.
            hasErrors = true;
            onException.invoke(e);
        }
    }

    @Override
    public void flush() {
        try {
            super.flush();
        } catch (IOException e) {
            hasErrors = true;
            onException.invoke(e);
        }
    }

    @Override
    public void close() {
        try {
            super.close();
        } catch (IOException e) {
            hasErrors = true;
            onException.invoke(e);
        }
    }
}
