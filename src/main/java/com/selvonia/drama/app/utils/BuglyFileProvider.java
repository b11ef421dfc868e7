/*
 * FileProvider subclass with no code, behaving exactly like the support-library FileProvider.
 */
package com.selvonia.drama.app.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
