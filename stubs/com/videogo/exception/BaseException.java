// Stand-in for the EZVIZ open SDK's BaseException (com.videogo.exception): what EZOpenSDK's cloud
// calls throw, with the error's text.
package com.videogo.exception;

public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }
}
