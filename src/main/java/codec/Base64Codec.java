package codec;

import app.codec.BaseNCodec;
import lang.StringUtil;

import java.nio.charset.StandardCharsets;

/**
 * Base64 (RFC 4648) on top of {@link BaseNCodec}: the standard alphabet with '=' padding, or the URL-safe
 * alphabet without padding. Encoded output is split into lines of lineLength characters when lineLength is
 * positive and a line separator is given. Decoding accepts both alphabets and skips every other character
 * (line breaks, spaces); it stops at the first '='.
 */
public class Base64Codec extends BaseNCodec {
    private static final byte[] CHUNK_SEPARATOR = {'\r', '\n'};

    private static final byte[] STANDARD_ENCODE_TABLE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(StandardCharsets.US_ASCII);

    private static final byte[] URL_SAFE_ENCODE_TABLE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes(StandardCharsets.US_ASCII);

    private static final byte PAD = '=';

    private static final int MASK_6BITS = 0x3f;

    /** Value of each base64 character in either alphabet; -1 for characters that are skipped. */
    private static final byte[] DECODE_TABLE = new byte[123];

    static {
        java.util.Arrays.fill(DECODE_TABLE, (byte) -1);
        for (int i = 0; i < 64; i++) {
            DECODE_TABLE[STANDARD_ENCODE_TABLE[i]] = (byte) i;
            DECODE_TABLE[URL_SAFE_ENCODE_TABLE[i]] = (byte) i;
        }
    }

    private final byte[] encodeTable;

    /** Separator written after each full line; null when lines are not split. */
    private final byte[] lineSeparator;

    /** Room one encoded block may need: four characters plus a line separator. */
    private final int encodeSize;

    /**
     * Standard alphabet, lines of lineLength characters separated by CRLF (no splitting when not positive).
     */
    public Base64Codec(final int lineLength) {
        this(lineLength, CHUNK_SEPARATOR, false);
    }

    public Base64Codec(final int lineLength, final byte[] lineSeparator, final boolean urlSafe) {
        super(lineLength, lineSeparator == null ? 0 : lineSeparator.length);
        if (this.lineLength > 0) {
            this.lineSeparator = lineSeparator.clone();
            this.encodeSize = 4 + lineSeparator.length;
        } else {
            this.lineSeparator = null;
            this.encodeSize = 4;
        }
        this.encodeTable = urlSafe ? URL_SAFE_ENCODE_TABLE : STANDARD_ENCODE_TABLE;
    }

    /**
     * Decodes base64 text (either alphabet); null or empty text is returned as it is.
     */
    public byte[] decode(final String text) {
        final byte[] in = StringUtil.getBytes(text, "UTF-8");
        if (in == null || in.length == 0) {
            return in;
        }
        final Context2 context = new Context2();
        decode(in, in.length, context);
        decode(in, -1, context);
        final byte[] result = new byte[context.pos];
        readResults(result, result.length, context);
        return result;
    }

    /**
     * Encodes the bytes as base64 text; null gives null, an empty array an empty string.
     */
    public String encodeToString(final byte[] data) {
        if (data == null) {
            return null;
        }
        if (data.length == 0) {
            return "";
        }
        final Context2 context = new Context2();
        encode(data, data.length, context);
        encode(data, -1, context);
        final byte[] result = new byte[context.pos - context.readPos];
        readResults(result, result.length, context);
        return new String(result, StandardCharsets.UTF_8);
    }

