/*
 * Declares an empty public final class with no fields or methods.
 */
package com.talvovan;

public final class ResourceIds {
}
