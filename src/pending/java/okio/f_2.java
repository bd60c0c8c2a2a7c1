/*
 * Declares write operations for byte arrays, slices, strings, string ranges, ints and longs. Most
 * of them return f_2 itself so calls can be chained, and the interface also extends
 * WritableByteChannel.
 */
package okio;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

public interface f_2 extends J_2, WritableByteChannel {
  f_2 C2(h_2 value);

  f_2 E0(String string);

  f_2 K1(int value);

  f_2 L0(String string, int start, int end);

  long N0(L_2 input);

  OutputStream N2();

  f_2 Y(int value);

  f_2 c1(byte[] bytes);

  @Override
  void flush();

  f_2 i2(long value);

  e_2 m();

  f_2 m1(long value);

  f_2 o0();

  f_2 s(byte[] bytes, int offset, int length);

  e_2 t();

  f_2 u();

  f_2 x1(int value);
}
