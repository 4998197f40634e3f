package app.text;

import D2.n_2;

import okio.f_2;

public abstract class BufferLines {
   private static final byte[] hexDigits = okio.b_2.a("0123456789abcdef");

   // Reads the line that ends at newline and skips its terminator ("\n" or "\r\n").
   public static final String readUtf8Line(f_2 buffer, long newline) {
      n_2.g(buffer, "$this$readUtf8Line");
      String line;
      // The > 0 guard avoids reading index -1. Example: "ab\r\n" with newline 3 returns "ab" and
      // drops two bytes.
      if (newline > 0L) {
         long beforeNewline = newline - 1L;
         if (buffer.m(beforeNewline) == (byte)13) {
            line = buffer.j0(beforeNewline);
            buffer.P(2L);
            return line;
         }
      }
      line = buffer.j0(newline);
      buffer.P(1L);
      return line;
   }

   public BufferLines() {
   }

   public static final byte[] getHexDigits() {
      return hexDigits;
   }
}
