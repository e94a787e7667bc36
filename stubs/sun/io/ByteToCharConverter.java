/*
 * Stand-in for sun.io.ByteToCharConverter, a JDK class that no longer exists.
 * Hands the decoding on to java.nio.charset.
 */
package sun.io;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public class ByteToCharConverter {
    private final Charset charset;

    private ByteToCharConverter(Charset charset) {
        this.charset = charset;
    }

    public static ByteToCharConverter getConverter(String encoding) throws UnsupportedEncodingException {
        try {
            return new ByteToCharConverter(Charset.forName(encoding));
        } catch (IllegalArgumentException e) {
            throw new UnsupportedEncodingException(encoding);
        }
    }

    public char[] convertAll(byte[] input) {
        // Malformed bytes become replacement characters here; sun.io's convertAll threw
        // MalformedInputException.
        CharBuffer chars = charset.decode(ByteBuffer.wrap(input));
        char[] result = new char[chars.remaining()];
        chars.get(result);
        return result;
    }
}
