// Stand-in for TakePhoto (not served): a crop that could not be done.
package com.jph.takephoto.model;

public class TException extends Exception {
    public TException(String message) {
        super(message);
    }
}
