/*
 * Interface for a cipher that is initialised for one direction, fed bytes in chunks, finished with
 * doFinal into an output buffer, and reset.
 */
package unnamed;

public interface Cipher2 {
    int doFinal(byte[] output, int offset) throws CipherException;

    int getOutputSize(int length);

    int getUpdateOutputSize(int length);

    int processBytes(int offset, int length, byte[] input, byte[] output);

    void processBlock(int offset, int length, byte[] input);

    void init(boolean forEncryption, CipherParameters parameters);

    void reset();
}
