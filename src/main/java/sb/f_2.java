/*
 * Its one method, emit, takes a value and a continuation argument.
 */
package sb;

public interface f_2 {
    Object emit(Object value, g8.d_2 continuation);
}
