// Stand-in for the host platform (not part of the plug-in): an error with an error code.
package kd.bos.exception;

public class KDException extends RuntimeException {
    public KDException(Throwable cause, ErrorCode errorCode, Object... args) {
        super(errorCode.toString(), cause);
    }
}
