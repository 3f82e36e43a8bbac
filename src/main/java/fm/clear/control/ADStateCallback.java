/*
 * Declares four no-argument callbacks that callers implement to receive ad events.
 */
package fm.clear.control;

public interface ADStateCallback {
    void ready();
    void show();
    void close();
    void fail();
}
