/*
 * Abstract checked base for barcode errors that skips stack-trace capture; its constructor is
 * package-private, so subclasses must live in barcode2.
 */
package barcode2;

public abstract class BarcodeException extends Exception {

  protected static final boolean DEBUG_STACK_FLAG = System.getProperty("surefire.test.class.path") != null;

  protected static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

  BarcodeException() {    
  }

  // No stack trace is recorded.
  @Override
  public final synchronized Throwable fillInStackTrace() {
    return null;
  }

}