    @Override
    public void encode(final byte[] in, final int inAvail, final Context2 context) {
        if (context.eof) {
            return;
        }
        if (inAvail < 0) {
            // End of input: write out the one or two bytes still held, then end the last line.
            context.eof = true;
            if (context.modulus == 0 && lineLength == 0) {
                return;
            }
            final byte[] buffer = ensureBufferSize(encodeSize, context);
            final int savedPos = context.pos;
            switch (context.modulus) {
                case 1:
                    buffer[context.pos++] = encodeTable[(context.ibitWorkArea >> 2) & MASK_6BITS];
                    buffer[context.pos++] = encodeTable[(context.ibitWorkArea << 4) & MASK_6BITS];
                    if (encodeTable == STANDARD_ENCODE_TABLE) {
                        buffer[context.pos++] = PAD;
                        buffer[context.pos++] = PAD;
                    }
                    break;
                case 2:
                    buffer[context.pos++] = encodeTable[(context.ibitWorkArea >> 10) & MASK_6BITS];
                    buffer[context.pos++] = encodeTable[(context.ibitWorkArea >> 4) & MASK_6BITS];
                    buffer[context.pos++] = encodeTable[(context.ibitWorkArea << 2) & MASK_6BITS];
                    if (encodeTable == STANDARD_ENCODE_TABLE) {
                        buffer[context.pos++] = PAD;
                    }
                    break;
                default:
                    break;
            }
            context.currentLinePos += context.pos - savedPos;
            if (lineLength > 0 && context.currentLinePos > 0) {
                System.arraycopy(lineSeparator, 0, buffer, context.pos, lineSeparator.length);
                context.pos += lineSeparator.length;
            }
        } else {
            for (int i = 0; i < inAvail; i++) {
                final byte[] buffer = ensureBufferSize(encodeSize, context);
                context.modulus = (context.modulus + 1) % 3;
                context.ibitWorkArea = (context.ibitWorkArea << 8) + (in[i] & 0xff);
                if (context.modulus == 0) {
                    // Three bytes in, four characters out.
                    buffer[context.pos++] = encodeTable[(context.ibitWorkArea >> 18) & MASK_6BITS];
                    buffer[context.pos++] = encodeTable[(context.ibitWorkArea >> 12) & MASK_6BITS];
                    buffer[context.pos++] = encodeTable[(context.ibitWorkArea >> 6) & MASK_6BITS];
                    buffer[context.pos++] = encodeTable[context.ibitWorkArea & MASK_6BITS];
                    context.currentLinePos += 4;
                    if (lineLength > 0 && lineLength <= context.currentLinePos) {
                        System.arraycopy(lineSeparator, 0, buffer, context.pos, lineSeparator.length);
                        context.pos += lineSeparator.length;
                        context.currentLinePos = 0;
                    }
                }
            }
        }
    }

    @Override
    public void decode(final byte[] in, final int inAvail, final Context2 context) {
        if (context.eof) {
            return;
        }
        if (inAvail < 0) {
            context.eof = true;
        }
        for (int i = 0; i < inAvail; i++) {
            final byte[] buffer = ensureBufferSize(3, context);
            final byte b = in[i];
            if (b == PAD) {
                context.eof = true;
                break;
            }
            if (b >= 0 && b < DECODE_TABLE.length) {
                final int result = DECODE_TABLE[b];
                if (result >= 0) {
                    context.modulus = (context.modulus + 1) % 4;
                    context.ibitWorkArea = (context.ibitWorkArea << 6) + result;
                    if (context.modulus == 0) {
                        // Four characters in, three bytes out.
                        buffer[context.pos++] = (byte) ((context.ibitWorkArea >> 16) & 0xff);
                        buffer[context.pos++] = (byte) ((context.ibitWorkArea >> 8) & 0xff);
                        buffer[context.pos++] = (byte) (context.ibitWorkArea & 0xff);
                    }
                }
            }
        }
        // At the end, two or three characters left over carry one or two more bytes; a single one
        // carries too few bits for a byte and is dropped.
        if (context.eof && context.modulus != 0) {
            final byte[] buffer = ensureBufferSize(3, context);
            switch (context.modulus) {
                case 2:
                    context.ibitWorkArea = context.ibitWorkArea >> 4;
                    buffer[context.pos++] = (byte) (context.ibitWorkArea & 0xff);
                    break;
                case 3:
                    context.ibitWorkArea = context.ibitWorkArea >> 2;
                    buffer[context.pos++] = (byte) ((context.ibitWorkArea >> 8) & 0xff);
                    buffer[context.pos++] = (byte) (context.ibitWorkArea & 0xff);
                    break;
                default:
                    break;
            }
            context.modulus = 0;
        }
    }
}
