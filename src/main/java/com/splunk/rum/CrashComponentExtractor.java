/*
 * Sets the component attribute on crash reports: the first report an instance handles is labelled
 * crash and every later one is labelled error.
 */
package com.splunk.rum;

import io.opentelemetry.android.instrumentation.crash.CrashDetails;
import io.opentelemetry.api.common.AttributesBuilder;
import io.opentelemetry.context.Context;
import io.opentelemetry.instrumentation.api.instrumenter.AttributesExtractor;

import java.util.concurrent.atomic.AtomicBoolean;

final class CrashComponentExtractor implements AttributesExtractor<CrashDetails, Void> {

    /**
     * Shared by all calls on this instance and never reset, so only one crash label is ever given
     * per instance.
     */
    private final AtomicBoolean crashHappened = new AtomicBoolean(false);

    public CrashComponentExtractor() {}

    @Override
    public void onStart(AttributesBuilder attributes, Context parentContext, CrashDetails request) {
        String component;

        // Only the caller that flips false to true succeeds, even under concurrent calls; for
        // example, two reports give crash and then error.
        if (crashHappened.compareAndSet(false, true)) {
            component = "crash";
        } else {
            component = "error";
        }

        attributes.put(SplunkRum.COMPONENT_KEY, component);
    }

    /**
     * No attributes are added when the report ends.
     */
    @Override
    public void onEnd(
            AttributesBuilder attributes,
            Context context,
            CrashDetails request,
            Void response,
            Throwable error) {}
}
