// Part of the Getui push SDK stand-in (com.igexin.sdk): a pushed message (no content is read).
package com.igexin.sdk.k;

public class f {
}
