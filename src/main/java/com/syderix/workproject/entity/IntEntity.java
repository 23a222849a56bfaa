/*
 * Response carrying one int result beside the Status fields.
 */
package com.syderix.workproject.entity;

public class IntEntity extends Status {
    private int data;

    public int getData() {
        return data;
    }
}
