/*
 * Reads a line out of an okio Buffer up to a known newline offset, and holds the lowercase hex
 * digits as UTF-8 bytes.
 */
package app.text;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;

import java.io.EOFException;

public abstract class BufferLines {
   private static final byte[] hexDigits = okio._JvmPlatformKt.asUtf8ToByteArray("0123456789abcdef");

   // Reads the line that ends at newline and skips its terminator ("\n" or "\r\n").
   public static final String readUtf8Line(Buffer buffer, long newline) throws EOFException {
      Intrinsics.checkNotNullParameter(buffer, "$this$readUtf8Line");
      String line;
      if (newline > 0L) {
         long beforeNewline = newline - 1L;
         // For "ab\r\n" with newline 3, byte 2 is '\r', so "ab" is read and two bytes are skipped;
         // at offset 0 no '\r' check runs.
         if (buffer.getByte(beforeNewline) == '\r') {
            line = buffer.readUtf8(beforeNewline);
            buffer.skip(2L);
            return line;
         }
      }
      line = buffer.readUtf8(newline);
      buffer.skip(1L);
      return line;
   }

   public BufferLines() {
   }

   public static final byte[] getHexDigits() {
      return hexDigits;
   }
}
