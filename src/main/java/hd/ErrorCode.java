package hd;

/** HTTP/2 error codes. */
public enum ErrorCode {
    PROTOCOL_ERROR
}
