/*
 * Lets a component act on a back press and return a boolean to its caller.
 */
package com.mirera.interfaces;

public interface IOnBackPressed {
    boolean onBackPressed();
}
