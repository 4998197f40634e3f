/*
 * Counts how many UTF-16 chars the first code points of a UTF-8 byte array need, turns single hex
 * digit characters into values, and appends a ByteString's bytes to an okio Buffer. utf8CharCount
 * and parseHexDigit are public wrappers over private methods that hold the logic. The counter
 * walks the bytes once, decoding one code point per step and checking it before counting it.
 */
package app.text;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;
import okio.ByteString;

public abstract class Utf8Codec {
   private static final char[] hexDigitChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

   /**
    * Returns the shared array itself, so a caller that writes into it changes it for every other
    * caller.
    */
   public static final char[] getHexDigitChars() {
      return hexDigitChars;
   }

   /**
    * endIndex counts code points, not bytes; when it is negative or not less than the number of
    * code points, the count for the whole array comes back.
    */
   public static final int utf8CharCount(byte[] bytes, int endIndex) {
      return countCharsInUtf8(bytes, endIndex);
   }

   public static final int parseHexDigit(char digit) {
      return decodeHexDigit(digit);
   }

   // UTF-16 length of the code points before endIndex, or -1 when a control
   // character, U+FFFD or a malformed sequence comes before endIndex is reached.
   private static final int countCharsInUtf8(byte[] bytes, int endIndex) {
      int length = bytes.length;
      // byteIndex walks the bytes, codePointIndex counts decoded code points, and charCount sums
      // their UTF-16 lengths.
      int byteIndex = 0;
      int charCount = 0;
      int codePointIndex = 0;
      while (byteIndex < length) {
         byte first = bytes[byteIndex];
         if (first >= 0) {
            int nextCodePointIndex = codePointIndex + 1;
            // The endIndex check comes before any validation, so a bad code point sitting exactly
            // at endIndex does not cause -1.
            if (codePointIndex == endIndex) {
               return charCount;
            }
            // Control characters 0 to 31 other than LF (10) and CR (13), and 127 to 159, are
            // rejected; LF and CR are counted like other characters.
            if (first != 10 && first != 13 && (first >= 0 && 31 >= first || 127 <= first && 159 >= first) || first == 65533) {
               return -1;
            }
            // A code point at or above 0x10000 takes a surrogate pair, so it adds 2; every other
            // one adds 1.
            charCount += first < 65536 ? 1 : 2;
            byteIndex++;
            // consume the following run of single-byte characters
            while (true) {
               codePointIndex = nextCodePointIndex;
               if (byteIndex >= length) {
                  break;
               }
               byte next = bytes[byteIndex];
               if (next < 0) {
                  break;
               }
               byteIndex++;
               nextCodePointIndex = codePointIndex + 1;
               if (codePointIndex == endIndex) {
                  return charCount;
               }
               if (next != 10 && next != 13 && (next >= 0 && 31 >= next || 127 <= next && 159 >= next) || next == 65533) {
                  return -1;
               }
               charCount += next < 65536 ? 1 : 2;
            }
            continue;
         }
         // A sign-extended lead byte 110xxxxx shifted right by 5 gives -2, which selects a
         // two-byte sequence; 1110xxxx shifted by 4 and 11110xxx shifted by 3 select the three-
         // and four-byte forms below.
         if (first >> 5 == -2) {
            int secondIndex = byteIndex + 1;
            // A sequence cut off by the end of the array gives -1 unless endIndex has already been
            // reached.
            if (length <= secondIndex) {
               if (codePointIndex == endIndex) {
                  return charCount;
               }
               return -1;
            }
            byte second = bytes[secondIndex];
            // Each continuation byte must have the form 10xxxxxx.
            if ((second & 0xc0) == 128) {
               // XOR against the sign-extended bytes cancels the marker bits: C3 A9 gives 0xE9
               // (é).
               int codePoint = first << 6 ^ (second ^ 0xf80);
               // A value below 0x80 is an overlong encoding of an ASCII character and is rejected.
               if (codePoint < 128) {
                  if (codePointIndex == endIndex) {
                     return charCount;
                  }
                  return -1;
               }
               int nextCodePointIndex = codePointIndex + 1;
               if (codePointIndex == endIndex) {
                  return charCount;
               }
               if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint) || codePoint == 65533) {
                  return -1;
               }
               charCount += codePoint < 65536 ? 1 : 2;
               byteIndex += 2;
               codePointIndex = nextCodePointIndex;
               continue;
            }
            if (codePointIndex == endIndex) {
               return charCount;
            }
            return -1;
         }
         int nextCodePointIndex;
         if (first >> 4 == -2) {
            int thirdIndex = byteIndex + 2;
            if (length <= thirdIndex) {
               if (codePointIndex == endIndex) {
                  return charCount;
               }
               return -1;
            }
            byte second = bytes[byteIndex + 1];
            if ((second & 0xc0) != 128) {
               if (codePointIndex == endIndex) {
                  return charCount;
               }
               return -1;
            }
            byte third = bytes[thirdIndex];
            if ((third & 0xc0) != 128) {
               if (codePointIndex == endIndex) {
                  return charCount;
               }
               return -1;
            }
            int codePoint = first << 12 ^ (third ^ 0xfffe1f80 ^ second << 6);
            // Below 0x800 a three-byte form is overlong.
            if (codePoint < 2048) {
               if (codePointIndex == endIndex) {
                  return charCount;
               }
               return -1;
            }
            // Code points 0xD800 to 0xDFFF are surrogates and may not be encoded directly.
            if (55296 <= codePoint && 57343 >= codePoint) {
               if (codePointIndex == endIndex) {
                  return charCount;
               }
               return -1;
            }
            nextCodePointIndex = codePointIndex + 1;
            if (codePointIndex == endIndex) {
               return charCount;
            }
            if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint) || codePoint == 65533) {
               return -1;
            }
            charCount += codePoint < 65536 ? 1 : 2;
            byteIndex += 3;
         } else {
            // The byte fits none of the lead forms, for example a stray continuation byte
            // 10xxxxxx, so it gives -1.
            if (first >> 3 != -2) {
               if (codePointIndex == endIndex) {
                  return charCount;
               }
               return -1;
            }
            int fourthIndex = byteIndex + 3;
            if (length <= fourthIndex) {
               if (codePointIndex == endIndex) {
                  return charCount;
               }
               return -1;
            }
            byte second = bytes[byteIndex + 1];
            if ((second & 0xc0) != 128) {
               if (codePointIndex == endIndex) {
                  return charCount;
               }
               return -1;
            }
            byte third = bytes[byteIndex + 2];
            if ((third & 0xc0) != 128) {
               if (codePointIndex == endIndex) {
                  return charCount;
               }
               return -1;
            }
            byte fourth = bytes[fourthIndex];
            if ((fourth & 0xc0) != 128) {
               if (codePointIndex == endIndex) {
                  return charCount;
               }
               return -1;
            }
            int codePoint = first << 18 ^ (fourth ^ 0x381f80 ^ third << 6 ^ second << 12);
            // Values above 0x10FFFF lie outside Unicode.
            if (codePoint > 1114111) {
               if (codePointIndex == endIndex) {
                  return charCount;
               }
               return -1;
            }
            if (55296 <= codePoint && 57343 >= codePoint) {
               if (codePointIndex == endIndex) {
                  return charCount;
               }
               return -1;
            }
            // Below 0x10000 a four-byte form is overlong.
            if (codePoint < 65536) {
               if (codePointIndex == endIndex) {
                  return charCount;
               }
               return -1;
            }
            nextCodePointIndex = codePointIndex + 1;
            if (codePointIndex == endIndex) {
               return charCount;
            }
            if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint) || codePoint == 65533) {
               return -1;
            }
            // For F0 9F 98 80 the code point is U+1F600, which adds 2; with "a" and "é" before it
            // and endIndex 3 the result is 4.
            charCount += codePoint < 65536 ? 1 : 2;
            byteIndex += 4;
         }
         codePointIndex = nextCodePointIndex;
      }

      // Reached only when the bytes ran out before endIndex, so the count covers the whole array.
      return charCount;
   }

   /**
    * Appends byteCount bytes of the source's data, starting at offset, to the end of buffer.
    */
   public static final void copyToBuffer(ByteString source, Buffer buffer, int offset, int byteCount) {
      Intrinsics.checkNotNullParameter(source, "$this$commonWrite");
      Intrinsics.checkNotNullParameter(buffer, "buffer");
      buffer.write(source.getData$okio(), offset, byteCount);
   }

   /**
    * 'c' gives 99 - 87 = 12 and 'C' gives 67 - 55 = 12; any other character throws
    * IllegalArgumentException.
    */
   private static final int decodeHexDigit(char digit) {
      int value;
      if ('0' <= digit && '9' >= digit) {
         value = digit - 48;
      } else {
         if ('a' <= digit && 'f' >= digit) {
            value = digit - 87;
         } else {
            if ('A' <= digit && 'F' >= digit) {
               value = digit - 55;
            } else {
               StringBuilder message = new StringBuilder();
               message.append("Unexpected hex digit: ");
               message.append(digit);
               throw new IllegalArgumentException(message.toString());
            }
         }
      }

      return value;
   }
}
