/*
 * Response carrying one boolean result beside the Status fields.
 */
package com.syderix.workproject.entity;

public class BooleanEntity extends Status {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
