package com.splunk.rum;

import zipkin2.Span;
import zipkin2.internal.JsonCodec;
import zipkin2.internal.V2SpanWriter;
import zipkin2.internal.WriteBuffer;
import zipkin2.reporter.BytesEncoder;
import zipkin2.reporter.Encoding;

import java.nio.charset.StandardCharsets;

class CustomZipkinEncoder implements BytesEncoder<Span> {

  private final WriteBuffer.Writer<Span> writer = new V2SpanWriter();

  public CustomZipkinEncoder() {}

  public Encoding encoding() {
    return Encoding.JSON;
  }

  public int sizeInBytes(Span span) {
    return writer.sizeInBytes(span);
  }

  @Override
  public byte[] encode(Span span) {
    String operationName = span.tags().get(SplunkSpanDataModifier.SPLUNK_OPERATION_KEY.getKey());

    // Every exact "name":"<span.name()>" match is replaced. If the writer escapes characters in the
    // name, nothing matches and the name stays.
    byte[] encodeToBytes = JsonCodec.write(writer, span);
    // Replace the span's name in the JSON with the operation name tag
    return new String(encodeToBytes, StandardCharsets.UTF_8)
        .replace("\"name\":\"" + span.name() + "\"", "\"name\":\"" + operationName + "\"")
        .getBytes(StandardCharsets.UTF_8);
  }
}
