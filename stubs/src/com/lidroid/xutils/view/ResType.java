/*
 * Stand-in for xUtils 2 (not served by any registry): the resource kinds that ResInject reads.
 */
package com.lidroid.xutils.view;

public enum ResType {
    StringArray
}
