/*
 * Pairs display text with an int value that ItemListAdapter reports back.
 */
package com.talvovan.common;

public class ListItem {
    public String text;
    public int value;
}
