/*
 * Marker type bounding the model a presenter creates; it has no members.
 */
package com.syderix.workproject.common;

public interface IBaseModel {
}
