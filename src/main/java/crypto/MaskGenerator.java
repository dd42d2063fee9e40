/*
 * Contract for making a mask of a given length from a seed and extra input bytes.
 */
package crypto;

public interface MaskGenerator {

    byte[] mask(byte[] seed, int maskLength, byte[] otherInfo);

}
