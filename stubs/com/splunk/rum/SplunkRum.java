// Stand-in for Splunk RUM's SplunkRum (com.splunk:splunk-otel-android): not served here. Only the
// attribute key the tree's com.splunk.rum files read.
package com.splunk.rum;

import io.opentelemetry.api.common.AttributeKey;

public final class SplunkRum {

    public static final AttributeKey<String> COMPONENT_KEY = AttributeKey.stringKey("component");

    private SplunkRum() {
    }
}
