/*
 * Declares read operations that pull bytes, shorts, ints, longs, byte arrays and strings, either
 * sized by a count or bounded by an index range. It also has search methods that return long
 * positions and a peek that returns another g_2. The interface extends ReadableByteChannel as
 * well.
 */
package okio;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface g_2 extends L_2, ReadableByteChannel {
  boolean F0(long offset, h_2 value);

  byte[] G1();

  long G2(J_2 output);

  boolean J1();

  /**
   * Several read methods declare EOFException, the standard signal that input ended before the
   * requested value was complete.
   */
  long P2() throws EOFException;

  InputStream Q2();

  boolean R0(long count);

  int R2(A_2 value);

  long T1() throws EOFException;

  String X0();

  byte[] a1(long count);

  long d0(h_2 value);

  short e1() throws EOFException;

  String f2(Charset charset);

  long g1() throws EOFException;

  h_2 j2();

  void k0(e_2 target, long count) throws EOFException;

  void k1(long count);

  e_2 m();

  long m0(byte value, long fromIndex, long toIndex);

  long n0(h_2 value);

  g_2 peek();

  String r0(long count);

  String r1(long count);

  int r2();

  byte readByte();

  void readFully(byte[] bytes) throws EOFException;

  int readInt();

  long readLong() throws EOFException;

  short readShort() throws EOFException;

  void skip(long count) throws EOFException;

  e_2 t();

  h_2 t1(long count);

  String x2();
}
