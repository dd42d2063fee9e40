// Stand-in for Splunk RUM's SplunkSpanDataModifier (com.splunk:splunk-otel-android): not served
// here. Only the attribute key the tree's com.splunk.rum files read.
package com.splunk.rum;

import io.opentelemetry.api.common.AttributeKey;

final class SplunkSpanDataModifier {

    static final AttributeKey<String> SPLUNK_OPERATION_KEY = AttributeKey.stringKey("splunk.operation");

    private SplunkSpanDataModifier() {
    }
}
