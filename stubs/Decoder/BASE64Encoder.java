// Stand-in for Decoder.BASE64Encoder (a copy of sun.misc's): Base64 in lines of 76 characters,
// each ending with "\n", done with java.util.Base64.
package Decoder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BASE64Encoder {

    public String encodeBuffer(byte[] bytes) {
        String text = new String(Base64.getMimeEncoder(76, new byte[]{'\n'}).encode(bytes), StandardCharsets.US_ASCII);
        return text.isEmpty() ? text : text + "\n";
    }
}
