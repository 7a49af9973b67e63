/*
 * Declares a FileProvider subclass that adds no behaviour of its own.
 */
package com.sydalix.shaadstutus.statuscollection.Utilities;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider
{
}
