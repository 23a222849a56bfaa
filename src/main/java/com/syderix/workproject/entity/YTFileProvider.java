/*
 * A FileProvider subclass that adds no behavior of its own.
 */
package com.syderix.workproject.entity;

import androidx.core.content.FileProvider;

public class YTFileProvider extends FileProvider {

}
