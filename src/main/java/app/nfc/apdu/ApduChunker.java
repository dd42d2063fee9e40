/*
 * Slices a command payload into successive pieces of up to 59 bytes and frames each piece as a
 * command APDU; the caller keeps calling nextChunk, and the done flag is set from outside once the
 * exchange ends.
 */
package app.nfc.apdu;

import android.nfc.tech.IsoDep;

import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Splits command data into chunks of at most 59 bytes.
 */
@Instrumented
public final class ApduChunker {
    
    public final byte[] data;
    public int offset;
    public boolean done;
    
    /**
     * The tag and instruction arguments are not stored; only the payload is kept, read from offset
     * zero.
     */
    public ApduChunker(IsoDep tag, byte instruction, byte[] data) {
        this.data = data;
        this.offset = 0;
        this.done = false;
    }
    
    /**
     * Wraps the instruction and the optional data into a command APDU.
     */
    public static byte[] buildCommand(byte instruction, byte[] data) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(0x90);
        stream.write(instruction);
        stream.write(0x00);
        stream.write(0x00);
        // Null or empty data leaves out both the length byte and the payload, giving a five-byte
        // frame.
        if (data != null && data.length > 0) {
            stream.write((byte) data.length);
            stream.write(data);
        }
        stream.write(0x00);
        return stream.toByteArray();
    }
    
    /**
     * Returns the next chunk for processing
     */
    public final byte[] nextChunk() {
        if (data == null) {
            return null;
        }
        
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int remaining = data.length - offset;
        // Example: with 130 bytes, successive calls return bytes 0–58, then 59–117, then the last
        // 12, as offset moves 0, 59, 118.
        stream.write(data, offset, Math.min(remaining, 59));
        
        offset += 59;
        return stream.toByteArray();
    }
}
