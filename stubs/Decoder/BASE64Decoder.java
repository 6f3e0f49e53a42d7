// Stand-in for Decoder.BASE64Decoder (a copy of sun.misc's): reads Base64, line breaks and other
// non-alphabet characters skipped, done with java.util.Base64.
package Decoder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text.getBytes(StandardCharsets.US_ASCII));
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
