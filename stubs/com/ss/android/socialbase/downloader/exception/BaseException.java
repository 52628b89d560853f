// Stand-in for the CSJ (Pangle) download library's BaseException: a failed download step.
package com.ss.android.socialbase.downloader.exception;

public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }
}
