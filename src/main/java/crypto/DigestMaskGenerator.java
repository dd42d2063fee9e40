/*
 * Builds a mask by hashing, for each counter from 1 up to the number of rounds needed, the counter
 * bytes followed by Z and outputEncoding. It joins the digests and cuts the result to maskLength /
 * 8 bytes. The public hashLength and digest fields must be set before mask is called, and one
 * MessageDigest is reused for every round.
 */
package crypto;

import byteutil.ByteArrays;

import logging.Logs;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

public final class DigestMaskGenerator implements MaskGenerator {

    public int hashLength;
    public MessageDigest digest;

    static {
        Logs.forClass(DigestMaskGenerator.class);
    }

    @Override
    public final byte[] mask(byte[] Z, int maskLength, byte[] outputEncoding) {

        // For example, maskLength 512 with hashLength 256 gives ceil(2.0) = 2 rounds and a
        // dataLength of 64.
        int hashesNeeded = (int) Math.ceil((float) maskLength / hashLength);
        ByteArrayOutputStream outBytes = new ByteArrayOutputStream();

        for (int count = 1; count <= hashesNeeded; count++) {

            byte[] H = ByteArrays.fromInt(count);
            MessageDigest instance = this.digest;

            instance.update(H);
            instance.update(Z);
            instance.update(outputEncoding);

            // digest() resets the MessageDigest, so each round and each later call starts from a
            // fresh state.
            byte[] b = instance.digest();
            outBytes.write(b, 0, b.length);
        }
        int dataLength = maskLength / 8;
        byte[] output = outBytes.toByteArray();

        // When the joined length already equals dataLength, the array is returned as it is.
        return (output.length != dataLength) ? ByteArrays.copyRange(0, dataLength, output) : output;
    }
}
