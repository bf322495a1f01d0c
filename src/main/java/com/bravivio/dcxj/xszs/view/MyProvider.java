/*
 * Subclasses FileProvider without adding or changing any behaviour.
 */
package com.bravivio.dcxj.xszs.view;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {

}
