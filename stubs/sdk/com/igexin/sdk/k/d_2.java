// Part of the Getui push SDK stand-in (com.igexin.sdk): a command's answer (no content is read).
package com.igexin.sdk.k;

public class d_2 {
}
