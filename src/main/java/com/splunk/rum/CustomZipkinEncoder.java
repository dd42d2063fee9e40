package com.splunk.rum;

import Td.f;

import java.nio.charset.StandardCharsets;

class CustomZipkinEncoder implements Td.b_2<Rd.c_2> {

  /**
   * Casts and delegates. A span that is not Rd.c_2 throws ClassCastException.
   */
  public int sizeInBytes(Object span) {
    return sizeInBytes((Rd.c_2) span);
  }

  private final Sd.w_2.a_2<Rd.c_2> writer = new Sd.v_2();

  public CustomZipkinEncoder() {}

  public f encoding() {
    return f.JSON;
  }

  public int sizeInBytes(Rd.c_2 span) {
    return writer.sizeInBytes(span);
  }

  @Override
  public byte[] encode(Rd.c_2 span) {
    String operationName = span.m.get(SplunkSpanDataModifier.SPLUNK_OPERATION_KEY.getKey());

    // Every exact "name":"<span.e>" match is replaced. If the writer escapes characters in the
    // name, nothing matches and the name stays.
    byte[] encodeToBytes = Sd.b_2.a(writer, span);
    // Replace the span's name in the JSON with the operation name tag
    return new String(encodeToBytes, StandardCharsets.UTF_8)
        .replace("\"name\":\"" + span.e + "\"", "\"name\":\"" + operationName + "\"")
        .getBytes(StandardCharsets.UTF_8);
  }
}
