/*
 * Declares an empty class with no fields or methods.
 */
package net.zalmevik.coordshare;

public class SaveData {
}
