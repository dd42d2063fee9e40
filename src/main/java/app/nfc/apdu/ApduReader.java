/*
 * Runs one command exchange with an ISO-DEP tag: it sends the first framed chunk, then loops on
 * each response, collecting its data bytes and answering a 0xAF status with a continuation frame
 * until a zero status ends the loop. SW1 must be 0x91, and each other SW2 value is turned into an
 * exception. The ApduChunker supplies outgoing chunks and holds the done flag that stops the loop.
 */
package app.nfc.apdu;

import android.nfc.tech.IsoDep;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;

import apduexceptions.ApduCardException;
import apduexceptions.ApduException;
import apduexceptions.ApduStatusException;

public final class ApduReader {
	public static final byte[] zeroKey = new byte[] { 0, 0, 0, 0, 0, 0 };
	public final IsoDep tag;
	
	public ApduReader(IsoDep tag) {
		this.tag = tag;
	}
	
	public final byte[] exchange(byte command, byte[] parameters) throws ApduException, IOException {
		ApduChunker chunker = new ApduChunker(tag, command, parameters);
		ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
		// The first frame carries up to 59 bytes of the parameters; null parameters give a frame
		// without data.
		byte[] command_bytes = ApduChunker.buildCommand(command, chunker.nextChunk());
		byte[] result = tag.transceive(command_bytes);
		do {
			// A response shorter than two bytes is treated as SW1 of zero, so it fails here before
			// the write below could use a negative length.
			if (((result.length < 2) ? 0 : result[result.length - 2]) != (byte) 0x91) {
				throw new ApduStatusException("Invalid APDU response code",
						((result.length < 2) ? 0 : result[result.length - 2]));
			}
			
			// Only the bytes before the two status bytes are kept, so data spread over
			// continuation responses is joined in the order received.
			dataStream.write(result, 0, result.length - 2);
			byte sw2 = result[result.length - 1];
			switch (sw2) {
				case (byte) 0xAF: /* more data */
					// Continuation frames use instruction 0xAF; only for command 0x3D do they
					// carry the next payload chunk, otherwise they carry no data.
					command_bytes = ApduChunker.buildCommand((byte) 0xAF, command == 0x3D ? chunker.nextChunk() : null);
					result = tag.transceive(command_bytes);
					break;
				case 0: /* success */
					// Setting the chunker's flag is the loop's only exit other than an exception.
					chunker.done = true;
					break;
				case (byte) 0x9D: /* permission denied */
					throw new ApduStatusException("Permission denied", (byte) 0x9D);
				case (byte) 0x9E: /* command parameters error */
					throw new ApduStatusException("Command parameter error", (byte) 0x9E);
				case (byte) 0xA0: /* application not found */
					throw new ApduStatusException("Application not found", (byte) 0xA0);
				case (byte) 0xA1: /* application internal error */
					throw new ApduStatusException("Application internal error", (byte) 0xA1);
				case (byte) 0xAE:
					throw new ApduCardException();
				case (byte) 0xBE: /* read request boundary error */
					throw new ApduStatusException("Read request boundary error", (byte) 0xBE);
				case (byte) 0xC1: /* PICC Internal Error */
					throw new ApduStatusException("PICC internal error", (byte) 0xC1);
				case (byte) 0xCA: /* previous command aborted */
					throw new ApduStatusException("Previous command aborted", (byte) 0xCA);
				case (byte) 0xCD: /* PICC disabled */
					throw new ApduStatusException("PICC disabled", (byte) 0xCD);
				case 0x1C: /* illegal command */
					throw new ApduStatusException("Illegal command: 0x"
							+ Integer.toHexString(0xFF & command).toUpperCase(Locale.US), (byte) 0x1C);
				case 0x40: /* no such key */
					throw new ApduCardException("No such key");
				case 0x7E: /* command length error */
					throw new ApduStatusException("Command length error", (byte) 0x7E);
				case (byte) 0xF0: /* file not found */
					throw new ApduStatusException("File not found", (byte) 0xF0);
				case (byte) 0xF1: /* file integrity error (and file disabled) */
					throw new ApduStatusException("File integrity error (and file disabled)", (byte) 0xF1);
				default: /* other */
					throw new ApduStatusException("Unknown status code", sw2);
			}
		} while (!chunker.done);
		
		return dataStream.toByteArray();
	}
}
